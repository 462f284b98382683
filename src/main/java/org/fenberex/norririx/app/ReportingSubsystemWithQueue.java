package org.fenberex.norririx.app;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A reporting subsystem whose reports wait in a queue kept in a file until doSend delivers them;
 * enqueue adds one and tries to report.
 */
public abstract class ReportingSubsystemWithQueue extends ReportingSubsystem {
    public final Queue queue;

    public ReportingSubsystemWithQueue(Context context, String name, String url) {
        super(context, name, url);
        this.queue = new Queue(new File(application.getFilesDir(), name + ".queue"));
    }

    public void enqueue(String report) {
        queue.add(report);
        tryReport();
    }

    /** One report a line, oldest first; lines of a report are joined by spaces. */
    public static class Queue {
        private final File file;
        private final List<String> items = new ArrayList<>();

        public Queue(File file) {
            this.file = file;
            if (file.exists()) {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                    for (String line; (line = r.readLine()) != null; ) {
                        if (!line.isEmpty()) items.add(line);
                    }
                } catch (IOException ex) {
                    BaseApplication.e("queue " + file + ": " + ex);
                }
            }
        }

        public synchronized void add(String item) {
            items.add(item.replace('\n', ' ').replace('\r', ' '));
            save();
        }

        public synchronized List<String> getAll() {
            return new ArrayList<>(items);
        }

        /** Drops the count oldest reports. */
        public synchronized void remove(int count) {
            items.subList(0, Math.min(count, items.size())).clear();
            save();
        }

        public synchronized int size() {
            return items.size();
        }

        private void save() {
            try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                for (String item : items) {
                    w.write(item);
                    w.write('\n');
                }
            } catch (IOException ex) {
                BaseApplication.e("queue " + file + ": " + ex);
            }
        }
    }
}
