/*
 * Horizontal slide control made of a background image with a slider image centered on top, dragged
 * by touch. The touch listener records the slider's resting X on first contact and moves the
 * slider with the finger, within the view's edges. On release it calls the SwipeListener's
 * complete or cancel callback, depending on where the slider ended. Every release or cancelled
 * gesture then animates the slider back to the resting X, so the control resets after each swipe.
 */
package com.norririx.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import swipe.SwipeListener;
import widgets.R;

public class SwipeButton extends RelativeLayout {

    public ImageView slider;
    public Drawable slideDrawable;
    public Drawable pressedDrawable;

    /**
     * Refreshed from the slider's width on each release.
     */
    public int buttonWidth;
    public float targetX;

    /**
     * Called without a null check when a release lands in an end zone, so it must be set through
     * setSwipeButtonListener before the user can swipe.
     */
    public SwipeListener listener;

    public SwipeButton(Context context) {
        super(context);
        initView(context, null, -1, -1);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, -1, -1);
    }

    public SwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, -1);
    }

    /**
     * The background spans the full width and is centered, and the slider is centered both ways,
     * so its resting X is mid-track. The touch listener is attached to this view, so event X
     * values are in the button's own coordinates.
     */
    public final void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final View v = new RelativeLayout(context);
        final RelativeLayout.LayoutParams inflate = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        inflate.addRule(CENTER_IN_PARENT, TRUE);
        v.setBackground(ContextCompat.getDrawable(context, R.drawable.calling_view));

        final ImageView background = new ImageView(context);
        background.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.calling_view));
        slider = new ImageView(context);
        slideDrawable = ContextCompat.getDrawable(getContext(), R.drawable.sliding_call_button);
        pressedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.sliding_call_button);

        slider.setImageDrawable(slideDrawable);
        final RelativeLayout.LayoutParams sliderParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sliderParams.addRule(CENTER_HORIZONTAL, TRUE);
        sliderParams.addRule(CENTER_VERTICAL, TRUE);

        slider.setImageDrawable(slideDrawable);
        this.addView(background, inflate);
        this.addView(slider, sliderParams);
        this.setOnTouchListener(getButtonTouchListener());
    }

    private View.OnTouchListener getButtonTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (targetX == 0) targetX = slider.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // targetX holds the slider's resting X, taken on the first touch. It serves
                        // as both the drag origin and the snap-back target, and 0 means it has not
                        // been taken yet.
                        if (targetX == 0) targetX = slider.getX();

                        // Example with width 1000, slider 100 (half 50, by integer division) and
                        // targetX 450: a finger at 700 moves the slider to 650. The second test
                        // stops this once the finger passes 950.
                        if (event.getX() > targetX + slider.getWidth() / 2 &&
                                event.getX() + slider.getWidth() / 2 < getWidth()) {
                            slider.setX(event.getX() - slider.getWidth() / 2);
                        }
                        // A finger within half a slider of the right edge pins the slider flush
                        // right, at width minus slider width, which is 900 in the example.
                        if (event.getX() + slider.getWidth() / 2 > getWidth() &&
                                slider.getX() + slider.getWidth() / 2 < getWidth()) {
                            slider.setX(getWidth() - slider.getWidth());
                        }
                        // Left of the rest point the slider again centers under the finger, so a
                        // finger at 300 gives 250. A finger within 50 of the left edge pins it at
                        // 0. Both branches need the slider's X above 0.
                        if (event.getX() >= slider.getWidth() / 2 &&
                                slider.getX() > 0 && event.getX() < targetX) {
                            slider.setX(event.getX() - slider.getWidth() / 2);
                        } else if (event.getX() < slider.getWidth() / 2 && slider.getX() > 0) {
                            slider.setX(0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        buttonWidth = slider.getWidth();

                        // With width 1000 and slider 100, complete fires once X passes 750 (right
                        // edge past 850), and cancel fires when X is below 150. The middle band
                        // fires nothing, and all three branches return the slider to targetX.
                        if (slider.getX() + slider.getWidth() > getWidth() * 0.85) {
                            listener.onSwipeComplete();
                            animateToTarget();
                        } else if (slider.getX() < getWidth() * 0.15) {
                            listener.onSwipeCancel();
                            animateToTarget();
                        } else {
                            animateToTarget();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        animateToTarget();
                        break;
                    default:
                        // Other actions are not consumed, so they pass on to other handlers.
                        return false;
                }
                return true;
            }
        };
    }

    /**
     * Eases the slider from its current X to targetX over 200 ms, setting X on each animation
     * frame. The single animator is started through an AnimatorSet.
     */
    public final void animateToTarget() {
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(slider.getX(), targetX);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float progress = (float) progressAnimator.getAnimatedValue();
                slider.setX(progress);
            }
        });
        progressAnimator.setDuration(200);

        final AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(progressAnimator);
        animSet.start();
    }

    public void setSwipeButtonListener(SwipeListener listener) {
        this.listener = listener;
    }
}
