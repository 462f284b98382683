package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of layout_bottom_tab_box, the bottom tab bar: Apps, Assistant, Business, Settings. */
public final class BottomTabBoxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private BottomTabBoxBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTabBoxBinding bind(@NonNull View rootView) {
    return new BottomTabBoxBinding(rootView);
  }
}
