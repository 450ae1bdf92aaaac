/*
 * Counts the app's activities that are started but not yet stopped and tells MService whether the
 * app is in the foreground. A start reports at once, but a stop reports only after 500 ms. That
 * way, moving from one activity to another never shows a short background phase. Before each post,
 * any pending message 1 is removed, so only the latest check runs, and it reads activeCount when
 * it is handled, not when it was posted.
 */
package com.we.security;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.we.cleaner.services.MService;
import com.we.utils.log.Logger;

class ActivityTracker implements Application.ActivityLifecycleCallbacks{


    /**
     * Rises in onActivityStarted and falls in onActivityStopped; the handler compares it with zero
     * only when message 1 is handled.
     */
    private int activeCount;
    /**
     * Bound to the main looper, so handleMessage runs on the main thread, the same thread that
     * delivers the lifecycle callbacks that change activeCount.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reports whether any activity of the app is still started
            if(msg.what==1){
                // Zero or less means no activity is started: for example, one activity stops (1 to
                // 0), no start follows within 500 ms, and foreground is set to false.
                if(activeCount<=0){
                    MService.setForeground(false);
                }else{
                    MService.setForeground(true);
                }
            }
        }
    };

    public ActivityTracker() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.log("AppCallBack","onActivityCreated------"+activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log("AppCallBack","onActivityDestroyed------"+activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.log("AppCallBack","onActivityPaused------count:"+activeCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.log("AppCallBack","onActivityResumed------count:"+activeCount);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.log("AppCallBack","onActivitySaveInstanceState------"+activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log("AppCallBack","onActivityStarted------"+activity.getLocalClassName());
        activeCount +=1;
        if(handler!=null){
            // Dropping a pending delayed check matters here: if A stops (1 to 0, check due in 500
            // ms) and B starts (0 to 1), the old check is cancelled and the new one reports true
            // at once.
            if(handler.hasMessages(1)){
                handler.removeMessages(1);
            }
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.log("AppCallBack","onActivityStopped------"+activity.getLocalClassName());
        activeCount -=1;

        if(handler!=null){
            if(handler.hasMessages(1)){
                handler.removeMessages(1);
            }
            // The delay gives the next activity time to start; a start inside the 500 ms removes
            // this message before it runs.
            handler.sendEmptyMessageDelayed(1,500);
        }
    }
}
