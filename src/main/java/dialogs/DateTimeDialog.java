package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a day and time (from now on, in 5-minute steps) in a dialog; OK gives the date to the
 * listener, Cancel or Back tells it onCancel.
 */
public class DateTimeDialog {

    public interface Listener {
        void onDateSet(Date date);

        void onCancel();
    }

    private final Context context;
    private Calendar initialDate = Calendar.getInstance();
    private Listener listener;

    public DateTimeDialog(Context context) {
        this.context = context;
    }

    public void setInitialDate(Calendar initialDate) {
        this.initialDate = initialDate;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        SingleDateAndTimePicker picker = new SingleDateAndTimePicker(context);
        picker.setStepMinutes(5);
        picker.setIsAmPm(false);
        picker.setDefaultDate(initialDate.getTime());
        picker.setMinDate(new Date());
        new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) listener.onDateSet(picker.getDate());
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    if (listener != null) listener.onCancel();
                })
                .show();
    }
}
