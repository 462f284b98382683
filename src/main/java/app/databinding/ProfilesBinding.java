/*
 * View-binding holder for the activity_profiles layout, including two included sub-layouts that
 * are wrapped in their own bindings. bind first casts the root to CoordinatorLayout, then finds
 * each view by ID. For the bottom tab box and the search bar, it finds the included root as a
 * plain View and builds a nested binding from it. The first missing ID ends in a
 * NullPointerException naming it, and the same root object fills both rootView and rootLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;

import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ProfilesBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Identical to rootView: bind takes it from the root cast, not from an ID lookup.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * A non-null nested binding for an included layout; bind fails when that layout's root view is
   * missing.
   */
  @NonNull
  public final BottomTabBoxBinding bottomTabBox;

  @NonNull
  public final AppCompatImageView btnShare;

  @NonNull
  public final ViewPager fragmentsBox;

  @NonNull
  public final SearchBarBinding searchBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final DachshundTabLayout upperTabs;

  public ProfilesBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout rootLayout,
      @NonNull BottomTabBoxBinding bottomTabBox,
      @NonNull AppCompatImageView btnShare, @NonNull ViewPager fragmentsBox,
      @NonNull SearchBarBinding searchBar, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull DachshundTabLayout upperTabs) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.bottomTabBox = bottomTabBox;
    this.btnShare = btnShare;
    this.fragmentsBox = fragmentsBox;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.upperTabs = upperTabs;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false keeps the return value as the layout's own root,
    // which bind requires.
    View root = inflater.inflate(LayoutRes.activity_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in the error below.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before any
      // missing-view check.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = ResourceIds.bottom_tab_box;
      // Found as a plain View because the match is the root of an included layout, which its own
      // binding class then wraps.
      View bottomTabBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabBox == null) {
        break missingId;
      }
      // Built before the remaining lookups; if a later ID is missing, this nested binding is
      // dropped along with the exception.
      BottomTabBoxBinding binding_bottomTabBox = BottomTabBoxBinding.bind(bottomTabBox);

      id = ResourceIds.btnShare;
      AppCompatImageView btnShare = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = ResourceIds.fragments_box;
      ViewPager fragmentsBox = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (fragmentsBox == null) {
        break missingId;
      }

      id = ResourceIds.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // Same pattern as the bottom tab box: the included root is wrapped in its own binding.
      SearchBarBinding binding_searchBar = SearchBarBinding.bind(searchBar);

      id = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ResourceIds.upper_tabs;
      DachshundTabLayout upperTabs = (DachshundTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (upperTabs == null) {
        break missingId;
      }

      // The root appears twice, as rootView and again as rootLayout from the earlier cast.
      return new ProfilesBinding((CoordinatorLayout) rootView, rootLayout, binding_bottomTabBox, btnShare, fragmentsBox, binding_searchBar, toolbar, toolbarTitle, upperTabs);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
