/*
 * Holds final references to the views of the fragment_put_login_data layout and offers static
 * inflate methods that return the concrete binding for it. A subclass supplies the views through
 * the constructor, which stores each one in the field of the same name. inflate passes the layout
 * id to ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutRes;

import com.norririx.bus.dmaforbusiness.ui.AddPhoneView;
import com.google.android.material.button.MaterialButton;

/**
 * Callers keep this abstract type; the object returned by inflate is a subclass that has passed in
 * the views.
 */
public abstract class FragmentPutLoginDataBinding extends ViewDataBinding {
    /**
     * Each field is final and set once in the constructor, so it cannot be repointed after
     * construction.
     */
    public final AddPhoneView addPhoneView;
    public final View bgGradient;
    public final View bgGradientMain;
    public final MaterialButton btnNext;
    public final LinearLayout btnSignup;
    public final LinearLayout btnToLogin;
    public final CardView cardView;
    public final AppCompatImageView dmaIcon;
    public final TextView enterSmsCodeInfoLabel;
    public final View gradientCenterAnchor;
    public final ScrollView scrollView;
    public final TextView tvEnterPhoneNumberLabel;


    /**
     * Parameters are matched by position. Twelve views follow localFieldCount, sorted by name.
     * Swapping two of the same declared type, such as the btnSignup and btnToLogin LinearLayouts,
     * would compile yet bind the wrong views.
     */
    public FragmentPutLoginDataBinding(Object bindingComponent, View root, int localFieldCount, AddPhoneView addPhoneView, View bgGradient, View bgGradientMain, MaterialButton btnNext, LinearLayout btnSignup, LinearLayout btnToLogin, CardView cardView, AppCompatImageView dmaIcon, TextView enterSmsCodeInfoLabel, View gradientCenterAnchor, ScrollView scrollView, TextView tvEnterPhoneNumberLabel) {
        super(bindingComponent, root, localFieldCount);
        this.addPhoneView = addPhoneView;
        this.bgGradient = bgGradient;
        this.bgGradientMain = bgGradientMain;
        this.btnNext = btnNext;
        this.btnSignup = btnSignup;
        this.btnToLogin = btnToLogin;
        this.cardView = cardView;
        this.dmaIcon = dmaIcon;
        this.enterSmsCodeInfoLabel = enterSmsCodeInfoLabel;
        this.gradientCenterAnchor = gradientCenterAnchor;
        this.scrollView = scrollView;
        this.tvEnterPhoneNumberLabel = tvEnterPhoneNumberLabel;
    }

    /**
     * Uses the component that DataBindingUtil holds as its global default, which is null when none
     * has been set.
     */
    @NonNull
    public static FragmentPutLoginDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToParent decides whether the inflated view is added to root. The cast holds because
     * inflateInternal builds the binding registered for fragment_put_login_data.
     */
    @NonNull
    @Deprecated
    public static FragmentPutLoginDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (FragmentPutLoginDataBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.fragment_put_login_data, root, attachToParent, component);
    }

}
