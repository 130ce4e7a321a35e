package com.dortefen.loginsdk.log;

import com.dortefen.loginsdk.external.ILogger;

/**
 * The app's sink when it plugs in none: the SDK's own loggers write the lines, this one adds nothing.
 */
public class DefaultLogger implements ILogger {
    @Override
    public void log(String tag, String msg) {
    }
}
