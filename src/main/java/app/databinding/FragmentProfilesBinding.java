/*
 * Abstract data-binding class that exposes four views of the layout_profilesfragment layout as
 * typed fields. A concrete subclass resolves them and passes them to the constructor, and inflate
 * creates the binding through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources2.LayoutRes;

public abstract class FragmentProfilesBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView profilesList;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Views arrive already resolved; the subclass passes 0 for _localFieldCount because nothing is
   * observed.
   */
  public FragmentProfilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView, RecyclerView profilesList, ProgressBar progress,
      SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.profilesList = profilesList;
    this.progress = progress;
    this.swipeLayout = swipeLayout;
  }

  @NonNull
  public static FragmentProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.layout_profilesfragment, root, attachToRoot, component);
  }
}
