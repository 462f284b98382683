/*
 * Declares the abstract typed holder for the activity_small_business_home layout. It covers the
 * toolbar with its buttons and title, the fragment containers, the progress and retry views, a
 * debug text view and a SpeedDialView. The constructor forwards the base arguments to
 * ViewDataBinding and stores each view without checks. Both inflate methods use no parent and
 * never attach, and the one-argument form supplies DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.leinardi.android.speeddial.SpeedDialView;

import app.resources2.LayoutRes;

public abstract class SmallBusinessHomeBinding extends ViewDataBinding {
    public final FrameLayout fragmentsBox;

    public final CoordinatorLayout coordinatorRoot;

    public final AppCompatImageView btnAddContact;

    public final ImageView btnBack;

    public final ImageView btnBackStab;

    public final AppCompatImageView btnShare;

    public final TextView debugAdView;

    public final SpeedDialView fabBtnsView;

    public final FrameLayout fragmentsBoxFrame;

    public final FrameLayout progressBox;

    public final LinearLayout retryBox;

    public final MaterialButton retryBtn;

    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    /**
     * Arguments are stored by position. The FrameLayout, ImageView and AppCompatImageView
     * parameters share types, so swapped arguments compile and silently put the wrong view in a
     * field.
     */
    public SmallBusinessHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout fragmentsBox, CoordinatorLayout coordinatorRoot, AppCompatImageView btnAddContact,
            ImageView btnBack, ImageView btnBackStab, AppCompatImageView btnShare, TextView debugAdView,
            SpeedDialView fabBtnsView, FrameLayout fragmentsBoxFrame, FrameLayout progressBox, LinearLayout retryBox,
            MaterialButton retryBtn, Toolbar toolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentsBox = fragmentsBox;
        this.coordinatorRoot = coordinatorRoot;
        this.btnAddContact = btnAddContact;
        this.btnBack = btnBack;
        this.btnBackStab = btnBackStab;
        this.btnShare = btnShare;
        this.debugAdView = debugAdView;
        this.fabBtnsView = fabBtnsView;
        this.fragmentsBoxFrame = fragmentsBoxFrame;
        this.progressBox = progressBox;
        this.retryBox = retryBox;
        this.retryBtn = retryBtn;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public static SmallBusinessHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SmallBusinessHomeBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and false for attach, so the returned root has no parent until the
        // caller adds it somewhere.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.activity_small_business_home, null, false, component);
    }
}
