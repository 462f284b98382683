/*
 * View-binding holder for the activity_join_business layout. inflate inflates the layout,
 * optionally attaches it, and calls bind. bind looks up five views by ID beneath the root and
 * builds the holder, or throws, naming the first ID not found. The root must be a
 * CoordinatorLayout, which a cast checks only after every lookup has succeeded.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class JoinBusinessBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout fragmentsBox;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  public JoinBusinessBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView btnBack,
      @NonNull FrameLayout fragmentsBox, @NonNull FrameLayout progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.fragmentsBox = fragmentsBox;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root instead of the parent;
    // attachment happens next.
    View root = inflater.inflate(LayoutRes.activity_join_business, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinBusinessBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in the error below.
    int id;
    // A break from this block carries the failing lookup's ID to the error below; falling through
    // to the return means all five views were found.
    missingId: {
      id = ResourceIds.btnBack;
      // Only descendants of rootView are searched; a match of another class throws
      // ClassCastException.
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ResourceIds.fragments_box;
      FrameLayout fragmentsBox = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentsBox == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      FrameLayout progressBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // A root other than CoordinatorLayout throws ClassCastException here, not the missing-view
      // error.
      return new JoinBusinessBinding((CoordinatorLayout) rootView, btnBack, fragmentsBox,
          progressBar, toolbar, toolbarTitle);
    }
    // Resolves the ID to its full resource name for the message; an ID unknown to the resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
