/*
 * Helpers for tips on an activity. They cover a tab badge count, a single tap-target highlight and
 * a bubble showcase sequence built from TipItem entries, plus a preference flag recording that a
 * tip was shown. The tip helpers do nothing when the activity is null and report the end of a tip
 * only through the callback they are given. Exceptions in the badge and bubble code are logged
 * rather than rethrown.
 */
package app.ui3

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.resources2.ColorResources
import app.resources2.ResourceIds
import app.resources2.StringResources
import com.norririx.bus.dmaforbusiness.activities.BaseActivity
import com.elconfidencial.bubbleshowcase.BubbleShowCase
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener
import com.elconfidencial.bubbleshowcase.BubbleShowCaseSequence
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.preferences.PreferencesHolder

/**
 * The badge total is unseen missed calls plus unseen callbacks from preferences, so 2 and 3 show
 * "5". A zero total calls invisibleView instead of setting the text.
 */
fun updateDaBadge(activity: BaseActivity) {
    try {
        val preferences = PreferencesHolder(activity)
        var badgeValue = preferences.getInt("COUNT_UNSEEN_MISSED_CALLS", 0)
        badgeValue += preferences.getInt("COUNT_UNSEEN_CALLBACKS", 0)
        // Nothing happens if the current layout has no badge view.
        activity.findViewById<TextView?>(ResourceIds.iv_tab_da_badge)?.let {
            if(badgeValue == 0) {
                it.invisibleView()
            } else {
                it.text = badgeValue.toString()
                showView(it)
            }
        }


    } catch (e: Exception) {
        BaseApplication.i("checkDaBadge: " + e.localizedMessage)
    }
}


/**
 * Shows one cancelable tap target on targetView, titled with the given string, and calls
 * onTipDismissed once that target is dismissed.
 */
fun showTapTarget(activity: FragmentActivity?, targetView: View, textResId: Int, onTipDismissed: () -> Unit) {
    if(activity != null) {
        TapTargetView.showFor(activity,
            TapTarget.forView(targetView, activity.getString(textResId))
                .outerCircleColor(ColorResources.dialog_title_color)
                .outerCircleAlpha(0.8f)
                .targetCircleColor(ColorResources.white)
                .titleTextSize(20)
                .titleTextColor(ColorResources.white)
                .dimColor(ColorResources.black)
                .drawShadow(true)
                .cancelable(true)
                .tintTarget(true)
                .transparentTarget(false)
                .targetRadius(50),
            object : TapTargetView.Listener() {
                override fun onTargetClick(view: TapTargetView?) {
                    super.onTargetClick(view)
                    // Tapping the target dismisses it, so the tip closes on that tap.
                    view?.dismiss(true)
                }

                override fun onTargetDismissed(view: TapTargetView?, targetClicked: Boolean) {
                    super.onTargetDismissed(view, targetClicked)
                    onTipDismissed()
                }
            })
    }
}

/**
 * Builds one bubble per item in array order and shows them all as one sequence. onFinished(true)
 * comes only from the last bubble's next button, and onFinished(false) comes from skip on any
 * bubble.
 */
fun showBubbleTips(activity: FragmentActivity?, items : Array<TipItem>, onFinished : (showMe:Boolean) -> Unit) {
    if(activity != null) {
        try {
            val sequence = BubbleShowCaseSequence()
            var i = 0
            for(item in items) {
                i++;
                // The counter i starts at 1, so with 3 items only the third counts as last. That
                // bubble gets the "show me" button text and is marked lastOfSequence.
                val isLast = i == items.size;
                // A titleRes of -1 leaves the bubble without a title.
                var sequenceItem : BubbleShowCaseBuilder =
                    BubbleShowCaseBuilder(activity)
                        .apply { if(item.titleRes != -1) title(item.titleRes) }
                        .titleTextSize(20)
                        .textColorResourceId(ColorResources.white)
                        .targetView(item.view)
                        .backgroundColorResourceId(ColorResources.tip_bg_color)
                        .description(item.descriptionRes)
                        .descriptionTextSize(16)
                        .highlightMode(BubbleShowCase.HighlightMode.VIEW_LAYOUT_ROUND)
                        .showNextButton(true)
                        .nextButtonText(if(isLast) StringResources.show_me else StringResources.next)
                        .disableTargetClick(true)
                        .showSkip(true)
                        .lastOfSequence(isLast);

                // Only next and skip clicks are acted on; target clicks are also disabled on the
                // builder.
                sequenceItem.listener(object : BubbleShowCaseListener{
                    override fun onTargetClick(bubbleShowCase: BubbleShowCase) {
                    }

                    override fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase) {
                    }

                    override fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase) {
                    }

                    override fun onNextButtonClick(bubbleShowCase: BubbleShowCase) {
                        // Next on an earlier bubble triggers no callback and only lets the
                        // sequence move on.
                        if(isLast) {
                            onFinished(true);
                        }
                    }

                    override fun onBubbleClick(bubbleShowCase: BubbleShowCase) {
                    }

                    override fun onSkipClick(bubbleShowCase: BubbleShowCase) {
                        onFinished(false)
                    }
                })

                sequence.addShowCase(sequenceItem)
            }
            // With an empty array no listener is attached, so onFinished is never called.
            sequence.show();
        } catch(e: Exception) {
            BaseApplication.i("showTipOnDa: " + e.localizedMessage)
        }
    }
}


/**
 * Sets the given preference key to true. Any failure is silently ignored, including requireContext
 * throwing for a detached fragment.
 */
fun Fragment.markTipShown(flagTipShown: String) {
    try {
        val preferencesHolder = PreferencesHolder(
            requireContext()
        )
        preferencesHolder.putBoolean(flagTipShown, true)
    } catch(e: java.lang.Exception) {
    }
}
