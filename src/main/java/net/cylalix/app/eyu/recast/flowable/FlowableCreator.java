package net.cylalix.app.eyu.recast.flowable;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a piece of work on the io scheduler and hands its result to the main thread.
 */
public class FlowableCreator {

    private static final String TAG = "FlowableCreator";

    /** The work as a Flowable of run()'s value; the caller picks the schedulers. */
    public interface OnFlowableRun<T> {
        T run();
    }

    /**
     * Work on a background thread, result on the main thread. Override work() (or b()) and
     * onResult() (or f()): each pair is one method under two names.
     */
    public static abstract class OnWork<T> {
        public T work() {
            return b();
        }

        public T b() {
            return work();
        }

        public void onResult(T result) {
            f(result);
        }

        public void f(T result) {
            onResult(result);
        }
    }

    public static <T> Flowable<T> create(final OnFlowableRun<T> run) {
        return Flowable.create(emitter -> {
            emitter.onNext(run.run());
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    public static <T> void create(OnWork<T> work) {
        create(null, null, work);
    }

    /** The result is dropped once the provider's screen is destroyed. */
    public static <T> void create(LifecycleProvider lifecycleProvider, OnWork<T> work) {
        create(lifecycleProvider, null, work);
    }

    /** As above; the result is also dropped when context is an Activity that is finishing. */
    @SuppressWarnings("unchecked")
    public static <T> void create(LifecycleProvider lifecycleProvider, final Context context, final OnWork<T> work) {
        // The value travels in an array, as the work may return null.
        Flowable<Object[]> flowable = Flowable.fromCallable(() -> new Object[]{work.work()})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (lifecycleProvider != null) {
            flowable = flowable.compose(lifecycleProvider.bindToLifecycle());
        }
        flowable.subscribe(holder -> {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            work.onResult((T) holder[0]);
        }, e -> Log.e(TAG, "work failed", e));
    }
}
