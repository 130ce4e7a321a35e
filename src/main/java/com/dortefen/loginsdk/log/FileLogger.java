package com.dortefen.loginsdk.log;

import com.dortefen.loginsdk.external.ILogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件日志: appends each line to "&lt;package&gt;.loginsdk.log" in the app's temporary folder
 * (java.io.tmpdir, the app's cache folder on a phone), then hands it to the app's logger.
 */
public class FileLogger implements ILogger {
    private final File file;
    private final ILogger next;

    public FileLogger(String packageName, ILogger next) {
        this.file = new File(System.getProperty("java.io.tmpdir"), packageName + ".loginsdk.log");
        this.next = next;
    }

    @Override
    public synchronized void log(String tag, String msg) {
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(tag + ": " + msg + "\n");
        } catch (IOException e) {
            // a log line that cannot be written is dropped
        }
        next.log(tag, msg);
    }

    synchronized void clear() {
        file.delete();
    }
}
