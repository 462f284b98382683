package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;

import app.resources2.ResourceIds;

/**
 * Slot 0 is the root; the views without an id in the tables are tagged binding_1 to binding_41
 * in the layout, in the order of the base constructor's parameters.
 */
public class FragmentSmallBusinessHomeBindingImpl extends FragmentSmallBusinessHomeBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ResourceIds.progressIconBox, 21);
  }

  public long mDirtyFlags = -1L;

  public FragmentSmallBusinessHomeBindingImpl(DataBindingComponent component, @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 42, null, sViewsWithIds));
  }

  public FragmentSmallBusinessHomeBindingImpl(DataBindingComponent component, @NonNull View root, Object[] bindings) {
    super(component, root, 0,
        (TextView) bindings[1],
        (LinearLayout) bindings[2],
        (AppCompatImageView) bindings[3],
        (MaterialButton) bindings[4],
        (MaterialButton) bindings[5],
        (TextView) bindings[6],
        (CardView) bindings[7],
        (LinearLayout) bindings[8],
        (AppCompatImageView) bindings[9],
        (LinearLayout) bindings[10],
        (CardView) bindings[11],
        (CardView) bindings[12],
        (AppCompatImageView) bindings[13],
        (ConstraintLayout) bindings[14],
        (CardView) bindings[15],
        (AppCompatImageView) bindings[16],
        (AppCompatImageView) bindings[17],
        (ConstraintLayout) bindings[18],
        (LinearLayout) bindings[19],
        (FrameLayout) bindings[20],
        (FrameLayout) bindings[21],
        (ProgressBar) bindings[22],
        (ConstraintLayout) bindings[23],
        (AppCompatImageView) bindings[24],
        (ConstraintLayout) bindings[25],
        (ConstraintLayout) bindings[26],
        (ConstraintLayout) bindings[27],
        (TextView) bindings[28],
        (TextView) bindings[29],
        (TextView) bindings[30],
        (TextView) bindings[31],
        (TextView) bindings[32],
        (TextView) bindings[33],
        (TextView) bindings[34],
        (TextView) bindings[35],
        (TextView) bindings[36],
        (TextView) bindings[37],
        (TextView) bindings[38],
        (AppCompatImageView) bindings[39],
        (CardView) bindings[40],
        (CardView) bindings[41]);
    for (int i = 0; i < bindings.length; i++) {
      if (i == 0 || ((View) bindings[i]).getId() == View.NO_ID) {
        ((View) bindings[i]).setTag(null);
      }
    }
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
