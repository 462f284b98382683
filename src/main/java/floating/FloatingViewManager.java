package floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Shows one view in its own overlay window (gravity LEFT|BOTTOM, as the widget's other windows)
 * and lets the user drag it. While dragging, a trash icon sits at the bottom centre; a view dropped
 * on it is reported removed. Layout listeners hear every move, the owner hears drag start and the
 * settled position.
 */
public class FloatingViewManager {

    public interface Listener {
        void onLayoutParamsUpdated(WindowManager.LayoutParams lastParams);
    }

    /** Where the view first appears; -1 keeps the default (left edge, a third up the screen). */
    public static class Placement {
        public int x = -1;
        public int y = -1;
    }

    private static final int TOUCH_SLOP = 10;

    private final Context context;
    private final BlockAction owner;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private Listener layoutListener;
    private View floatingView;
    private ImageView trashView;
    private int fixedTrashIcon;
    private int actionTrashIcon;
    private final Rect safeInset = new Rect();

    public FloatingViewManager(Context context, BlockAction owner) {
        this.context = context;
        this.owner = owner;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setFixedTrashIconImage(int drawableRes) {
        fixedTrashIcon = drawableRes;
    }

    public void setActionTrashIconImage(int drawableRes) {
        actionTrashIcon = drawableRes;
    }

    public void setSafeInsetRect(Rect inset) {
        safeInset.set(inset != null ? inset : new Rect());
    }

    public void setLayoutListener(Listener listener) {
        layoutListener = listener;
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return params;
    }

    /** 1 when the view sits on the right half of the screen (its menu opens to the left), else 0. */
    public int getOrientation() {
        int width = screen().widthPixels;
        int viewWidth = floatingView != null ? floatingView.getWidth() : 0;
        return params.x + viewWidth / 2 > width / 2 ? 1 : 0;
    }

    public void addViewToWindow(View view, Placement placement) {
        DisplayMetrics screen = screen();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        params.x = placement.x != -1 ? placement.x : safeInset.left;
        params.y = placement.y != -1 ? placement.y : screen.heightPixels / 3;
        floatingView = view;
        view.setOnTouchListener(new DragListener());
        windowManager.addView(view, params);
    }

    public void release() {
        removeTrash();
        if (floatingView != null) {
            try {
                windowManager.removeViewImmediate(floatingView);
            } catch (IllegalArgumentException notAttached) {
                // already gone with its window
            }
            floatingView = null;
        }
        layoutListener = null;
    }

    private DisplayMetrics screen() {
        return context.getResources().getDisplayMetrics();
    }

    private void showTrash() {
        if (trashView != null || fixedTrashIcon == 0) return;
        trashView = new ImageView(context);
        trashView.setImageResource(fixedTrashIcon);
        WindowManager.LayoutParams trashParams = new WindowManager.LayoutParams();
        trashParams.copyFrom(params);
        trashParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        trashParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        trashParams.x = 0;
        trashParams.y = safeInset.bottom;
        windowManager.addView(trashView, trashParams);
    }

    private void removeTrash() {
        if (trashView != null) {
            windowManager.removeViewImmediate(trashView);
            trashView = null;
        }
    }

    /** The view's centre is within a fifth of the screen width of the trash at the bottom centre. */
    private boolean isOverTrash() {
        DisplayMetrics screen = screen();
        int radius = screen.widthPixels / 5;
        int centerX = params.x + floatingView.getWidth() / 2 - screen.widthPixels / 2;
        int centerY = params.y + floatingView.getHeight() / 2 - safeInset.bottom;
        return centerX * centerX + centerY * centerY <= radius * radius;
    }

    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE: {
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.abs(dx) < TOUCH_SLOP && Math.abs(dy) < TOUCH_SLOP) return false;
                    if (!dragging) {
                        dragging = true;
                        owner.onDragStarted();
                        showTrash();
                    }
                    params.x = startX + (int) dx;
                    params.y = startY - (int) dy;
                    windowManager.updateViewLayout(view, params);
                    if (trashView != null && actionTrashIcon != 0) {
                        trashView.setImageResource(isOverTrash() ? actionTrashIcon : fixedTrashIcon);
                    }
                    if (layoutListener != null) layoutListener.onLayoutParamsUpdated(params);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) return false;
                    dragging = false;
                    boolean trashed = trashView != null && isOverTrash();
                    removeTrash();
                    if (trashed) {
                        owner.onRemovedToTrash();
                    } else {
                        owner.onPositionChanged(false, params.x, params.y);
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
