package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutRes;

public abstract class FragmentStartAuthBinding extends ViewDataBinding {
  @NonNull
  public final View btnBack;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnRegister;

  public FragmentStartAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnBack, Button btnLogin, Button btnRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
  }

  @NonNull
  public static FragmentStartAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.fragment_start_auth, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
