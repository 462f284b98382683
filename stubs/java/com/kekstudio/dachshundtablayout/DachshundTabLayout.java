// Stand-in for the dachshund-tab-layout library (not served on Maven Central): a material
// TabLayout whose selection indicator is drawn by an AnimatedIndicatorInterface.
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;
import com.kekstudio.dachshundtablayout.indicators.AnimatedIndicatorInterface;

public class DachshundTabLayout extends TabLayout {
    private AnimatedIndicatorInterface animatedIndicator;

    public DachshundTabLayout(Context context) {
        this(context, null);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Replaces the built-in indicator with the given one. */
    public void setAnimatedIndicator(AnimatedIndicatorInterface animatedIndicator) {
        this.animatedIndicator = animatedIndicator;
        setSelectedTabIndicatorHeight(0);
        invalidate();
    }

    public AnimatedIndicatorInterface getAnimatedIndicator() {
        return animatedIndicator;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animatedIndicator != null) {
            animatedIndicator.draw(canvas);
        }
    }
}
