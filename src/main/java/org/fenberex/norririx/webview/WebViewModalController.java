/*
 * Resizes a modal web view inside its window by giving two transparent spacer views, above and
 * below it, heights that are percentages of the usable window height. setModalHeight parses a
 * percent and a position name, clamps the percent to 0..100 and posts applyHeight to the UI
 * thread. applyHeight skips repeated requests, sets or animates the spacer heights, and rounds the
 * modal's corners toward the open space. Taps on either spacer go to onOutsideClick, which reports
 * an event to the ModalListener and may finish the activity. State shared across calls is the last
 * applied percent and position, the single running animator and the debounce timestamp.
 */
package org.fenberex.norririx.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AccelerateDecelerateInterpolator;

import org.fenberex.norririx.app.BaseApplication;

import app.shell.BooleanConstants;

public class WebViewModalController {
    public final Activity activity;
    public final View bottomBox;
    public final View topBox;
    public final View modalView;
    public final SharedPreferences prefs;
    public final ModalListener listener;

    /**
     * One field for both spacers, so at most one height animation runs at a time; starting a new
     * one or calling cancelAnimation stops the previous one.
     */
    public ValueAnimator animator;

    /**
     * Percent last accepted by applyHeight, or null before the first request; getModalHeight
     * reports 100 while it is null.
     */
    public Integer targetHeight = null;
    public ModalPosition position = null;
    public boolean clickableInstalled = false;
    /**
     * uptimeMillis of the last accepted outside tap, used for the 300 ms debounce.
     */
    public long lastClickMenuTs = 0L;

    public interface ModalListener {
        void onFullScreenChanged(boolean isFullScreen);
        /**
         * Receives the outside-tap event name; no arguments are passed with it here.
         */
        void onWebViewEvent(String event, String... args);
    }

    public WebViewModalController(
            Activity activity,
            View bottomBox,
            View topBox,
            View modalView,
            SharedPreferences prefs,
            ModalListener listener
    ) {
        this.activity = activity;
        this.bottomBox = bottomBox;
        this.topBox = topBox;
        this.modalView = modalView;
        this.prefs = prefs;
        this.listener = listener;
    }

    public static enum ModalPosition {
        BOTTOM, CENTER, TOP;

        /**
         * Builds a new array on each call, so a caller may change it without affecting other
         * callers.
         */
        public static ModalPosition[] allPositions() {
            return new ModalPosition[]{ BOTTOM, CENTER, TOP };
        }
    }

    /**
     * A null Pair is ignored. A null percent means 100, and an empty, null or unknown position
     * name means BOTTOM. Clamping happens after the log line, so the log shows the raw value.
     * Example: (150, Top) becomes 100 at TOP with other 0; (70, null) becomes 70 at BOTTOM with
     * other 30.
     */
    public void setModalHeight(Pair<Integer, String> args) {
        if(args == null) return;

        int percent = args.first != null ? args.first : 100;
        String positionName = args.second;

        ModalPosition position = ModalPosition.BOTTOM;
        if(!TextUtils.isEmpty(positionName)) {
            switch(positionName.toLowerCase()) {
                case "top":
                    position = ModalPosition.TOP;
                    break;
                case "center":
                    position = ModalPosition.CENTER;
                    break;
                case "bottom":   // optional explicit
                default:
                    position = ModalPosition.BOTTOM;
            }
        }

        logInfo("applyModalHeight: " + percent + " position=" + position);
        percent = Math.max(0, Math.min(100, percent));
        final int finalPercent = percent;
        final int other = 100 - finalPercent;
        final ModalPosition finalPos = position;

        activity.runOnUiThread(() -> applyHeight(finalPercent, finalPos, other));
    }


