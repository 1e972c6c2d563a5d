/*
 * Tracks open activities in one process-wide stack, created lazily on the first getActivityManager
 * call. A push moves an activity to the top even if it is already present. currentActivity scans
 * down from the top and skips finishing screens. The pop methods take entries off the stack before
 * calling finish.
 */
package com.mitavik.yundianchong.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the open screens. BaseActivity and MySwipeBackActivity push themselves in onCreate
 * and remove themselves in onDestroy.
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * The top is the most recently pushed activity; each activity appears at most once because
     * pushActivity removes it first.
     */
    private Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        // Removing first keeps each activity once: pushing A, B, then A again leaves [B, A] with A
        // on top.
        activityStack.remove(activity);
        activityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The screen created last that is still open and not closing, or null when there is none.
     */
    public Activity currentActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (!activityStack.get(i).isFinishing()) {
                return activityStack.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes every open screen of the given class. They leave the stack at once, so
     * currentActivity() no longer returns them while they close.
     */
    public void popActivityByClass(Class<?> cls) {
        // Matches exact classes only, so a subclass of cls is not finished. Matches are collected
        // first because removing from the stack while iterating it would throw
        // ConcurrentModificationException.
        List<Activity> found = new ArrayList<Activity>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every open screen, e.g. when the app exits.
     */
    public void popAllActivity() {
        // Copied and cleared before finishing, so a later removeActivity from onDestroy finds
        // nothing to remove and does no harm.
        List<Activity> all = new ArrayList<Activity>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            activity.finish();
        }
    }
}
