/*
 * Holds the views of the activity_settings layout, found by id without data binding. inflate
 * inflates the layout and passes the root to bind. bind looks up each required child in turn and
 * either returns a fully populated instance or throws, naming the first id that was not found. The
 * root is a CoordinatorLayout and is stored twice, as rootView and coordinatorRoot. The tab box is
 * wrapped in its own BottomTabBoxBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding {
    public final CoordinatorLayout rootView;

    public final AppCompatImageView btnShare;

    public final FrameLayout prefContainer;

    public final CoordinatorLayout coordinatorRoot;

    public final BottomTabBoxBinding tabBox;

    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    public SettingsBinding(CoordinatorLayout rootView, AppCompatImageView btnShare,
            FrameLayout prefContainer, CoordinatorLayout coordinatorRoot,
            BottomTabBoxBinding tabBox, Toolbar toolbar, TextView toolbarTitle) {
        this.rootView = rootView;
        this.btnShare = btnShare;
        this.prefContainer = prefContainer;
        this.coordinatorRoot = coordinatorRoot;
        this.tabBox = tabBox;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root's layout params are not taken from any container.
        return inflate(inflater, null, false);
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false even when attaching, so parent only supplies layout
        // params and the explicit addView does the attaching. A true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(LayoutRes.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsBinding bind(View rootView) {
        // Each lookup records its id first, so a missing view can be reported by resource name.
        int id;
        missingId: {
            id = ResourceIds.btn_share;
            AppCompatImageView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = ResourceIds.pref_container;
            FrameLayout prefContainer = ViewBindings.findChildViewById(rootView, id);
            if (prefContainer == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root of any other type throws
            // ClassCastException here before the remaining ids are checked.
            CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

            id = ResourceIds.tabBox;
            View tabBox = ViewBindings.findChildViewById(rootView, id);
            if (tabBox == null) {
                break missingId;
            }
            // The tab box view is stored wrapped by BottomTabBoxBinding.bind rather than as a raw
            // View.
            BottomTabBoxBinding binding_tabBox = BottomTabBoxBinding.bind(tabBox);

            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new SettingsBinding((CoordinatorLayout) rootView, btnShare, prefContainer, coordinatorRoot,
                    binding_tabBox, toolbar, toolbarTitle);
        }
        // Reached only through break, so id holds the lookup that failed. For example, if the
        // toolbar is absent, btnShare, prefContainer and tabBox have already been found and the
        // message ends with the toolbar's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
