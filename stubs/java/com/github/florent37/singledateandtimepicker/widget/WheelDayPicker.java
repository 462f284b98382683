package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

/**
 * Stand-in for the date-time picker library's day wheel (the library is not served by a package
 * registry): a NumberPicker over day offsets from today, shown as dates.
 */
public class WheelDayPicker extends NumberPicker {

    public static final int ALIGN_CENTER = 0, ALIGN_LEFT = 1, ALIGN_RIGHT = 2;

    public WheelDayPicker(Context context) {
        super(context);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemAlign(int align) {
        setTextAlignment(align == ALIGN_LEFT ? View.TEXT_ALIGNMENT_VIEW_START
                : align == ALIGN_RIGHT ? View.TEXT_ALIGNMENT_VIEW_END : View.TEXT_ALIGNMENT_CENTER);
    }
}
