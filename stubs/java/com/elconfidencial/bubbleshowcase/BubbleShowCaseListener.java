// Stand-in for the BubbleShowCase library (not served on Maven Central): what the user did with a bubble.
package com.elconfidencial.bubbleshowcase;

public interface BubbleShowCaseListener {
    void onTargetClick(BubbleShowCase bubbleShowCase);

    void onCloseActionImageClick(BubbleShowCase bubbleShowCase);

    void onBackgroundDimClick(BubbleShowCase bubbleShowCase);

    /** The bubble's button ("next", or the last bubble's own text) was clicked. */
    void onNextButtonClick(BubbleShowCase bubbleShowCase);

    void onBubbleClick(BubbleShowCase bubbleShowCase);

    /** The bubble was skipped: the rest of its sequence is not shown. */
    void onSkipClick(BubbleShowCase bubbleShowCase);
}
