/*
 * Exposes the views of the activity_digital_assistant layout as typed final fields on an abstract
 * data-binding class. A concrete subclass locates the views and hands them to the constructor. The
 * constructor forwards the binding component, root and observed-field count to ViewDataBinding
 * before storing each view. The static inflate methods go through ViewDataBinding.inflateInternal
 * with no parent, so the returned binding's root is not attached to anything.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

import app.resources2.LayoutRes;

public abstract class DigitalAssistantBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView btnShare;

  @NonNull
  public final ConstraintLayout dAssistOffStab;

  @NonNull
  public final LabeledSwitch daSwitcher;

  @NonNull
  public final ViewPager daViewPager;

  @NonNull
  public final FloatingActionButton fabAddOptions;

  @NonNull
  public final ConstraintLayout tabBox;

  /**
   * The only nullable field: it wraps an included layout and is null when that view is absent, so
   * callers must check it before use.
   */
  @Nullable
  public final BottomTabBoxBinding bottomTabBox;

  @NonNull
  public final DachshundTabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final ImageView warnIcon;

  /**
   * All views arrive already resolved; _localFieldCount is how many observable fields the base
   * class tracks, and a binding without variables passes 0.
   */
  public DigitalAssistantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, AppCompatImageView btnShare, ConstraintLayout dAssistOffStab,
      LabeledSwitch daSwitcher, ViewPager daViewPager, FloatingActionButton fabAddOptions,
      ConstraintLayout tabBox, @Nullable BottomTabBoxBinding bottomTabBox,
      DachshundTabLayout tabLayout, Toolbar toolbar, TextView toolbarTitle, TextView tvCenter,
      ImageView warnIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnShare = btnShare;
    this.dAssistOffStab = dAssistOffStab;
    this.daSwitcher = daSwitcher;
    this.daViewPager = daViewPager;
    this.fabAddOptions = fabAddOptions;
    this.tabBox = tabBox;
    this.bottomTabBox = bottomTabBox;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCenter = tvCenter;
    this.warnIcon = warnIcon;
  }

  @NonNull
  public static DigitalAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component registered with DataBindingUtil.setDefaultComponent, or null when none
    // was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the root's layout_ attributes are not applied,
    // and the caller must attach the root itself, for example through setContentView.
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.activity_digital_assistant, null, false, component);
  }
}
