/*
 * Concrete binding for the profiles fragment layout. mapBindings fills a five-slot array from the
 * inflated tree: four slots come through the ID table and slot 0 is read as the root
 * ConstraintLayout. The constructor casts the slots into fields. No variables exist, so the dirty
 * flag only records whether executeBindings has run since markDirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ResourceIds;

public class FragmentProfilesBindingImpl extends FragmentProfilesBinding {
  /**
   * Maps each view ID to its slot, 1 to 4, in the five-slot bindings array.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.swipe_layout, 1);
    sViewsWithIds.put(ResourceIds.profiles_list, 2);
    sViewsWithIds.put(ResourceIds.empty_view, 3);
    sViewsWithIds.put(ResourceIds.progress, 4);
  }

  /**
   * Held only here, not in the abstract class; it comes from slot 0, which no ID in the table maps
   * to.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;

  public FragmentProfilesBindingImpl(DataBindingComponent component, @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
  }

  public FragmentProfilesBindingImpl(DataBindingComponent component, @NonNull View root, Object[] bindings) {
    // Parameter order follows the superclass, not the slot order: emptyView is slot 3 and
    // swipeLayout is slot 1.
    super(component, root, 0, (android.widget.TextView) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.ProgressBar) bindings[4], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and schedules the first executeBindings.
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
    // Reports every variable as accepted, though none is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
