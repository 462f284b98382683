package notes.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.resources2.LayoutRes;
import app.resources.ViewIds;

import pg.b_2;

import com.farmerbb.notepad.model.Note;

import java.util.ArrayList;

/**
 * NoteAdapter provides the list items for the notes list
 */

public class NoteAdapter extends ArrayAdapter<Note> {

    /**
     * Called to instantiate the notes list
     *
     * @param context the context used to load the layout
     * @param notes the notes to show
     */
    public NoteAdapter(Context context, ArrayList<Note> notes) {
        super(context, LayoutRes.row_layout, notes);
    }

    /**
     * Gets the note list row view instantiated from the note and manages the view
     *
     * @param position current position of adapter
     * @param convertView the view of note row
     * @param parent the parent view group
     * @return convertView the note row view
     * @see Note
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String noteText = getItem(position).getContent();

        if (convertView == null) {
            // Inflate only when no recycled row is offered; false leaves attaching the row to the
            // list itself.
            convertView = LayoutInflater.from(getContext()).inflate(LayoutRes.row_layout, parent, false);
        }

        TextView title = convertView.findViewById(ViewIds.noteTitle);
        TextView text = convertView.findViewById(ViewIds.noteText);

        // Content "<t> Shopping </t> milk" gives the title "Shopping" and the body "milk".
        // TextUtils.isEmpty also covers null, so trim is never called on null.
        String titleText = b_2.h(noteText, "<t>", "</t>");
        if (!TextUtils.isEmpty(titleText)) {
            titleText = titleText.trim();
        }
        title.setText(titleText);

        // With an empty or missing title the whole content, tags included, stays as the body.
        if (!TextUtils.isEmpty(titleText)) {
            noteText = b_2.g(noteText, "</t>");
        }

        if (!TextUtils.isEmpty(noteText)) {
            noteText = noteText.trim();
        }
        text.setText(noteText);

        // This is the file name the default shared preferences use, and it is read again for every
        // row.
        SharedPreferences prefs = getContext().getSharedPreferences(getContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);

        String theme = prefs.getString("theme", "light-sans");
        // The checks are not exclusive and later matches win, so a theme containing both "sans"
        // and "serif" ends up SERIF.
        if (theme.contains("sans")) {
            title.setTypeface(Typeface.SANS_SERIF);
            text.setTypeface(Typeface.SANS_SERIF);
        }
        if (theme.contains("serif")) {
            title.setTypeface(Typeface.SERIF);
            text.setTypeface(Typeface.SERIF);
        }
        if (theme.contains("monospace")) {
            title.setTypeface(Typeface.MONOSPACE);
            text.setTypeface(Typeface.MONOSPACE);
        }

        String size = prefs.getString("font_size", "normal");
        // Sizes are in sp, with the title always 2 above the body. An unknown value leaves
        // whatever size the layout or a recycled row already has.
        switch (size) {
            case "small":
                title.setTextSize(14);
                text.setTextSize(12);
                break;
            case "large":
                title.setTextSize(18);
                text.setTextSize(16);
                break;
            case "largest":
                title.setTextSize(20);
                text.setTextSize(18);
                break;
            case "smallest":
                title.setTextSize(12);
                text.setTextSize(10);
                break;
            case "normal":
                title.setTextSize(16);
                text.setTextSize(14);
                break;
            default:
                break;
        }

        return convertView;
    }

}
