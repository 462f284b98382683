package org.fenberex.norririx.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fenberex.norririx.app.BaseApplication;

public class ParallelImageLoader {

    /**
     * Starts one thread per URL, so imageUrls must be non-empty: a pool size of 0 throws
     * IllegalArgumentException. Results keep the order of imageUrls, and a slot stays null when
     * its load or decode fails.
     */
    public static void loadImagesInParallel(String[] imageUrls, ImageLoadCallback callback) {
        ExecutorService executor = Executors.newFixedThreadPool(imageUrls.length);
        CountDownLatch latch = new CountDownLatch(imageUrls.length);
        Bitmap[] results = new Bitmap[imageUrls.length];

        for (int i = 0; i < imageUrls.length; i++) {
            final int index = i;
            executor.submit(() -> {
                try {
                    BaseApplication.i("loadImagesInParallel starting load image i=" + index);
                    URL url = new URL(imageUrls[index]);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try {
                        connection.setRequestMethod("GET");

                        try (InputStream input = connection.getInputStream()) {
                            Bitmap bitmap = BitmapFactory.decodeStream(input);
                            results[index] = bitmap;
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    BaseApplication.e("loadImagesInParallel[image i= " + index + "] err: " + e.getLocalizedMessage());
                } finally {
                    // Counted down in finally so that a failed load still lets the callback fire.
                    latch.countDown();
                }
            });
        }

        // Only stops new tasks; the loads already submitted still finish.
        executor.shutdown();

        // Waits off the calling thread, and the callback runs on this new thread. The latch makes
        // every result written before countDown visible here.
        new Thread(() -> {
            try {
                latch.await();
                callback.onImagesLoaded(results);
            } catch (InterruptedException e) {
                BaseApplication.e("loadImagesInParallel err: " + e.getLocalizedMessage());
            }
        }).start();
    }

    /** Receives the loaded bitmaps, in the order of the URLs, with null where a load failed. */
    public interface ImageLoadCallback {
        void onImagesLoaded(Bitmap[] images);
    }
}
