// Stand-in for the BubbleShowCase library (not served on Maven Central): a dimmed layer over the
// activity with a bubble (title, description, button, skip) placed below its target view.
package com.elconfidencial.bubbleshowcase;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class BubbleShowCase {
    public enum HighlightMode { VIEW_LAYOUT_ROUND }

    private final BubbleShowCaseBuilder builder;
    private final BubbleShowCaseSequence sequence;
    private FrameLayout layer;

    BubbleShowCase(BubbleShowCaseBuilder builder, BubbleShowCaseSequence sequence) {
        this.builder = builder;
        this.sequence = sequence;
    }

    void show() {
        BubbleShowCaseBuilder b = builder;
        ViewGroup root = (ViewGroup) b.activity.getWindow().getDecorView();
        layer = new FrameLayout(b.activity);
        layer.setBackgroundColor(0x99000000);
        layer.setOnClickListener(v -> notify(Event.DIM));

        LinearLayout bubble = new LinearLayout(b.activity);
        bubble.setOrientation(LinearLayout.VERTICAL);
        if (b.backgroundColorRes != 0) {
            bubble.setBackgroundColor(ContextCompat.getColor(b.activity, b.backgroundColorRes));
        }
        bubble.setOnClickListener(v -> notify(Event.BUBBLE));
        int textColor = b.textColorRes != 0 ? ContextCompat.getColor(b.activity, b.textColorRes) : Color.WHITE;
        addText(bubble, b.titleRes, b.titleTextSize, textColor);
        addText(bubble, b.descriptionRes, b.descriptionTextSize, textColor);
        if (b.showNextButton) {
            Button next = new Button(b.activity);
            if (b.nextButtonTextRes != -1) {
                next.setText(b.nextButtonTextRes);
            }
            next.setOnClickListener(v -> notify(Event.NEXT));
            bubble.addView(next);
        }
        if (b.showSkip && !b.lastOfSequence) {
            TextView skip = new TextView(b.activity);
            skip.setText("\u2715");
            skip.setTextColor(textColor);
            skip.setOnClickListener(v -> notify(Event.SKIP));
            bubble.addView(skip);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        if (b.targetView != null) {
            int[] location = new int[2];
            b.targetView.getLocationInWindow(location);
            params.topMargin = location[1] + b.targetView.getHeight();
            if (!b.disableTargetClick) {
                b.targetView.setOnClickListener(v -> notify(Event.TARGET));
            }
        }
        layer.addView(bubble, params);
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void addText(LinearLayout bubble, int textRes, int sp, int color) {
        if (textRes != -1 && textRes != 0) {
            TextView text = new TextView(bubble.getContext());
            text.setText(textRes);
            text.setTextSize(sp);
            text.setTextColor(color);
            bubble.addView(text);
        }
    }

    private enum Event { TARGET, DIM, NEXT, BUBBLE, SKIP }

    private void notify(Event event) {
        BubbleShowCaseListener listener = builder.listener;
        if (event == Event.NEXT || event == Event.SKIP) {
            dismiss();
            if (event == Event.SKIP) {
                sequence.skip();
            }
        }
        if (listener != null) {
            switch (event) {
                case TARGET: listener.onTargetClick(this); break;
                case DIM: listener.onBackgroundDimClick(this); break;
                case NEXT: listener.onNextButtonClick(this); break;
                case BUBBLE: listener.onBubbleClick(this); break;
                default: listener.onSkipClick(this); break;
            }
        }
        if (event == Event.NEXT) {
            sequence.show();
        }
    }

    public void dismiss() {
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }
}
