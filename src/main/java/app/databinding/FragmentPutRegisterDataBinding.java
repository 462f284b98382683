/*
 * Holds final references to the views of the fragment_put_register_data layout: the contact name,
 * email, phone and terms inputs with their labels and error hints, plus the surrounding buttons
 * and backgrounds. Static inflate methods return the concrete binding for that layout. The
 * constructor takes the views by position after the component, root and local field count, and
 * stores each in the field of the same name. inflate sends the layout id through
 * ViewDataBinding.inflateInternal and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutRes;

import com.norririx.bus.dmaforbusiness.ui.AddPhoneView;
import com.google.android.material.button.MaterialButton;

/**
 * Callers hold this abstract type; the binding that inflate returns is a subclass that has
 * supplied the views.
 */
public abstract class FragmentPutRegisterDataBinding extends ViewDataBinding {
    /**
     * Each field is final and assigned once in the constructor, so it cannot be repointed later.
     * The subclass passes in the slot mapBindings found, which is null if that view was not in the
     * tree.
     */
    public final AddPhoneView addPhoneView;

    public final TextView agreeLabel;
    public final View anchorContactName;
    public final View anchorEmail;
    public final View bgGradient;
    public final View bgGradientMain;
    public final MaterialButton btnNext;
    public final LinearLayout btnSignup;
    public final LinearLayout btnToLogin;
    public final CardView cardView;
    /**
     * The terms checkbox is typed as CheckBox, so checked state is read directly from this field.
     */
    public final CheckBox cbAgreeTerms;
    public final ConstraintLayout contactNameBox;
    public final TextView contactNameErrHint;
    public final EditText contactNameInput;
    public final TextView contactNameInputLabel;
    public final TextView emailBoxLabel;
    public final TextView emailErrHint;
    public final EditText emailInput;
    public final ConstraintLayout emailInputBox;
    public final TextView enterSmsCodeInfoLabel;
    public final View gradientCenterAnchor;

    public final ScrollView scrollView;


    public final ConstraintLayout termsAgreeBox;

    public final TextView tvFillContactInformationLabel;
    public final TextView tvFillContactInformationSublabel;
    /**
     * This error label and the other ErrHint fields are separate TextViews, independent of the
     * input views they sit beside.
     */
    public final TextView tvTermsAgreeError;

    /**
     * Twenty-six views follow _localFieldCount, sorted by parameter name. Many share a declared
     * type (TextView, View, ConstraintLayout), so an argument in the wrong position still compiles
     * and silently binds the wrong view.
     */
    public FragmentPutRegisterDataBinding(Object _bindingComponent, View _root, int _localFieldCount, AddPhoneView addPhoneView, TextView agreeLabel, View anchorContactName, View anchorEmail, View bgGradient, View bgGradientMain, MaterialButton btnNext, LinearLayout btnSignup, LinearLayout btnToLogin, CardView cardView, CheckBox cbAgreeTerms, ConstraintLayout contactNameBox, TextView contactNameErrHint, EditText contactNameInput, TextView contactNameInputLabel, TextView emailBoxLabel, TextView emailErrHint, EditText emailInput, ConstraintLayout emailInputBox, TextView enterSmsCodeInfoLabel, View gradientCenterAnchor, ScrollView scrollView, ConstraintLayout termsAgreeBox, TextView tvFillContactInformationLabel, TextView tvFillContactInformationSublabel, TextView tvTermsAgreeError) {
        // Only the underscore-prefixed values go to ViewDataBinding; everything after them is a
        // view stored on this object.
        super(_bindingComponent, _root, _localFieldCount);
        this.addPhoneView = addPhoneView;
        this.agreeLabel = agreeLabel;
        this.anchorContactName = anchorContactName;
        this.anchorEmail = anchorEmail;
        this.bgGradient = bgGradient;
        this.bgGradientMain = bgGradientMain;
        this.btnNext = btnNext;
        this.btnSignup = btnSignup;
        this.btnToLogin = btnToLogin;
        this.cardView = cardView;
        this.cbAgreeTerms = cbAgreeTerms;
        this.contactNameBox = contactNameBox;
        this.contactNameErrHint = contactNameErrHint;
        this.contactNameInput = contactNameInput;
        this.contactNameInputLabel = contactNameInputLabel;
        this.emailBoxLabel = emailBoxLabel;
        this.emailErrHint = emailErrHint;
        this.emailInput = emailInput;
        this.emailInputBox = emailInputBox;
        this.enterSmsCodeInfoLabel = enterSmsCodeInfoLabel;
        this.gradientCenterAnchor = gradientCenterAnchor;
        this.scrollView = scrollView;
        this.termsAgreeBox = termsAgreeBox;
        this.tvFillContactInformationLabel = tvFillContactInformationLabel;
        this.tvFillContactInformationSublabel = tvFillContactInformationSublabel;
        this.tvTermsAgreeError = tvTermsAgreeError;
    }

    /**
     * Uses the global default component from DataBindingUtil, which is null unless one was set.
     */
    @NonNull
    public static FragmentPutRegisterDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToParent decides whether the inflated view is added to root. The cast holds because
     * inflateInternal builds the binding registered for fragment_put_register_data.
     */
    @NonNull
    @Deprecated
    public static FragmentPutRegisterDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (FragmentPutRegisterDataBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.fragment_put_register_data, root, attachToParent, component);
    }

}
