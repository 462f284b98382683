// Stand-in for the angads25 toggle library (not served on Maven Central): a switch view that
// flips its on state when clicked and tells its listener.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {
    private boolean on;

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setOn(!on);
            if (onToggledListener != null) onToggledListener.onSwitched(this, on);
        });
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }
}
