package net.cylalix.app.eyu;

import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The application of every test: Robolectric starts "Test" + the manifest's application class when
 * there is one. Each test gets a new application but keeps the static state of the classes, while
 * what was still queued on the main looper when the previous test ended is thrown away. A default
 * EventBus whose main-thread delivery was thrown away stays marked busy and delivers no event from
 * another thread again, and ButterKnife, whose re-enabling was thrown away, ignores every click. So
 * each test starts, as a freshly started app does, with new default buses (without the screens of
 * earlier tests on them) and clicks enabled.
 */
public class TestEyuApplication extends EyuApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(com.ypy.eventbus.EventBus.class, "DEFAULT", new com.ypy.eventbus.EventBus());
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }
}
