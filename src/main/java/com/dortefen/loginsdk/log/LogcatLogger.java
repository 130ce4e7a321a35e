package com.dortefen.loginsdk.log;

import android.util.Log;

import com.dortefen.loginsdk.external.ILogger;

/**
 * 控制台日志: writes each line to logcat under the app's package name, then hands it to the app's logger.
 */
public class LogcatLogger implements ILogger {
    private final String packageName;
    private final ILogger next;

    public LogcatLogger(String packageName, ILogger next) {
        this.packageName = packageName;
        this.next = next;
    }

    @Override
    public void log(String tag, String msg) {
        Log.i(packageName, tag + ": " + msg);
        next.log(tag, msg);
    }
}
