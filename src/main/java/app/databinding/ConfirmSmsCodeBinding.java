/*
 * Declares the typed view holder for the SMS-code confirmation layout: one final field per view,
 * plus inflate entry points that build it from fragment_confirm_sms_code. The class is abstract.
 * ConfirmSmsCodeBindingImpl, below, is a subclass that finds the views and passes them to this
 * constructor. The constructor forwards the component and root to ViewDataBinding and only stores
 * the views. Callers normally use the three-argument inflate, which adds DataBindingUtil's default
 * component and delegates to the deprecated four-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.resources2.LayoutRes;

public abstract class ConfirmSmsCodeBinding extends ViewDataBinding {
    public final LinearLayout addPhoneContainer;

    public final View bgGradient;

    public final View bgGradientMain;

    public final MaterialButton btnConfirm;

    public final CardView cardView;

    public final EditText codeInput;

    public final TextView enterOtpInfoLabel;

    public final View gradientCenterAnchor;

    public final ScrollView scrollView;

    public final TextView timerView;

    public final TextView enterPhoneNumberLabel;

    /**
     * Stores each view exactly as passed, with no null or type checks. Several parameters share
     * View or TextView, so a caller that swaps two of them still compiles and wires the wrong
     * views.
     */
    public ConfirmSmsCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout addPhoneContainer, View bgGradient, View bgGradientMain, MaterialButton btnConfirm,
            CardView cardView, EditText codeInput, TextView enterOtpInfoLabel, View gradientCenterAnchor,
            ScrollView scrollView, TextView timerView, TextView enterPhoneNumberLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addPhoneContainer = addPhoneContainer;
        this.bgGradient = bgGradient;
        this.bgGradientMain = bgGradientMain;
        this.btnConfirm = btnConfirm;
        this.cardView = cardView;
        this.codeInput = codeInput;
        this.enterOtpInfoLabel = enterOtpInfoLabel;
        this.gradientCenterAnchor = gradientCenterAnchor;
        this.scrollView = scrollView;
        this.timerView = timerView;
        this.enterPhoneNumberLabel = enterPhoneNumberLabel;
    }

    public static ConfirmSmsCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Same as the four-argument overload with DataBindingUtil's default component. As with
        // LayoutInflater, attachToParent set to true needs a non-null parent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConfirmSmsCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent, Object component) {
        // inflateInternal inflates the layout, attaching it to parent only when asked, and returns
        // the binding for its root cast to this type.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.fragment_confirm_sms_code, parent, attachToParent, component);
    }
}
