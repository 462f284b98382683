/*
 * Binds the login layout's views with no expressions behind them. A static table maps twelve view
 * ids to slots 1 to 12. mapBindings fills a 13-slot array, with slot 0 kept for the root, and the
 * constructor passes the slots to the abstract parent in that parent's parameter order.
 * hasPendingBindings becomes true once invalidateAll sets a dirty bit and false again once
 * executeBindings clears it; variables and field changes are ignored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.ResourceIds;

public class FragmentPutLoginDataBindingImpl extends FragmentPutLoginDataBinding {

    /**
     * Slots are numbered in entry order, which differs from the parent's parameter order:
     * bg_gradient_main is slot 1 but is the third view passed.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.bg_gradient_main, 1);
        sViewsWithIds.put(ResourceIds.scrollView, 2);
        sViewsWithIds.put(ResourceIds.bg_gradient, 3);
        sViewsWithIds.put(ResourceIds.gradient_center_anchor, 4);
        sViewsWithIds.put(ResourceIds.card_view, 5);
        sViewsWithIds.put(ResourceIds.btnToLogin, 6);
        sViewsWithIds.put(ResourceIds.btnSignup, 7);
        sViewsWithIds.put(ResourceIds.tv_enter_phone_number_label, 8);
        sViewsWithIds.put(ResourceIds.addPhoneView, 9);
        sViewsWithIds.put(ResourceIds.enterSmsCodeInfoLabel, 10);
        sViewsWithIds.put(ResourceIds.btnNext, 11);
        sViewsWithIds.put(ResourceIds.dmaIcon, 12);
    }
    /**
     * The layout root, taken from slot 0, which has no entry in the table.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 13 is one more than the highest slot, 12, leaving room for the root in slot 0.
     */
    public FragmentPutLoginDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    public FragmentPutLoginDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable objects are tracked, which matches the empty
        // switch in onFieldChange.
        super(bindingComponent, root,0
            , (com.norririx.bus.dmaforbusiness.ui.AddPhoneView) bindings[9]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[4]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Field initializers have already set mDirtyFlags to all ones by this point; invalidateAll
        // below replaces that with 1 and requests the first rebind.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, after which setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A single bit is enough because nothing reads individual flag bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, read under the instance lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * There is nothing to evaluate, so zeroing the flags simply ends the pending state that
     * invalidateAll started.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