    /**
     * Runs on the UI thread. The listener hears the full-screen state before any skip check, so
     * skipped repeats still report it. A first request of 100 only records the percent and
     * position and leaves the views untouched.
     */
    private void applyHeight(int percent, ModalPosition position, int other) {
        try {
            if(bottomBox == null
                    || modalView == null
                    || topBox == null) return;

            boolean isFull = (percent == 100);
            listener.onFullScreenChanged(isFull);

            if(targetHeight == null && percent == 100) {
                targetHeight = percent;
                this.position = position;
                return;
            }

            // A request with the stored percent is skipped when that percent is 100, whatever the
            // position, or when the position is also unchanged. So (100, TOP) after (100, BOTTOM)
            // does nothing, while (60, TOP) after (60, BOTTOM) moves the modal.
            if(targetHeight != null && targetHeight == percent) {
                if(percent == 100) {
                    return;
                }

                if(this.position == position) {
                    return;
                }
            }

            targetHeight = percent;
            this.position = position;

            // Click listeners are installed on the first real resize, and any running animation is
            // stopped before new heights are set. The duration comes from preferences, 200 ms by
            // default.
            installClickListeners();
            cancelAnimation();
            long speed = prefs.getLong("SET_VIEW_HEIGHT_ANIM_SPEED", 200L);

            // Full screen collapses both spacers and removes the corner radius and side margins.
            if(percent == 100) {
                setTransparentBoxHeightAnimated(bottomBox, 0, speed);
                setTransparentBoxHeight(topBox, 0);
                removeRoundedCorners(modalView);
                return;
            }

            // Only the growing or shrinking spacer is animated, and the other is set at once.
            // CENTER sets both at once and gives the odd point to the bottom: other 35 gives top
            // 17 and bottom 18.
            switch(position) {
                case BOTTOM:
                    setTransparentBoxHeightAnimated(bottomBox, other, speed);
                    setTransparentBoxHeight(topBox, 0);
                    break;
                case TOP:
                    setTransparentBoxHeight(bottomBox, 0);
                    setTransparentBoxHeightAnimated(topBox, other, speed);
                    break;
                case CENTER:
                    int side = other / 2;
                    setTransparentBoxHeight(bottomBox, other - side);
                    setTransparentBoxHeight(topBox, side);
                    break;
            }
            // The radius is in dp, 25 by default. The side margin in dp is used only for CENTER.
            float radiusDp = prefs.getFloat("WEBVIEW_MODAL_TOP_CORNER_RADIUS", 25f);
            int margin = prefs.getInt("WEBVIEW_MODAL_SIDE_MARGIN", 0);

            applyRoundedCorners(modalView, radiusDp, position, margin);
        } catch(Exception e) {
            logError("applyModalHeight err " + e);
        }
    }

    /**
     * Rounds the corners that face the open space: top corners for BOTTOM, bottom corners for TOP,
     * and all four for CENTER. The array holds x and y pairs in GradientDrawable order: top-left,
     * top-right, bottom-right, bottom-left. Example: 25 dp at density 2.0 gives 50 px. Positions
     * other than CENTER get zero side margins.
     */
    public final void applyRoundedCorners(View target, float radiusDp, ModalPosition position, int sideMarginDp) {
        logInfo("applyRoundedCorners: radius=" + radiusDp + ", margin=" + sideMarginDp);

        float scale = activity.getResources()
                .getDisplayMetrics().density;

        float radiusPx = radiusDp * scale;

        float top = 0f;
        float bottom = 0f;

        if(position == ModalPosition.CENTER) {
            top = bottom = radiusPx;
        } else if(position == ModalPosition.BOTTOM) {
            top = radiusPx;
        } else if(position == ModalPosition.TOP) {
            bottom = radiusPx;
        }

        float[] radii = {
                top, top,
                top, top,
                bottom, bottom,
                bottom, bottom
        };

        if(target instanceof RoundedLinearLayout) {
            ((RoundedLinearLayout)target).setCornerRadii(radii);
        } else {
            // A view that is not a RoundedLinearLayout gets a new transparent GradientDrawable,
            // which replaces its current background.
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.TRANSPARENT);
            bg.setCornerRadii(radii);
            target.setBackground(bg);
        }

