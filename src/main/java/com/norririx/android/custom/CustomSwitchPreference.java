/*
 * Binds the preference row to a LabeledSwitch found by ResourceIds.switch_widget, keeps that
 * widget's on state and colors matching the preference's checked value, and writes each user
 * toggle to the SharedPreferences file named after the app package, under the preference key.
 * onBindViewHolder captures the widget and attaches the toggle listener. Both setSwitchOn and
 * onSwitchToggled go through IntentHelper.applySwitchColors, so the colors follow the state
 * whichever side changes it.
 */
package com.norririx.android.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;

import app.dialog.IntentHelper;

import app.resources2.ResourceIds;

public class CustomSwitchPreference extends SwitchPreference {

    public CustomSwitchPreference(Context context, AttributeSet attrs,
                                  int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context) {
        super(context);
    }

    /**
     * Replaced on every bind and null until a bind finds the widget; setSwitchOn depends on that
     * null check.
     */
    public LabeledSwitch labeledSwitch;

    /**
     * Runs on each user toggle: it updates the checked value, recolors the widget, then stores
     * isOn asynchronously through apply().
     */
    private void onSwitchToggled(SharedPreferences preferences, ToggleableView toggleableView, boolean isOn) {

        setChecked(isOn);

        IntentHelper.applySwitchColors(this.getContext(), isOn, labeledSwitch);

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(getKey(), isOn).apply();
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        Context context = getContext();

        final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (preferences != null) {
            // The cast throws if the view under that id is not a LabeledSwitch.
            labeledSwitch = (LabeledSwitch) holder.findViewById(ResourceIds.switch_widget);
            if (labeledSwitch != null) {
                setSwitchOn(isChecked());
                labeledSwitch.setOnToggledListener((toggleableView, isOn) -> onSwitchToggled(preferences, toggleableView, isOn));
            }
        }
    }

    public void setSwitchOn(boolean isOn) {
        if (labeledSwitch == null) {
            return;
        }
        labeledSwitch.setOn(isOn);

        IntentHelper.applySwitchColors(this.getContext(), isOn, labeledSwitch);
    }

}
