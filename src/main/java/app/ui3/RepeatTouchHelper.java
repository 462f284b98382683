/*
 * Wires a plus view and a minus view to a bounded long counter. A tap steps the value once, and a
 * long press keeps stepping every repeatDelay milliseconds until the finger lifts or the gesture
 * is cancelled. A Builder collects the settings, and build() hands them to the constructor, which
 * attaches the listeners and reports the initial value. increment and decrement share the value
 * and the bounds, where -1 in minValue or maxValue means no bound, and they call the Listener only
 * when the value actually changes.
 */
package app.ui3;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatTouchHelper {
    /**
     * Defaults match the helper's own: no bounds, step 1, 50 ms delay, no wrapping. plusView and
     * minusView must be set before build() because the constructor binds listeners to both.
     */
    public static final class Builder {
        public View plusView;
        public View minusView;
        public long minValue = -1l;
        public long maxValue = -1L;
        public long initialValue = 0L;
        public long step = 1l;
        public int repeatDelay = 50;
        public boolean wrapAround;
        public Listener listener;

        public Builder() {
        }


        public Builder setRepeatDelay(int repeatDelay) {
            this.repeatDelay = repeatDelay;
            return this;
        }

        public Builder setStep(long step) {
            this.step = step;
            return this;
        }

        public Builder setMinusView(View minusView) {
            this.minusView = minusView;
            return this;
        }

        public Builder setPlusView(View plusView) {
            this.plusView = plusView;
            return this;
        }

        public Builder setWrapAround(boolean wrapAround) {
            this.wrapAround = wrapAround;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMaxValue(long maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder setMinValue(long minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder setInitialValue(long initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        public RepeatTouchHelper build() {
            return new RepeatTouchHelper(this);
        }
    }
    public interface Listener {
        void onValueIncreased(View v, long newValue);
        void onValueDecreased(View v, long newValue);
    }


    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * helper, which must have one, usually the main thread.
     */
    public final Handler handler = new Handler();
    public View plusView;
    public View minusView;
    public long minValue = -1;
    public long maxValue = -1;
    public long value = 0;
    public long step = 1;
    public int repeatDelay = 50;
    public boolean wrapAround = false;
    public Listener listener;

    /**
     * Set by a long click and cleared on ACTION_UP or ACTION_CANCEL; repeatRunnable reschedules
     * itself only while one of these flags is true.
     */
    public boolean incrementing = false;
    public boolean decrementing = false;

    public RepeatTouchHelper(Builder builder) {
        plusView = builder.plusView;
        minusView = builder.minusView;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        value = builder.initialValue;
        step = builder.step;
        repeatDelay = builder.repeatDelay;
        wrapAround = builder.wrapAround;
        listener = builder.listener;

        bindMinusButton();
        bindPlusButton();

        // Both callbacks fire once with the initial value so the caller can show it before any
        // touch.
        if (listener != null) {
            listener.onValueIncreased(plusView, value);
            listener.onValueDecreased(minusView, value);
        }
    }

    /**
     * Each run steps once and reposts itself. After the touch listener clears the flag, the next
     * run does nothing, so the repeat stops within one delay of the release.
     */
    public Runnable repeatRunnable = new Runnable() {
        public void run() {
            if (incrementing) {
                increment();
                handler.postDelayed(this, repeatDelay);
            } else if (decrementing) {
                decrement();
                handler.postDelayed(this, repeatDelay);
            }
        }
    };

    public final void decrement() {
        long newValue = value;

        // A bound of exactly -1 counts as absent, so -1 can't be a real bound. Example with
        // minValue 0, maxValue 10 and step 3: value 1 would drop to -2, so with wrapAround it
        // jumps to 10, and otherwise it stays at 1.
        if (minValue != -1) {
            if (value - step >= minValue) {
                newValue = value - step;
            } else if (wrapAround) {
                // Without a maxValue, the wrap target is 0.
                newValue = maxValue != -1 ? maxValue : 0;
            } else {
                newValue = value;
            }
        } else {
            newValue = value - step;
        }
        // An unchanged value, such as a bound hit without wrapping, produces no callback, so a
        // held button at its limit stays silent.
        if (newValue != value) {
            value = newValue;
            if (listener != null)
                listener.onValueDecreased(minusView, value);
        }
    }

    public final void increment() {
        long newValue = value;
        if (maxValue != -1) {
            // Example with minValue 0, maxValue 10 and step 3: value 9 would pass 10, so
            // wrapAround sends it to 0, and otherwise it stays at 9.
            if (value + step <= maxValue) {
                newValue = value + step;
            } else if (wrapAround) {
                // Without a minValue, the wrap target is 0.
                newValue = minValue != -1 ? minValue : 0;
            } else {
                newValue = value;
            }
        } else {
            newValue = value + step;
        }

        if (newValue != value) {
            value = newValue;
            if (listener != null)
                listener.onValueIncreased(plusView, value);
        }
    }

    public final void bindMinusButton() {
        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrement();
            }
        });


        minusView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                decrementing = true;
                // The first repeated step comes one delay after the long click, which itself fires
                // only after the platform's long-press timeout.
                handler.postDelayed(repeatRunnable, repeatDelay);
                // Returning true consumes the press so no click follows on release.
                return true;
            }
        });
        minusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP or ACTION_CANCEL ends the repeat. Returning false keeps click and
                // long-click detection working.
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (decrementing)
                        decrementing = false;
                }
                return false;
            }
        });
    }

    public final void bindPlusButton() {
        plusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increment();
            }
        });

        plusView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                incrementing = true;
                handler.postDelayed(repeatRunnable, repeatDelay);
                return true;
            }
        });

        plusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Only this view's flag is cleared, so releasing plus never stops a repeat
                    // held on minus.
                    if (incrementing)
                        incrementing = false;
                }
                return false;
            }
        });
    }
}
