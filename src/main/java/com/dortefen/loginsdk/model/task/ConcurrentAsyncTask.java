package com.dortefen.loginsdk.model.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * An AsyncTask whose tasks run side by side on a shared pool: doInBackground on the pool,
 * onPostExecute on the main thread, after which the task is FINISHED.
 */
public abstract class ConcurrentAsyncTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private volatile Status status = Status.PENDING;

    public final Status getStatus() {
        return status;
    }

    @SafeVarargs
    public final ConcurrentAsyncTask<Params, Progress, Result> execute(final Params... params) {
        status = Status.RUNNING;
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final Result result = doInBackground(params);
            main.post(() -> {
                onPostExecute(result);
                status = Status.FINISHED;
            });
        });
        return this;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }
}
