/*
 * Runs a task's background step on a shared, unbounded cached thread pool, so several tasks run at
 * once, and posts the result to the main thread; execute calls onPreExecute, then doInBackground,
 * then onPostExecute.
 */
package net.cylalix.app.eyu.http.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's AsyncTask: doInBackground runs on a shared pool of background threads (several tasks
 * at once), onPostExecute then on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        // Runs on the calling thread before the work is queued; execute then returns at once.
        onPreExecute();
        EXECUTOR.execute(() -> {
            try {
                final Result result = doInBackground(params);
                MAIN.post(() -> onPostExecute(result));
            } catch (RuntimeException e) {
                // A RuntimeException from doInBackground is only logged, and onPostExecute is then
                // never called for this run.
                Log.e("AsyncTask", "doInBackground failed", e);
            }
        });
        return this;
    }
}
