/*
 * Declares the abstract typed holder for the fragment_join_business layout: one final field per
 * view plus two inflate entry points. The constructor passes the binding component, root and local
 * field count to ViewDataBinding. It then stores each view argument in the field of the same name,
 * without checks. Inflation goes through inflate(inflater, parent, attachToParent), which adds
 * DataBindingUtil's default component and calls the deprecated overload that runs inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norririx.bus.dmaforbusiness.ui.AddPhoneView;
import com.norririx.bus.dmaforbusiness.ui.CustomSpinner;
import com.google.android.material.button.MaterialButton;

import app.resources2.LayoutRes;

public abstract class JoinBusinessBinding2 extends ViewDataBinding {
    /**
     * Each field is final and set once in the constructor. Its declared type is the most specific
     * one callers get without casting, such as EditText for the input fields and MaterialButton
     * for submitButton.
     */
    public final TextView labelOne;

    public final LinearLayout layoutOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final EditText inputOne;

    public final ConstraintLayout layoutTwo;

    public final TextView labelFour;

    /**
     * The six divider fields are typed as plain View, so any View can be passed for them.
     */
    public final View dividerOne;

    public final View dividerTwo;

    public final View dividerThree;

    public final View dividerFour;

    public final View dividerFive;

    public final View dividerSix;

    public final LinearLayout layoutThree;

    public final LinearLayout layoutFour;

    public final MaterialButton submitButton;

    public final LinearLayout layoutFive;

    public final AppCompatImageView iconOne;

    public final TextView labelSeven;

    public final LinearLayout layoutSix;

    public final AppCompatImageView iconTwo;

    public final LinearLayout layoutSeven;

    public final TextView labelEight;

    public final ConstraintLayout layoutEight;

    public final EditText inputTwo;

    public final TextView labelNine;

    public final TextView labelTen;

    public final EditText inputThree;

    public final ConstraintLayout layoutNine;

    public final TextView labelEleven;

    public final EditText inputFour;

    public final ConstraintLayout layoutTen;

    public final TextView labelTwelve;

    public final ConstraintLayout layoutEleven;

    public final TextView labelThirteen;

    public final EditText inputFive;

    public final ConstraintLayout layoutTwelve;

    public final TextView labelFourteen;

    public final TextView labelFifteen;

    /**
     * addPhoneViewOne and addPhoneViewTwo share the AddPhoneView type, so their constructor
     * arguments can be swapped without a compile error.
     */
    public final AddPhoneView addPhoneViewOne;

    public final ConstraintLayout layoutThirteen;

    public final TextView labelSixteen;

    public final EditText inputSix;

    public final TextView labelSeventeen;

    public final ProgressBar progressBar;

    public final ScrollView scrollView;

    public final TextView labelEighteen;

    public final ConstraintLayout layoutFourteen;

    public final TextView labelNineteen;

    public final EditText inputSeven;

    /**
     * Typed as the app's CustomSpinner, so its own methods are reachable without a cast.
     */
    public final CustomSpinner countrySpinner;

    public final AddPhoneView addPhoneViewTwo;

    /**
     * Arguments are stored by position. Many share a type (TextView, EditText, ConstraintLayout,
     * LinearLayout, View), so a caller passing them in the wrong order still compiles and silently
     * wires the wrong views. No argument is checked for null.
     */
    public JoinBusinessBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView labelOne,
            LinearLayout layoutOne, TextView labelTwo, TextView labelThree, EditText inputOne,
            ConstraintLayout layoutTwo, TextView labelFour, View dividerOne, View dividerTwo, View dividerThree,
            View dividerFour, View dividerFive, View dividerSix, LinearLayout layoutThree, LinearLayout layoutFour,
            MaterialButton submitButton, LinearLayout layoutFive, AppCompatImageView iconOne, TextView labelSeven,
            LinearLayout layoutSix, AppCompatImageView iconTwo, LinearLayout layoutSeven, TextView labelEight,
            ConstraintLayout layoutEight, EditText inputTwo, TextView labelNine, TextView labelTen, EditText inputThree,
            ConstraintLayout layoutNine, TextView labelEleven, EditText inputFour, ConstraintLayout layoutTen,
            TextView labelTwelve, ConstraintLayout layoutEleven, TextView labelThirteen, EditText inputFive,
            ConstraintLayout layoutTwelve, TextView labelFourteen, TextView labelFifteen, AddPhoneView addPhoneViewOne,
            ConstraintLayout layoutThirteen, TextView labelSixteen, EditText inputSix, TextView labelSeventeen,
            ProgressBar progressBar, ScrollView scrollView, TextView labelEighteen, ConstraintLayout layoutFourteen,
            TextView labelNineteen, EditText inputSeven, CustomSpinner countrySpinner,
            AddPhoneView addPhoneViewTwo) {
        // The base class keeps the component, the root view and the number of observable slots it
        // has to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.labelOne = labelOne;
        this.layoutOne = layoutOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.inputOne = inputOne;
        this.layoutTwo = layoutTwo;
        this.labelFour = labelFour;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.dividerSix = dividerSix;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.submitButton = submitButton;
        this.layoutFive = layoutFive;
        this.iconOne = iconOne;
        this.labelSeven = labelSeven;
        this.layoutSix = layoutSix;
        this.iconTwo = iconTwo;
        this.layoutSeven = layoutSeven;
        this.labelEight = labelEight;
        this.layoutEight = layoutEight;
        this.inputTwo = inputTwo;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.inputThree = inputThree;
        this.layoutNine = layoutNine;
        this.labelEleven = labelEleven;
        this.inputFour = inputFour;
        this.layoutTen = layoutTen;
        this.labelTwelve = labelTwelve;
        this.layoutEleven = layoutEleven;
        this.labelThirteen = labelThirteen;
        this.inputFive = inputFive;
        this.layoutTwelve = layoutTwelve;
        this.labelFourteen = labelFourteen;
        this.labelFifteen = labelFifteen;
        this.addPhoneViewOne = addPhoneViewOne;
        this.layoutThirteen = layoutThirteen;
        this.labelSixteen = labelSixteen;
        this.inputSix = inputSix;
        this.labelSeventeen = labelSeventeen;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.labelEighteen = labelEighteen;
        this.layoutFourteen = layoutFourteen;
        this.labelNineteen = labelNineteen;
        this.inputSeven = inputSeven;
        this.countrySpinner = countrySpinner;
        this.addPhoneViewTwo = addPhoneViewTwo;
    }

    public static JoinBusinessBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Same as the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static JoinBusinessBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent, Object component) {
        // inflateInternal inflates fragment_join_business into parent, attaching only if
        // attachToParent is true, and returns the binding for its root cast to this type. As with
        // LayoutInflater, a true flag with a null parent fails.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.fragment_join_business, parent, attachToParent, component);
    }
}
