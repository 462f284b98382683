/*
 * Fills the register layout's bindings and runs an update cycle that changes no view. A static
 * table maps twenty-six view ids to slots 1 to 26. mapBindings walks the inflated tree into a
 * 27-slot array with the root in slot 0, and the constructor casts each slot and hands it to the
 * abstract parent in the parent's parameter order. invalidateAll marks the binding dirty and
 * schedules a rebind, and executeBindings just clears the mark; setVariable and onFieldChange
 * change nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.resources2.ResourceIds;

import com.norririx.bus.dmaforbusiness.ui.AddPhoneView;
import com.google.android.material.button.MaterialButton;

public class FragmentPutRegisterDataBindingImpl extends FragmentPutRegisterDataBinding {

    /**
     * The mapping must agree with the casts below. For example, cbAgreeTerms is slot 22, and that
     * slot is cast to CheckBox.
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
        sViewsWithIds.put(ResourceIds.tv_fill_contact_information_label, 8);
        sViewsWithIds.put(ResourceIds.tv_fill_contact_information_sublabel, 9);
        sViewsWithIds.put(ResourceIds.contact_name_box, 10);
        sViewsWithIds.put(ResourceIds.contact_name_input_label, 11);
        sViewsWithIds.put(ResourceIds.contactNameInput, 12);
        sViewsWithIds.put(ResourceIds.anchorContactName, 13);
        sViewsWithIds.put(ResourceIds.contactNameErrHint, 14);
        sViewsWithIds.put(ResourceIds.addPhoneView, 15);
        sViewsWithIds.put(ResourceIds.email_input_box, 16);
        sViewsWithIds.put(ResourceIds.email_box_label, 17);
        sViewsWithIds.put(ResourceIds.emailInput, 18);
        sViewsWithIds.put(ResourceIds.anchorEmail, 19);
        sViewsWithIds.put(ResourceIds.emailErrHint, 20);
        sViewsWithIds.put(ResourceIds.terms_agree_box, 21);
        sViewsWithIds.put(ResourceIds.cbAgreeTerms, 22);
        sViewsWithIds.put(ResourceIds.agreeLabel, 23);
        sViewsWithIds.put(ResourceIds.tvTermsAgreeError, 24);
        sViewsWithIds.put(ResourceIds.enterSmsCodeInfoLabel, 25);
        // Slot 26 is the highest, so the array passed through mapBindings needs 27 elements.
        sViewsWithIds.put(ResourceIds.btnNext, 26);
    }
    /**
     * The layout root from slot 0, which this table never lists.
     */
    @NonNull
    public final ConstraintLayout mboundView0;

    /**
     * 27 is the highest slot, 26, plus one for the root.
     */
    public FragmentPutRegisterDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type its parameter expects; a view of another class in that slot
     * throws ClassCastException here.
     */
    public FragmentPutRegisterDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's name-sorted parameters, not slot numbers. The first is
        // slot 15 (addPhoneView), scrollView from slot 2 comes 22nd, and the last is slot 24
        // (tvTermsAgreeError).
        super(bindingComponent, root,0
            , (AddPhoneView) bindings[15]
            , (TextView) bindings[23]
            , (View) bindings[13]
            , (View) bindings[19]
            , (View) bindings[3]
            , (View) bindings[1]
            , (MaterialButton) bindings[26]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[6]
            , (CardView) bindings[5]
            , (CheckBox) bindings[22]
            , (ConstraintLayout) bindings[10]
            , (TextView) bindings[14]
            , (EditText) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[17]
            , (TextView) bindings[20]
            , (EditText) bindings[18]
            , (ConstraintLayout) bindings[16]
            , (TextView) bindings[25]
            , (View) bindings[4]
            , (ScrollView) bindings[2]
            , (ConstraintLayout) bindings[21]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[24]
            );
        // mDirtyFlags already holds all ones from its initializer, which ran when super returned;
        // invalidateAll below resets it to 1.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root view so it can be
        // found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind, leaving hasPendingBindings true until executeBindings runs.
        invalidateAll();
    }

    /**
     * Any nonzero value marks the binding dirty; 1 is used because no bit has a separate meaning.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requested outside the lock, so the monitor is released before scheduling.
        requestRebind();
    }

    /**
     * Reads the flags under the same lock used for every write, so it sees a consistent value.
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
     * Ignores both arguments and answers true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No local fields are observed, so every change reports false and triggers nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * No expressions exist, so a rebind only zeroes the flags declared below.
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
