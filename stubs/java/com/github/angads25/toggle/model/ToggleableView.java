// Stand-in for the angads25 toggle library (not served on Maven Central): the base of its switch
// views, holding the listener told when the user toggles the switch.
package com.github.angads25.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class ToggleableView extends View {
    protected OnToggledListener onToggledListener;

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }
}
