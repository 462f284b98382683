package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ResourceIds;

/** Slot 0 is the root; the status box is tagged binding_1 in the layout. */
public class ActivityAuthBindingImpl extends ActivityAuthBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ResourceIds.btnBack, 2);
    sViewsWithIds.put(ResourceIds.progressAuthPage, 3);
    sViewsWithIds.put(ResourceIds.tvStatus, 4);
  }

  public long mDirtyFlags = -1L;

  public ActivityAuthBindingImpl(DataBindingComponent component, @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
  }

  public ActivityAuthBindingImpl(DataBindingComponent component, @NonNull View root, Object[] bindings) {
    super(component, root, 0, (View) bindings[2], (View) bindings[3], (View) bindings[1],
        (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    ((View) bindings[1]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
