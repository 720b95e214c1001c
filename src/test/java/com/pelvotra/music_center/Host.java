/*
 * Stands in for the user and the Android host: runs queued main-thread work, moves Robolectric's
 * clock, reads the visible texts of a view tree and draws screens into PNG files. settle() waits
 * in real time for background threads, while advance() jumps the fake clock for timers, so a test
 * picks one by whether the work runs on a thread or on a delay. It holds no state, and every
 * method is static.
 */
package com.pelvotra.music_center;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the host (Android and the user) does, done through Robolectric, for the start and the tests. */
public final class Host {
    private Host() {
    }

    /** Lets worker threads (HTTP, Glide) finish, running what they post to the main thread, without moving the clock. */
    public static void settle(long realMillis) {
        // Wall time, not the looper clock, bounds the loop, because the work it waits for runs on
        // real threads.
        long end = System.currentTimeMillis() + realMillis;
        // The do-while runs at least once, so settle(0) still idles, sleeps 20 ms and idles again;
        // settle(1000) makes about fifty such rounds.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        // A last idle runs whatever the threads posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        // Runs every main-thread task that falls due within millis of fake time, moving the clock
        // forward; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The visible texts of a view tree, in drawing order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible view hides its whole subtree, so none of its children's texts are
        // collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add nothing, and a parent's text comes before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Draws a view tree (an activity's or a dialog's decor view) into a PNG. */
    public static File screenshot(View root, String name) throws Exception {
        // Bitmap.createBitmap throws on a zero size, so a view that has no size yet still gives a
        // 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/screens on first
        // use.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), name);
    }
}
