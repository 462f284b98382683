// Stand-in for the angads25 toggle library (not served on Maven Central): the base of its switch
// views, an on state and a listener told of each toggle by the user.
package com.github.angads25.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public abstract class ToggleableView extends View {
    protected boolean isOn;
    protected OnToggledListener onToggledListener;

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        this.isOn = on;
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }
}
