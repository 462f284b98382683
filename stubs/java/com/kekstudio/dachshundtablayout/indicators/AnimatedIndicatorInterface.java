// Stand-in for the dachshund-tab-layout library: an indicator that DachshundTabLayout draws.
package com.kekstudio.dachshundtablayout.indicators;

import android.graphics.Canvas;

public interface AnimatedIndicatorInterface {
    void draw(Canvas canvas);
}
