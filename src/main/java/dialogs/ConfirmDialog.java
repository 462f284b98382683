package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A message with OK and Cancel; OK calls the listener, Cancel only closes.
 */
public class ConfirmDialog {

    public interface Listener {
        void onConfirm();
    }

    private final AlertDialog.Builder builder;

    public ConfirmDialog(Context context, Listener listener, int messageRes) {
        builder = new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, null);
    }

    public void show() {
        builder.show();
    }
}
