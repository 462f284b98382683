package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.florent37.singledateandtimepicker.widget.WheelDayPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.resources2.ResourceIds;

/**
 * Stand-in for the date-time picker library's view (the library is not served by a package
 * registry): three wheels, day (today and the next 365 days), hour and minute (in steps), that
 * never go below the minimum date and tell listeners each change.
 */
public class SingleDateAndTimePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    private static final int DAYS = 366;

    private final WheelDayPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private final Calendar today = Calendar.getInstance();
    private int stepMinutes = 1;
    private Date minDate;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        dayPicker = new WheelDayPicker(context);
        dayPicker.setId(ResourceIds.daysPicker);
        String[] days = new String[DAYS];
        Calendar day = (Calendar) today.clone();
        for (int i = 0; i < DAYS; i++) {
            days[i] = DateFormat.getMediumDateFormat(context).format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(DAYS - 1);
        dayPicker.setDisplayedValues(days);
        hourPicker = new NumberPicker(context);
        minutePicker = new NumberPicker(context);
        setIsAmPm(false);
        setStepMinutes(1);
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> onWheelChanged();
        for (NumberPicker p : new NumberPicker[]{dayPicker, hourPicker, minutePicker}) {
            p.setOnValueChangedListener(onChange);
            addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public Date getDate() {
        Calendar c = (Calendar) today.clone();
        c.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        c.set(Calendar.MINUTE, minutePicker.getValue() * stepMinutes);
        return c.getTime();
    }

    /** Shows the date, rounded up to the minute step. */
    public void setDefaultDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int rest = c.get(Calendar.MINUTE) % stepMinutes;
        if (rest != 0) {
            c.add(Calendar.MINUTE, stepMinutes - rest);
        }
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        int offset = (int) Math.round((d.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
        dayPicker.setValue(Math.max(0, Math.min(DAYS - 1, offset)));
        hourPicker.setValue(c.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(c.get(Calendar.MINUTE) / stepMinutes);
    }

    public void setStepMinutes(int step) {
        Date current = minutePicker.getMaxValue() > 0 ? getDate() : null;
        stepMinutes = Math.max(1, step);
        int count = (60 + stepMinutes - 1) / stepMinutes;
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = String.format("%02d", i * stepMinutes);
        }
        minutePicker.setDisplayedValues(null);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(count - 1);
        minutePicker.setDisplayedValues(values);
        if (current != null) {
            setDefaultDate(current);
        }
    }

    public void setIsAmPm(boolean isAmPm) {
        String[] values = new String[24];
        for (int h = 0; h < 24; h++) {
            values[h] = isAmPm ? ((h + 11) % 12 + 1) + (h < 12 ? " AM" : " PM") : String.format("%02d", h);
        }
        hourPicker.setDisplayedValues(null);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setDisplayedValues(values);
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        if (getDate().before(minDate)) {
            setDefaultDate(minDate);
        }
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    private void onWheelChanged() {
        if (minDate != null && getDate().before(minDate)) {
            setDefaultDate(minDate);
        }
        Date date = getDate();
        String displayed = dayPicker.getDisplayedValues()[dayPicker.getValue()] + " "
                + hourPicker.getDisplayedValues()[hourPicker.getValue()] + ":"
                + minutePicker.getDisplayedValues()[minutePicker.getValue()];
        for (OnDateChangedListener l : listeners) {
            l.onDateChanged(displayed, date);
        }
    }
}
