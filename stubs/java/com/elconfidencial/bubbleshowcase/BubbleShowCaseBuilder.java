// Stand-in for the BubbleShowCase library (not served on Maven Central): the settings of one bubble.
// Texts and colours are resource ids; a title of -1 means none.
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.view.View;

public class BubbleShowCaseBuilder {
    final Activity activity;
    View targetView;
    int titleRes = -1;
    int descriptionRes = -1;
    int titleTextSize = 16;
    int descriptionTextSize = 14;
    int textColorRes;
    int backgroundColorRes;
    int nextButtonTextRes = -1;
    boolean showNextButton;
    boolean disableTargetClick;
    boolean showSkip;
    boolean lastOfSequence;
    BubbleShowCase.HighlightMode highlightMode = BubbleShowCase.HighlightMode.VIEW_LAYOUT_ROUND;
    BubbleShowCaseListener listener;

    public BubbleShowCaseBuilder(Activity activity) {
        this.activity = activity;
    }

    public BubbleShowCaseBuilder title(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public BubbleShowCaseBuilder description(int descriptionRes) {
        this.descriptionRes = descriptionRes;
        return this;
    }

    public BubbleShowCaseBuilder titleTextSize(int sp) {
        this.titleTextSize = sp;
        return this;
    }

    public BubbleShowCaseBuilder descriptionTextSize(int sp) {
        this.descriptionTextSize = sp;
        return this;
    }

    public BubbleShowCaseBuilder textColorResourceId(int colorRes) {
        this.textColorRes = colorRes;
        return this;
    }

    public BubbleShowCaseBuilder backgroundColorResourceId(int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    public BubbleShowCaseBuilder targetView(View view) {
        this.targetView = view;
        return this;
    }

    public BubbleShowCaseBuilder highlightMode(BubbleShowCase.HighlightMode mode) {
        this.highlightMode = mode;
        return this;
    }

    public BubbleShowCaseBuilder showNextButton(boolean show) {
        this.showNextButton = show;
        return this;
    }

    public BubbleShowCaseBuilder nextButtonText(int textRes) {
        this.nextButtonTextRes = textRes;
        return this;
    }

    public BubbleShowCaseBuilder disableTargetClick(boolean disable) {
        this.disableTargetClick = disable;
        return this;
    }

    public BubbleShowCaseBuilder showSkip(boolean show) {
        this.showSkip = show;
        return this;
    }

    /** The last bubble of a sequence offers no skip. */
    public BubbleShowCaseBuilder lastOfSequence(boolean last) {
        this.lastOfSequence = last;
        return this;
    }

    public BubbleShowCaseBuilder listener(BubbleShowCaseListener listener) {
        this.listener = listener;
        return this;
    }

    BubbleShowCase show(BubbleShowCaseSequence sequence) {
        BubbleShowCase showCase = new BubbleShowCase(this, sequence);
        showCase.show();
        return showCase;
    }
}
