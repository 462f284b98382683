package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.ResourceIds;

public class FragmentStartAuthBindingImpl extends FragmentStartAuthBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ResourceIds.btnBack, 1);
    sViewsWithIds.put(ResourceIds.btnLogin, 2);
    sViewsWithIds.put(ResourceIds.btnRegister, 3);
  }

  public long mDirtyFlags = -1L;

  public FragmentStartAuthBindingImpl(DataBindingComponent component, @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, sViewsWithIds));
  }

  public FragmentStartAuthBindingImpl(DataBindingComponent component, @NonNull View root, Object[] bindings) {
    super(component, root, 0, (View) bindings[1], (android.widget.Button) bindings[2],
        (android.widget.Button) bindings[3]);
    ((View) bindings[0]).setTag(null);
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
