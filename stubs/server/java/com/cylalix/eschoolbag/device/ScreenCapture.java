// Stand-in for the system's screen-capture grant (MediaProjection, a device service): grant()
// is the result the consent screen returns; its projection accepts virtual displays, renders
// nothing into them (ScreenEncoder makes the frames) and counts stop(). Like the system, it asks
// for a projection callback only from apps that target API 34 or later (shadow Projection).
package com.cylalix.eschoolbag.device;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

public class ScreenCapture {
    private static final String EXTRA = "android.media.projection.extra.EXTRA_MEDIA_PROJECTION";
    private static final String DESCRIPTOR = "android.media.projection.IMediaProjection";
    /** How often a granted projection was stopped. */
    public final AtomicInteger stops = new AtomicInteger();

    /** The data Intent of an accepted capture request. */
    public Intent grant() throws ClassNotFoundException {
        final Binder binder = new Binder();
        Class<?> type = Class.forName(DESCRIPTOR);
        IInterface projection = (IInterface) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "stop":
                            stops.incrementAndGet();
                            return null;
                        case "applyVirtualDisplayFlags":
                            return args[0];
                        case "isValid":
                        case "canProjectVideo":
                            return true;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            Class<?> r = method.getReturnType();
                            return r == boolean.class ? false : r == int.class ? 0 : null;
                    }
                });
        binder.attachInterface(projection, DESCRIPTOR);
        Bundle extras = new Bundle();
        extras.putBinder(EXTRA, binder);
        return new Intent().putExtras(extras);
    }

    @Implements(MediaProjection.class)
    public static class Projection {
        @Implementation
        protected boolean shouldMediaProjectionRequireCallback() {
            return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 34;
        }
    }
}
