/*
 * A spinner that tracks whether its dropdown is open and reports opening and closing to an
 * optional listener. A click sets the opened flag and calls onSpinnerOpened before the normal
 * popup is shown. When the window regains focus while the flag is set, close() clears the flag and
 * calls onSpinnerClosed.
 */
package com.norririx.bus.dmaforbusiness.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {

    public boolean isOpened() {
        return opened;
    }

    public void close(){
        this.opened = false;
        if(listener != null){
            listener.onSpinnerClosed(this);
        }
    }

    public interface SpinnerEventsListener{
        public void onSpinnerOpened(AppCompatSpinner spinner);
        public void onSpinnerClosed(AppCompatSpinner spinner);
    }

    public boolean opened = false;
    public SpinnerEventsListener listener;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only regained focus while opened triggers close(). Because close() clears the flag, the
        // listener hears at most one close per opening, and a loss of focus does nothing.
        if (isOpened() && hasFocus){
            close();
        }
    }

    @Override
    public boolean performClick() {
        opened = true;
        if(listener != null){
            listener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    public void setSpinnerEventsListener(SpinnerEventsListener listener){
        this.listener = listener;
    }

    public CustomSpinner(Context context)
    {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet paramAttributeSet,
                         int paramInt)
    {
        super(context, paramAttributeSet, paramInt);
    }
}
