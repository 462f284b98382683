/*
 * Abstract data-binding class that exposes, as typed fields, the activity_prominent_disclosure
 * layout's button, two icons, scroll view and eleven text views. The concrete subclass resolves
 * the views and passes them to the constructor in its parameter order. inflate builds the binding
 * through ViewDataBinding.inflateInternal with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.resources2.LayoutRes;

public abstract class ProminentDisclosureBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAgree;

  @NonNull
  public final AppCompatImageView dmaIcon;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatImageView shieldIcon;

  @NonNull
  public final TextView tvAboveAgree;

  @NonNull
  public final TextView tvPrDisclosure1;

  /**
   * Declared between tvPrDisclosure1 and tvPrDisclosure2, and the constructor takes it in that
   * same seventh position, so callers must match arguments by position, not by number.
   */
  @NonNull
  public final TextView tvPrDisclosure10;

  @NonNull
  public final TextView tvPrDisclosure2;

  @NonNull
  public final TextView tvPrDisclosure3;

  @NonNull
  public final TextView tvPrDisclosure4;

  @NonNull
  public final TextView tvPrDisclosure5;

  @NonNull
  public final TextView tvPrDisclosure6;

  @NonNull
  public final TextView tvPrDisclosure7;

  @NonNull
  public final TextView tvPrDisclosure8;

  @NonNull
  public final TextView tvPrDisclosure9;

  /**
   * Stores the fifteen views as given; _localFieldCount goes to the base class, and the subclass
   * passes 0.
   */
  public ProminentDisclosureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnAgree, AppCompatImageView dmaIcon, ScrollView scrollView,
      AppCompatImageView shieldIcon, TextView tvAboveAgree, TextView tvPrDisclosure1,
      TextView tvPrDisclosure10, TextView tvPrDisclosure2, TextView tvPrDisclosure3,
      TextView tvPrDisclosure4, TextView tvPrDisclosure5, TextView tvPrDisclosure6,
      TextView tvPrDisclosure7, TextView tvPrDisclosure8, TextView tvPrDisclosure9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.dmaIcon = dmaIcon;
    this.scrollView = scrollView;
    this.shieldIcon = shieldIcon;
    this.tvAboveAgree = tvAboveAgree;
    this.tvPrDisclosure1 = tvPrDisclosure1;
    this.tvPrDisclosure10 = tvPrDisclosure10;
    this.tvPrDisclosure2 = tvPrDisclosure2;
    this.tvPrDisclosure3 = tvPrDisclosure3;
    this.tvPrDisclosure4 = tvPrDisclosure4;
    this.tvPrDisclosure5 = tvPrDisclosure5;
    this.tvPrDisclosure6 = tvPrDisclosure6;
    this.tvPrDisclosure7 = tvPrDisclosure7;
    this.tvPrDisclosure8 = tvPrDisclosure8;
    this.tvPrDisclosure9 = tvPrDisclosure9;
  }

  @NonNull
  public static ProminentDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProminentDisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag leave the root detached; the caller must place it, for
    // example with setContentView.
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.activity_prominent_disclosure, null, false, component);
  }
}
