/*
 * Keeps one process-wide AppManager that holds the open activities in a Stack, in the order they
 * were added.
 */
package com.pelvotra.music_center;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's stack of open activities: each screen adds itself in onCreate and removes itself in
 * onDestroy.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Creates the single instance on first use; synchronized so two threads calling at once can't
     * each make one.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first matching entry; an activity that was never added leaves the stack
        // unchanged.
        activityStack.remove(activity);
    }
}
