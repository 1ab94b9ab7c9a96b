/*
 * Counts started activities through lifecycle callbacks. When the count falls to zero, it
 * schedules a task on a shared handler that runs thirty minutes later and exits the app if it is
 * still not in the foreground. Any activity start cancels the pending task. Each register call
 * creates a separate tracker with its own counter.
 */
package com.elrivel.debugtool.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.util.AppUtils;

public class LifecycleTracker {

  /**
   * Bound to the looper of the thread that first loads this class; that is the main thread when
   * the class is reached through App.onCreate.
   */
  private static Handler handler = new Handler();

  private int startedCount;

  private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
      ++startedCount;
      cancelExitCheck();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
      // With two activities started, the count is 2; stopping one leaves 1 and nothing is
      // scheduled; stopping the second brings it to 0 and schedules the exit check.
      --startedCount;
      if (startedCount == 0) {
        scheduleExitCheck();
      }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
  };

  private Runnable exitTask = () -> {
    // The foreground state is checked again when the delay ends, so the app stays running if it
    // returned in the meantime.
    if (!AppUtils.isAppForeground()) {
      Logger.d("finish");
      AppUtils.exitApp();
    }
  };

  public static void register(@NonNull Application application) {
    LifecycleTracker tracker = new LifecycleTracker();
    application.registerActivityLifecycleCallbacks(tracker.lifecycleCallbacks);
  }

  public void cancelExitCheck() {
    handler.removeCallbacks(exitTask);
  }

  public void scheduleExitCheck() {
    // Removing the pending task first keeps only one exit check queued. The delay is 30 × 60 ×
    // 1000 = 1,800,000 ms, or 30 minutes.
    handler.removeCallbacks(exitTask);
    handler.postDelayed(exitTask, 30 * 60 * 1000);
  }
}
