/*
 * Concrete binding for the prominent-disclosure layout. A static table gives fifteen view IDs the
 * slots 1 to 15, and mapBindings fills a sixteen-slot array from the inflated tree. The
 * constructor casts slot 0 to the root ConstraintLayout and the other slots to the superclass
 * fields. Without variables or expressions, executeBindings only clears the dirty flag that
 * markDirty sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ResourceIds;

public class ProminentDisclosureBindingImpl extends ProminentDisclosureBinding {
  /**
   * Shared across instances; maps each view ID to its slot in the bindings array.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.scrollView, 1);
    sViewsWithIds.put(ResourceIds.tv_pr_disclosure1, 2);
    sViewsWithIds.put(ResourceIds.tv_pr_disclosure2, 3);
    sViewsWithIds.put(ResourceIds.tv_pr_disclosure3, 4);
    sViewsWithIds.put(ResourceIds.tv_pr_disclosure4, 5);
    sViewsWithIds.put(ResourceIds.tv_pr_disclosure5, 6);
    sViewsWithIds.put(ResourceIds.tv_pr_disclosure6, 7);
    sViewsWithIds.put(ResourceIds.tv_pr_disclosure7, 8);
    sViewsWithIds.put(ResourceIds.tv_pr_disclosure8, 9);
    sViewsWithIds.put(ResourceIds.tv_pr_disclosure9, 10);
    sViewsWithIds.put(ResourceIds.tv_pr_disclosure10, 11);
    sViewsWithIds.put(ResourceIds.tvAboveAgree, 12);
    sViewsWithIds.put(ResourceIds.btnAgree, 13);
    sViewsWithIds.put(ResourceIds.dmaIcon, 14);
    sViewsWithIds.put(ResourceIds.shieldIcon, 15);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;

  public ProminentDisclosureBindingImpl(DataBindingComponent component, @NonNull View root) {
    // The length 16 is one more than the highest slot, 15, which leaves slot 0 for the root.
    this(component, root, ViewDataBinding.mapBindings(component, root, 16, null, sViewsWithIds));
  }

  public ProminentDisclosureBindingImpl(DataBindingComponent component, @NonNull View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, not the slot order: btnAgree comes from
    // slot 13, and tvPrDisclosure10, seventh in the list, comes from slot 11.
    super(component, root, 0, (com.google.android.material.button.MaterialButton) bindings[13], (androidx.appcompat.widget.AppCompatImageView) bindings[14], (android.widget.ScrollView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[15], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
    setRootTag(root);
    // Schedules a first rebind; until executeBindings runs, hasPendingBindings returns true.
    markDirty();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  public void markDirty() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    markDirty();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is reported as set, though none is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so no field change ever asks for a rebind.
    return false;
  }
}
