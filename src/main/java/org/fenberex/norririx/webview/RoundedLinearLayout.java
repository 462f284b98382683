package org.fenberex.norririx.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The web view's container (layout dma_webview, id webview): clips its children to the corner
 * radii WebViewModalController gives it while the page shows as a modal.
 */
public class RoundedLinearLayout extends LinearLayout {
    public float[] cornerRadii;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public RoundedLinearLayout(Context context) {
        super(context);
    }

    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Eight radii in pixels, two per corner: top-left, top-right, bottom-right, bottom-left. */
    public void setCornerRadii(float[] radii) {
        cornerRadii = radii;
        setWillNotDraw(false);
        invalidate();
    }

    /** Drops the corner radii: the content is drawn unclipped again. */
    public void clearCornerRadii() {
        cornerRadii = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerRadii == null) {
            super.dispatchDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
