package com.projects.jjzgja;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Base of the tests: the stand-in server runs on 127.0.0.1 with the app's settings pointed at it,
 * the app starts from its manifest (MApplication, then the activity), and every activity a test
 * starts is destroyed afterwards so EventBus and ActivityManageUtil hold no stale screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    private static StandInServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() {
        synchronized (AppTestSupport.class) {
            if (server == null) {
                server = StandInServer.start(0);
            }
            server.useAsAppSettings();
        }
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    protected <A extends Activity> A start(Class<A> type) {
        ActivityController<A> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    /** Recreates a started activity as a rotation does, and returns the new one. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A recreate(A activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return (A) controller.recreate().get();
            }
        }
        throw new AssertionError("not started by this test: " + activity);
    }

    /** Starts the activity that the previous screen asked for, as the system would. */
    protected <A extends Activity> A startNext(Activity from, Class<A> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Idles the main looper until the condition holds (a reply from the server has arrived). */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of the visible TextViews below the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
