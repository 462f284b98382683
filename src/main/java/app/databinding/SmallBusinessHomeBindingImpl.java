/*
 * Concrete binding for the small-business home layout that finds its views once and binds no data.
 * The constructor maps the inflated tree into 14 slots, with slot 0 holding the root
 * CoordinatorLayout, and passes them to the base constructor in parameter order. With no
 * variables, the dirty flag only records whether a rebind is pending: markDirty sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.leinardi.android.speeddial.SpeedDialView;

import app.resources2.ResourceIds;

public class SmallBusinessHomeBindingImpl extends SmallBusinessHomeBinding {

    /**
     * Field names do not always follow the ids. advertBox (slot 5) becomes fragmentsBox,
     * fragments_box (slot 1) becomes fragmentsBoxFrame, and progressBar (slot 4) becomes
     * progressBox. Changing an index here needs the matching cast in the constructor changed too.
     */
    public static final SparseIntArray sIdsToViewIndices = new SparseIntArray();
    static {
        sIdsToViewIndices.put(ResourceIds.fragments_box, 1);
        sIdsToViewIndices.put(ResourceIds.retryBox, 2);
        sIdsToViewIndices.put(ResourceIds.retryBtn, 3);
        sIdsToViewIndices.put(ResourceIds.progressBar, 4);
        sIdsToViewIndices.put(ResourceIds.advertBox, 5);
        sIdsToViewIndices.put(ResourceIds.debugAdView, 6);
        sIdsToViewIndices.put(ResourceIds.fabBtnsView, 7);
        sIdsToViewIndices.put(ResourceIds.toolbar, 8);
        sIdsToViewIndices.put(ResourceIds.btnBack, 9);
        sIdsToViewIndices.put(ResourceIds.toolbarTitle, 10);
        sIdsToViewIndices.put(ResourceIds.btnBackStab, 11);
        sIdsToViewIndices.put(ResourceIds.btnShare, 12);
        sIdsToViewIndices.put(ResourceIds.btnAddContact, 13);
    }
    /**
     * Overwritten with 1 by the constructor's markDirty.
     */
    public long dirtyFlags = -1L;

    public SmallBusinessHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sIdsToViewIndices));
    }
    public SmallBusinessHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // coordinatorRoot receives slot 0, the root view itself.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (CoordinatorLayout) bindings[0]
            , (AppCompatImageView) bindings[13]
            , (ImageView) bindings[9]
            , (ImageView) bindings[11]
            , (AppCompatImageView) bindings[12]
            , (TextView) bindings[6]
            , (SpeedDialView) bindings[7]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (MaterialButton) bindings[3]
            , (Toolbar) bindings[8]
            , (TextView) bindings[10]
            );
        // Clears the root's binding tag through coordinatorRoot; setRootTag then links the root to
        // this binding.
        this.coordinatorRoot.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // No views are updated, so clearing the flag completes the rebind.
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
    // No variable is stored: any id is reported as set and its value is ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered (local field count 0), so this returns false and requests no
    // rebind.
    return false;
  }
}
