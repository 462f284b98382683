package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutRes;

public abstract class ActivityAuthBinding extends ViewDataBinding {
  @NonNull
  public final View backButton;

  @NonNull
  public final View loaderView;

  @NonNull
  public final View statusBox;

  @NonNull
  public final TextView statusText;

  public ActivityAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backButton, View loaderView, View statusBox, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.loaderView = loaderView;
    this.statusBox = statusBox;
    this.statusText = statusText;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.activity_auth, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
