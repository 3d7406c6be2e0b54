package com.smart.android.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The open activities, oldest first: BaseActivity adds itself on create and removes itself on
 * destroy. Finishing an activity here also removes it from the list.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }

    /**
     * The newest activity, or null when none is open.
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    /**
     * Finishes every open activity of this class.
     */
    public void finishActivity(Class<?> cls) {
        finishActivities(cls);
    }

    public void finishActivities(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity activity : snapshot()) {
            if (list.contains(activity.getClass())) {
                finish(activity);
            }
        }
    }

    /**
     * Finishes every open activity that is not of this class.
     */
    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() != cls) {
                finish(activity);
            }
        }
    }

    public void finishOthers(Activity keep) {
        for (Activity activity : snapshot()) {
            if (activity != keep) {
                finish(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : snapshot()) {
            finish(activity);
        }
    }

    public void finishAllActivities() {
        finishAllActivity();
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void exitApp() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<>(activities);
    }

    private void finish(Activity activity) {
        removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
