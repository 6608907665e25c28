/*
 * Process-wide singleton holding a list of activities; each push first removes entries that are
 * finishing or destroyed, then appends the new one.
 */
package com.welmerix.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开过的activity
 */
public class MyActivityManager {

    private static MyActivityManager instance;
    private List<Activity> activitys = new ArrayList<Activity>();

    public static MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        Iterator<Activity> it = activitys.iterator();
        while (it.hasNext()) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        // Duplicates are not checked, so pushing the same activity twice stores it twice.
        activitys.add(activity);
    }
}
