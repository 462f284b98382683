package com.farmerbb.notepad.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.farmerbb.notepad.model.Note;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the Notepad library's note editor (not served by a package registry): edits the
 * note named by the "filename" extra, or a new one that starts with the "initialContent" extra,
 * and saves it when the screen is left; an empty new note is not stored.
 */
public class NoteEditActivity extends AppCompatActivity {

    public static final String EXTRA_FILENAME = "filename";

    private Note note;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String filename = getIntent().getStringExtra(EXTRA_FILENAME);
        if (filename != null) {
            note = Note.load(new File(Note.folder(this), filename));
        } else {
            note = Note.create(this);
            String initial = getIntent().getStringExtra("initialContent");
            note.setContent(initial == null ? "" : initial);
        }
        editText = new EditText(this);
        editText.setGravity(Gravity.TOP);
        editText.setText(note.getContent());
        setContentView(editText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        note.setContent(editText.getText().toString());
        if (!note.getFile().exists() && TextUtils.isEmpty(note.getContent())) {
            return;
        }
        try {
            note.save();
        } catch (IOException e) {
            android.util.Log.e("NoteEditActivity", "cannot save note", e);
        }
    }
}
