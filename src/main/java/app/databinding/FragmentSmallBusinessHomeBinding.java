/*
 * Holds final references to the views of the fragment_small_business_home layout and offers static
 * inflate methods that return the concrete binding for it. The constructor takes its views in one
 * positional order and stores them in fields whose names often differ from the parameter names.
 * For a subclass, the parameter list and not the field list defines which view lands where.
 * inflate routes the layout id through ViewDataBinding.inflateInternal and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutRes;

import com.google.android.material.button.MaterialButton;

/**
 * Callers keep this abstract type; the binding that inflate returns is a subclass that supplies
 * the views.
 */
public abstract class FragmentSmallBusinessHomeBinding extends ViewDataBinding {
    /**
     * Fields are declared in alphabetical order, which has nothing to do with the order in which
     * the constructor receives them.
     */
    public final ConstraintLayout boxLayout;
    public final CardView cardFive;
    public final CardView cardFour;
    public final CardView cardSix;
    public final CardView cardThree;
    public final CardView cardTwo;
    /**
     * Filled from the thirdCard parameter, and typed as ConstraintLayout, not CardView.
     */
    public final ConstraintLayout contentLayout;
    public final CardView firstCard;

    /**
     * frameOne comes from placeholderPromoteBusiness, and frameTwo from progressIconBox.
     */
    public final FrameLayout frameOne;
    public final FrameLayout frameTwo;
    /**
     * The icon fields are shifted from the parameter names: icon1 fills rowIconOne, icon2 fills
     * iconThree, and so on up to icon6, which fills iconSeven.
     */
    public final AppCompatImageView iconFive;
    public final AppCompatImageView iconFour;
    public final AppCompatImageView iconSeven;
    public final AppCompatImageView iconSix;
    public final AppCompatImageView iconThree;
    public final ConstraintLayout layoutEight;
    public final ConstraintLayout layoutNine;

    /**
     * layoutSeven, layoutEight and layoutNine take subCardSeven, subCardEight and subCardNine,
     * while boxLayout takes subCardTwoBackground.
     */
    public final ConstraintLayout layoutSeven;
    public final LinearLayout linearPanel;

    /**
     * Filled from firstCardBox; firstCard is a separate CardView field.
     */
    public final ConstraintLayout panelLayout;
    /**
     * primaryButton and secondaryButton take the btnStartNewChat and btnMyChats parameters
     * respectively.
     */
    public final MaterialButton primaryButton;
    /**
     * Filled from progressBusinessInfo.
     */
    public final ProgressBar progressBar;
    public final AppCompatImageView rowIconOne;
    /**
     * rowLayoutOne comes from linearLayoutStatistics, and rowLayoutTwo from subCardOneBackground.
     */
    public final LinearLayout rowLayoutOne;
    public final LinearLayout rowLayoutTwo;
    public final MaterialButton secondaryButton;
    public final TextView subtitleLabel;
    /**
     * The textLabel fields take subLabel1 through subLabel11 in the same numeric order.
     */
    public final TextView textLabelEight;
    public final TextView textLabelEleven;
    public final TextView textLabelFive;
    public final TextView textLabelFour;
    public final TextView textLabelNine;
    public final TextView textLabelOne;
    public final TextView textLabelSeven;
    public final TextView textLabelSix;
    public final TextView textLabelTen;
    public final TextView textLabelThree;
    public final TextView textLabelTwo;
    public final TextView titleLabel;
    public final AppCompatImageView topIcon;
    public final LinearLayout topLayout;


    /**
     * Forty-one views follow _localFieldCount, and each field below is assigned exactly once. The
     * eleven subLabel TextViews sit in a row, so a shift by one position compiles but mislabels
     * every field after it.
     */
    public FragmentSmallBusinessHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleLabel, LinearLayout topLayout, AppCompatImageView topIcon, MaterialButton btnStartNewChat, MaterialButton btnMyChats, TextView subtitleLabel, CardView firstCard, LinearLayout linearLayoutStatistics, AppCompatImageView icon1, LinearLayout subCardOneBackground, CardView cardTwo, CardView cardThree, AppCompatImageView icon2, ConstraintLayout subCardTwoBackground, CardView cardFour, AppCompatImageView icon3, AppCompatImageView icon4, ConstraintLayout firstCardBox, LinearLayout linearLayoutOptions, FrameLayout placeholderPromoteBusiness, FrameLayout progressIconBox, ProgressBar progressBusinessInfo, ConstraintLayout thirdCard, AppCompatImageView icon5, ConstraintLayout subCardSeven, ConstraintLayout subCardEight, ConstraintLayout subCardNine, TextView subLabel1, TextView subLabel2, TextView subLabel3, TextView subLabel4, TextView subLabel5, TextView subLabel6, TextView subLabel7, TextView subLabel8, TextView subLabel9, TextView subLabel10, TextView subLabel11, AppCompatImageView icon6, CardView finalCard, CardView secondaryThreeCard) {
        // Only the underscore-prefixed values go to ViewDataBinding; the rest are views kept on
        // this object.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLabel = titleLabel;
        this.topLayout = topLayout;
        this.topIcon = topIcon;
        this.primaryButton = btnStartNewChat;
        this.secondaryButton = btnMyChats;
        this.subtitleLabel = subtitleLabel;
        this.firstCard = firstCard;
        this.rowLayoutOne = linearLayoutStatistics;
        this.rowIconOne = icon1;
        this.rowLayoutTwo = subCardOneBackground;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.iconThree = icon2;
        this.boxLayout = subCardTwoBackground;
        this.cardFour = cardFour;
        this.iconFour = icon3;
        this.iconFive = icon4;
        this.panelLayout = firstCardBox;
        // Filled from linearLayoutOptions.
        this.linearPanel = linearLayoutOptions;
        this.frameOne = placeholderPromoteBusiness;
        this.frameTwo = progressIconBox;
        this.progressBar = progressBusinessInfo;
        this.contentLayout = thirdCard;
        this.iconSix = icon5;
        this.layoutSeven = subCardSeven;
        this.layoutEight = subCardEight;
        this.layoutNine = subCardNine;
        this.textLabelOne = subLabel1;
        this.textLabelTwo = subLabel2;
        this.textLabelThree = subLabel3;
        this.textLabelFour = subLabel4;
        this.textLabelFive = subLabel5;
        this.textLabelSix = subLabel6;
        this.textLabelSeven = subLabel7;
        this.textLabelEight = subLabel8;
        this.textLabelNine = subLabel9;
        this.textLabelTen = subLabel10;
        this.textLabelEleven = subLabel11;
        this.iconSeven = icon6;
        // finalCard and secondaryThreeCard become cardFive and cardSix.
        this.cardFive = finalCard;
        this.cardSix = secondaryThreeCard;
    }

    /**
     * Uses the global default component from DataBindingUtil, which is null unless one was set.
     */
    @NonNull
    public static FragmentSmallBusinessHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToParent decides whether the inflated view is added to root. The cast holds because
     * inflateInternal builds the binding registered for fragment_small_business_home.
     */
    @NonNull
    @Deprecated
    public static FragmentSmallBusinessHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (FragmentSmallBusinessHomeBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.fragment_small_business_home, root, attachToParent, component);
    }

}
