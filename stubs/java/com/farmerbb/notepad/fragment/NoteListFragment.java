package com.farmerbb.notepad.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.farmerbb.notepad.activity.NoteEditActivity;
import com.farmerbb.notepad.model.Note;

import app.resources2.StringResources;
import notes.list.NoteAdapter;

/**
 * Stand-in for the Notepad library's note list (not served by a package registry): lists the
 * stored notes through the app's NoteAdapter, reloads them on resume, opens a note in
 * NoteEditActivity on click and deletes it on long click.
 */
public class NoteListFragment extends Fragment {

    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        TextView empty = new TextView(inflater.getContext());
        empty.setText(StringResources.no_notes_found);
        root.addView(listView);
        root.addView(empty);
        listView.setEmptyView(empty);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Note note = (Note) parent.getItemAtPosition(position);
            startActivity(new Intent(getContext(), NoteEditActivity.class)
                    .putExtra(NoteEditActivity.EXTRA_FILENAME, note.getFile().getName()));
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            ((Note) parent.getItemAtPosition(position)).delete();
            reload();
            return true;
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    public void reload() {
        listView.setAdapter(new NoteAdapter(requireContext(), Note.loadAll(requireContext())));
    }
}
