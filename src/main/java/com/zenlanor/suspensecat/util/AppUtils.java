/*
 * Static helpers about the running app: the installed version name from PackageManager, the
 * channel fixed in AppConfig, whether a package has a running task, and starting a component in a
 * new task with a string code. None of them keep state; each reads the system through the Context
 * passed in.
 */
package com.zenlanor.suspensecat.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zenlanor.suspensecat.AppConfig;

import java.util.List;

/**
 * App信息工具类
 */
public class AppUtils {

    /**
     * The installed version name, or "" if the package cannot be found.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 requests only the basic package info, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getChannel(Context context) {
        return AppConfig.CHANNEL;
    }

    /**
     * True when a task of the package is running, i.e. its activities are open in the foreground or
     * background.
     */
    @SuppressWarnings("deprecation")
    public static boolean isTaskRunning(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Lists at most 100 tasks, most recent first; the deprecation warning for this call is
        // suppressed on the method.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                // baseActivity is the root activity of the task, so a task counts for the package
                // that started it; a task with a null baseActivity is skipped.
                if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the component in a new task; the code goes in the extra "flag", which WelcomeActivity
     * reads.
     */
    public static void startComponent(Context context, ComponentName component, String code) {
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.putExtra("flag", code);
        // NEW_TASK is required when the context is not an Activity, such as an application context
        // or a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
