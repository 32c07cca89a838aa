package net.cylalix.app.eyu.recast.rx;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/** The app's event bus on RxJava: events posted reach every current subscriber. */
public class RxBus {
    private static final FlowableProcessor<Object> BUS = PublishProcessor.create().toSerialized();

    public static void postEvent(Object event) {
        BUS.onNext(event);
    }

    public static Flowable<Object> toFlowable() {
        return BUS;
    }
}