        int sideMarginPx = 0;
        if(position == ModalPosition.CENTER) {
            sideMarginPx = Math.round(sideMarginDp * scale);
        }

        setMargins(target, sideMarginPx, sideMarginPx);
    }

    public final void removeRoundedCorners(View target) {
        logInfo("removeRoundedCorners");

        if(target instanceof RoundedLinearLayout) {
            ((RoundedLinearLayout)target).clearCornerRadii();
        } else {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.TRANSPARENT);
            target.setBackground(bg);
        }

        setMargins(target, 0, 0);
    }

    /**
     * Only MarginLayoutParams can hold margins; with any other params the view is left unchanged.
     * The params are set back so the new margins trigger a layout pass.
     */
    public final void setMargins(View target, int leftMarginPx, int rightMarginPx) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if(lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)lp;
            mlp.leftMargin = leftMarginPx;
            mlp.rightMargin = rightMarginPx;
            target.setLayoutParams(mlp);
        }
    }

    /**
     * Taps within 300 ms of the last accepted one are dropped, so a double tap gives one event and
     * at most one finish. A listener error is logged and does not stop the finish check, which
     * reads a preference that defaults to the BooleanConstants value.
     */
    private void onOutsideClick(View v) {
        long now = SystemClock.uptimeMillis();
        if(now - lastClickMenuTs < 300L) return;
        lastClickMenuTs = now;

        try {
            logInfo("onOutsideMenuClick");
            if(listener != null) {
                listener.onWebViewEvent("onOutsideMenuClick");
            }
        } catch(Throwable t) {
            logError("onOutsideMenuClick err: "
                    + t.getLocalizedMessage());
        }

        if(prefs.getBoolean("DMA_USE_FINISH_ON_OUTSIDE_WEBVIEW_CLICK",
                BooleanConstants.FINISH_ON_OUTSIDE_WEBVIEW_CLICK)) {
            logInfo("FINISH_ON_OUTSIDE_WEBVIEW_CLICK");
            activity.finish();
        }
    }

    /**
     * Sets the view at once to percent of the usable window height, with the percent clamped to
     * 0..100. Example: 30 with a usable height of 2000 px gives 600 px. A zero height also makes
     * the spacer neither clickable nor focusable.
     */
    public final void setTransparentBoxHeight(View v, int percent) {
        try {
            logInfo("setTransparentBoxHeight: " + percent);
            percent = Math.min(100, percent);
            float fraction = Math.max(0, percent) / 100f;
            int fullPx = getUsableWindowHeight(v);
            logInfo("getUsableWindowHeightPx: " + fullPx);

            int px = Math.round(fullPx * fraction);

            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if(lp == null) return;

            lp.height = px;
            v.setLayoutParams(lp);

            boolean visible = px > 0;
            v.setClickable(visible);
            v.setFocusable(visible);
        } catch(Exception e) {
            logError("setTransparentBoxHeight err "
                    + e.getLocalizedMessage());
        }
    }


    /**
     * A zero or negative duration falls back to an instant set. The animation starts from the
     * fixed height in the layout params, or from the measured height when that value is not
     * positive, as with MATCH_PARENT or WRAP_CONTENT. If the view is already at the target, only
     * clickability is updated.
     */
    public final void setTransparentBoxHeightAnimated(View v, int percent, long millis) {
        try {
            logInfo("setTransparentBoxHeightAnimated: " + percent + "%, millis: " + millis);
            if(millis <= 0L) {
                setTransparentBoxHeight(v, percent);
                return;
            }

            percent = Math.min(100, percent);
            float fraction = Math.max(0, percent) / 100f;
            int fullPx = getUsableWindowHeight(v);
            logInfo("getUsableWindowHeightPx: " + fullPx);

            int targetPx = Math.round(fullPx * fraction);

            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if(lp == null) return;

            final int current = (lp.height > 0)
                    ? lp.height
                    : v.getMeasuredHeight();

            if(current == targetPx) {
                v.setClickable(targetPx > 0);
                v.setFocusable(targetPx > 0);
                return;
            }

            // This also stops an animation running on the other spacer, because both share the one
            // animator field.
            if(animator != null) {
                animator.cancel();
                animator = null;
            }

            // A spacer gaining height becomes clickable at the start. One shrinking to zero stays
            // clickable until onAnimationEnd clears the flags.
            if(targetPx > 0) {
                v.setClickable(true);
                v.setFocusable(true);
            }

            animator = ValueAnimator.ofInt(current, targetPx);
            animator.setDuration(millis);
            animator.setInterpolator(
                    new AccelerateDecelerateInterpolator()
            );

            animator.addUpdateListener(anim -> applyAnimatedHeight(v, anim));

            animator.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator a) {
                            animator = null;
                            boolean visible = targetPx > 0;
                            v.setClickable(visible);
                            v.setFocusable(visible);
                        }

                        @Override
                        public void onAnimationCancel(Animator a) {
                            animator = null;
                        }
                    }
            );

            animator.start();
        } catch(Exception e) {
            logError("setTransparentBoxHeightAnimated err: " + e.getLocalizedMessage());
        }
    }

    /**
     * Runs once: the flag blocks repeats, and it stays false when a spacer is null, so a later
     * call tries again.
     */
    public final void installClickListeners() {
        if(clickableInstalled) return;
        if(bottomBox == null || topBox == null) return;

        View.OnClickListener l = this::onOutsideClick;

        bottomBox.setOnClickListener(l);
        topBox.setOnClickListener(l);

        clickableInstalled = true;
    }

    private void applyAnimatedHeight(View target, ValueAnimator anim) {
        int h = (int) anim.getAnimatedValue();
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        if(lp == null) return;

        lp.height = h;
        target.setLayoutParams(lp);
    }

    public void cancelAnimation() {
        if(animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Below Android 11 this uses the visible display frame. From Android 11 it subtracts the
     * status-bar top inset and the larger of the navigation-bar and keyboard bottom insets from
     * the root view height. Example: root 2400, top 80, navigation 48 and keyboard 900 give 1420.
     * If no insets are attached yet, or an exception occurs, it falls back to the full display
     * height.
     */
    public final int getUsableWindowHeight(View anyView) {
        try {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // Old path: visible frame (excludes status bar & IME).
                Rect r = new Rect();
                anyView.getWindowVisibleDisplayFrame(r);
                return Math.max(0, r.height());
            } else {
                // API 30+: compute from insets
                WindowInsets ins = anyView.getRootWindowInsets();
                if(ins != null) {
                    Insets sys = ins.getInsets(WindowInsets.Type.systemBars());
                    Insets ime = ins.getInsets(WindowInsets.Type.ime());

                    int top = sys.top; // status bar height
                    int bottom = Math.max(sys.bottom, ime.bottom); // nav bar or IME (whichever is bigger)

                    int rootH = anyView.getRootView().getHeight(); // root view height
                    int usable = rootH - top - bottom;

                    return Math.max(0, usable);
                }
            }
        } catch(Exception ignore) {}

        // Fallback: full display height
        return anyView
                .getResources()
                .getDisplayMetrics()
                .heightPixels;
    }

    /**
     * Returns the percent last accepted by applyHeight, including the first request of 100 that
     * only records state; skipped repeats leave it unchanged.
     */
    public int getModalHeight() {
        return targetHeight != null
                ? targetHeight
                : 100;
    }

    public final void logInfo(String msg) {
        BaseApplication.i("WebViewModalController: " + msg);
    }

    public final void logError(String msg) {
        BaseApplication.e("WebViewModalController: " + msg);
    }
}
