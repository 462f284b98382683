/*
 * Concrete binding for the SMS-code layout: it locates its views once and binds no data. The
 * constructor runs mapBindings over the inflated tree with sIdsToViewIndices. It hands slots 1 to
 * 11 to the base constructor and keeps slot 0, the root ConstraintLayout. With no variables, the
 * dirty flag only records whether a rebind was requested: markDirty sets it and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.resources2.ResourceIds;

public class ConfirmSmsCodeBindingImpl extends ConfirmSmsCodeBinding {

    /**
     * Maps each layout id to its slot in the array from mapBindings; slot 0 is not listed and
     * holds the root. These indices must match the casts in the three-argument constructor; for
     * example, addPhoneView lands in slot 8 and becomes addPhoneContainer.
     */
    public static final SparseIntArray sIdsToViewIndices = new SparseIntArray();
    static {
        sIdsToViewIndices.put(ResourceIds.bg_gradient_main, 1);
        sIdsToViewIndices.put(ResourceIds.scrollView, 2);
        sIdsToViewIndices.put(ResourceIds.bg_gradient, 3);
        sIdsToViewIndices.put(ResourceIds.gradient_center_anchor, 4);
        sIdsToViewIndices.put(ResourceIds.card_view, 5);
        sIdsToViewIndices.put(ResourceIds.tv_enter_phone_number_label, 6);
        sIdsToViewIndices.put(ResourceIds.timerView, 7);
        sIdsToViewIndices.put(ResourceIds.addPhoneView, 8);
        sIdsToViewIndices.put(ResourceIds.codeInput, 9);
        sIdsToViewIndices.put(ResourceIds.enterOtpInfoLabel, 10);
        sIdsToViewIndices.put(ResourceIds.btnConfirm, 11);
    }
    /**
     * Starts at -1, but the constructor's markDirty replaces it with 1 before any other method
     * runs.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public ConfirmSmsCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root plus the eleven mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sIdsToViewIndices));
    }
    public ConfirmSmsCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[8]
            , (View) bindings[3]
            , (View) bindings[1]
            , (MaterialButton) bindings[11]
            , (CardView) bindings[5]
            , (EditText) bindings[9]
            , (TextView) bindings[10]
            , (View) bindings[4]
            , (ScrollView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag left from mapping; setRootTag then links the root view to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // No view is updated, so resetting the flag is the whole rebind.
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

  @Override
  public void invalidateAll() {
    markDirty();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is stored: any id is reported as set and the value is ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered for observation, so this reports no change and requests no rebind.
    return false;
  }
}
