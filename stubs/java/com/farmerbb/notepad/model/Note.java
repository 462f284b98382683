package com.farmerbb.notepad.model;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the Notepad library's note model (the library is not served by a package registry):
 * one note is one text file in the app's files folder "notes", named by its creation time.
 */
public class Note {

    private final File file;
    private String content;

    public Note(File file, String content) {
        this.file = file;
        this.content = content;
    }

    public static File folder(Context context) {
        File dir = new File(context.getFilesDir(), "notes");
        dir.mkdirs();
        return dir;
    }

    /** All stored notes, newest first. */
    public static ArrayList<Note> loadAll(Context context) {
        File[] files = folder(context).listFiles();
        ArrayList<Note> notes = new ArrayList<>();
        if (files == null) {
            return notes;
        }
        Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
        for (File f : files) {
            notes.add(load(f));
        }
        return notes;
    }

    public static Note load(File file) {
        try {
            return new Note(file, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new Note(file, "");
        }
    }

    /** A note not stored yet; save() writes it. */
    public static Note create(Context context) {
        return new Note(new File(folder(context), String.format("%019d", System.currentTimeMillis())), "");
    }

    public String getContent() {
        return content;
    }

    public File getFile() {
        return file;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void save() throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    public boolean delete() {
        return file.delete();
    }
}
