package app.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.indicators.AnimatedIndicatorInterface;

/**
 * A rounded bar under the selected tab that slides to the newly selected tab.
 */
public class AnimatedTabIndicator implements AnimatedIndicatorInterface, TabLayout.OnTabSelectedListener {
    private static final long DURATION_MS = 300;

    private final DachshundTabLayout tabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_MS);
    private int fromPosition;
    private int toPosition;

    public AnimatedTabIndicator(DachshundTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        paint.setColor(tabLayout.getTabTextColors() != null
                ? tabLayout.getTabTextColors().getDefaultColor() : 0xFFFFFFFF);
        animator.addUpdateListener(animation -> tabLayout.invalidate());
        tabLayout.addOnTabSelectedListener(this);
    }

    /** The tab the bar stands under before any selection change. */
    public void setInitialPosition(int position) {
        fromPosition = position;
        toPosition = position;
        tabLayout.invalidate();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fromPosition = toPosition;
        toPosition = tab.getPosition();
        animator.start();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void draw(Canvas canvas) {
        View from = tabView(fromPosition);
        View to = tabView(toPosition);
        if (from == null || to == null) {
            return;
        }
        float progress = animator.isRunning() ? (float) animator.getAnimatedValue() : 1f;
        float left = from.getLeft() + (to.getLeft() - from.getLeft()) * progress;
        float right = from.getRight() + (to.getRight() - from.getRight()) * progress;
        float height = tabLayout.getHeight() / 16f;
        bar.set(left, tabLayout.getHeight() - height, right, tabLayout.getHeight());
        canvas.drawRoundRect(bar, height / 2, height / 2, paint);
    }

    private View tabView(int position) {
        if (tabLayout.getChildCount() == 0) {
            return null;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        return position < strip.getChildCount() ? strip.getChildAt(position) : null;
    }
}
