/*
 * Concrete binding for the digital-assistant layout. A static table assigns each view ID a slot,
 * and ViewDataBinding.mapBindings walks the inflated tree into a 13-slot array. The second
 * constructor casts each slot into the matching superclass field. The layout has no variables or
 * expressions, so markDirty sets the dirty flag and executeBindings clears it without touching any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ResourceIds;

public class DigitalAssistantBindingImpl extends DigitalAssistantBinding {
  /**
   * Shared by every instance; each entry maps a view resource ID to its index in the array
   * mapBindings returns.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.tabBox, 1);
    sViewsWithIds.put(ResourceIds.daViewPager, 2);
    sViewsWithIds.put(ResourceIds.app_bar_layout, 3);
    sViewsWithIds.put(ResourceIds.toolbar, 4);
    sViewsWithIds.put(ResourceIds.toolbar_title, 5);
    sViewsWithIds.put(ResourceIds.btnShare, 6);
    sViewsWithIds.put(ResourceIds.daSwitcher, 7);
    sViewsWithIds.put(ResourceIds.tabLayout, 8);
    sViewsWithIds.put(ResourceIds.fabAddOptions, 9);
    sViewsWithIds.put(ResourceIds.dAssistOffStabScreen, 10);
    sViewsWithIds.put(ResourceIds.warn_icon, 11);
    sViewsWithIds.put(ResourceIds.tv_center, 12);
  }

  /**
   * Starts at -1 with all bits set, so hasPendingBindings is true before the first
   * executeBindings; the constructor then narrows it to 1 through markDirty.
   */
  public long mDirtyFlags = -1L;

  public DigitalAssistantBindingImpl(DataBindingComponent component, @NonNull View root) {
    // The array length 13 must exceed the highest slot in sViewsWithIds, which is 12.
    this(component, root, ViewDataBinding.mapBindings(component, root, 13, null, sViewsWithIds));
  }

  public DigitalAssistantBindingImpl(DataBindingComponent component, @NonNull View root, Object[] bindings) {
    // A slot holding a view of another type throws ClassCastException here; the nested
    // BottomTabBoxBinding is built only when slot 1 is non-null, and otherwise the field is null.
    super(component, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[3], (androidx.appcompat.widget.AppCompatImageView) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[10], (com.github.angads25.toggle.widget.LabeledSwitch) bindings[7], (androidx.viewpager.widget.ViewPager) bindings[2], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (bindings[1]) != null ? BottomTabBoxBinding.bind((View) bindings[1]) : null, (com.kekstudio.dachshundtablayout.DachshundTabLayout) bindings[8], (androidx.appcompat.widget.Toolbar) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[12], (android.widget.ImageView) bindings[11]);
    this.tabBox.setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding can return it later.
    setRootTag(root);
    markDirty();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There is nothing to bind, so executing only records that no rebind is pending.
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
    // Accepts any variable id and reports success, though no variable is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a field count of 0 nothing is observed, so no change ever triggers a rebind.
    return false;
  }
}
