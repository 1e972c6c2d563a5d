/*
 * Prepares each Robolectric screen test. It starts a BackendServer, points the app's saved host
 * and the JVM's HTTP proxy at it, and clears RetrofitManager's held instance before any screen
 * runs. Screens opened with launch or follow are kept in controllers and torn down newest first
 * after the test, and event recorders are unregistered from the shared default EventBus. The
 * helpers drive the main looper by hand: idle runs what is due, idleFor moves the clock forward,
 * and waitFor also waits in real time for replies from io threads.
 */
package com.mitavik.yundianchong;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.event.NotifyEvent;
import com.mitavik.yundianchong.http.imp.RetrofitManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the screen tests: a fresh backend stand-in per test, the app pointed at it (host setting,
 * and the proxy setting for the map service's geocoder), and helpers that act as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BackendServer server;
    /**
     * Holds every controller created by launch, in opening order; stopAll walks the list
     * backwards.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The default EventBus outlives the test, so each recorder registered on it is kept here to be
     * unregistered.
     */
    private final List<Events> recorders = new ArrayList<>();

    /** Records the values of the NotifyEvents posted on EventBus. */
    public static class Events {
        final List<Integer> values = new ArrayList<>();

        @Subscribe
        public void onEvent(NotifyEvent e) {
            // EventBus calls this on the posting thread by default, so values are appended in the
            // order they were posted.
            values.add(e.getValue());
        }
    }

    @Before
    public void startBackend() {
        server = BackendServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        UserPre.saveHost(server.url());
        // Cleared after the host is saved; loginAs clears it again after it saves a token.
        RetrofitManager.setmRetrofit(null);
        // ButterKnife's debounced clicks share one static switch that a click on a detached view
        // leaves off; each test starts with it on, as after a frame on a device.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopAll() {
        // Goes newest first, so a screen opened from another is destroyed before the screen that
        // opened it. A controller the test already finished or destroyed may throw, and that error
        // is skipped.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
        for (Events e : recorders) {
            EventBus.getDefault().unregister(e);
        }
        server.stop();
        // Cleared so that a value set during a test does not reach the next test.
        System.clearProperty("location.fix");
    }

    /** The values of the NotifyEvents posted from now until the test ends. */
    protected List<Integer> recordEvents() {
        Events e = new Events();
        EventBus.getDefault().register(e);
        recorders.add(e);
        // The live list is returned, so callers also see values posted after this call.
        return e.values;
    }

    /** Whether a shown TextView under the root has this text. */
    protected static boolean shows(View root, String text) {
        // Because the recursion stops here, an invisible or gone view hides its whole subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The whole text must match exactly; a partial match does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts a screen as the system would, with the given extras (may be null). */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // A given intent keeps its extras; only its target class is set.
        Intent i = intent == null ? new Intent() : intent;
        i.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        ActivityController<T> c = Robolectric.buildActivity(cls, i);
        // Added before setup, so stopAll still tears the screen down if setup throws.
        controllers.add(c);
        // setup runs create, start and resume and makes the window visible; idle then runs the
        // tasks those steps posted.
        c.setup();
        idle();
        return c.get();
    }

    /** Starts the screen that the given one asked for last (as startActivity would). */
    protected Activity follow(Activity from) {
        // Robolectric removes the returned intent from its record of started activities, so a
        // second call does not return the same start again.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("no screen started from " + from.getClass().getSimpleName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a user in as the login screen would leave it: server account, token and UserPre. */
    protected String loginAs(String phone, String password) {
        // addUser returns the token the server issued for the new account, which is also this
        // method's result.
        String token = server.addUser(phone, password);
        BackendServer.User u = server.user(phone);
        UserPre.saveUserId(String.valueOf(u.id));
        UserPre.saveUserName(u.username);
        UserPre.setToken(token);
        UserPre.saveAuthBean(u.authenticateStatus);
        UserPre.setPhoneCall(u.phone);
        RetrofitManager.setmRetrofit(null);
        return token;
    }

    /**
     * Runs what is due on the main looper. An animation that reposts itself (the pull frame's
     * scroller) would run forever on a clock that stands still, so after a long chain of tasks
     * a frame's time passes, as on a device.
     */
    protected void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Tasks are counted from 1, and every 200th task moves the clock 16 ms forward. A task
        // that reposts itself with a delay then becomes not yet due, and the loop ends.
        for (int i = 1; !looper.isIdle(); i++) {
            if (i % 200 == 0) {
                SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 16);
            }
            looper.runOneTask();
        }
    }

    /** Lets the given time pass on the main looper, running each task when it falls due. */
    protected void idleFor(long millis) {
        // For example, idleFor(1500) with a task due at +1000 moves the clock to +1000 and runs
        // that task. It then finds nothing due before +1500, stops, and sets the clock to +1500.
        long end = SystemClock.uptimeMillis() + millis;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            idle();
            // A value of 0 means nothing is scheduled.
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > end || SystemClock.uptimeMillis() >= end) {
                break;
            }
            // Taking the maximum keeps the clock from going backwards when the next task is
            // already overdue.
            SystemClock.setCurrentTimeMillis(Math.max(next, SystemClock.uptimeMillis()));
        }
        if (SystemClock.uptimeMillis() < end) {
            SystemClock.setCurrentTimeMillis(end);
        }
        idle();
    }

    /** Idles the main looper until the condition holds (requests run on io threads), 10 s at most. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // Uses real time, not the looper clock, because the answer comes from another thread. The
        // condition is checked after each idle, so a reply posted to the main looper runs first.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The 20 ms sleep gives io threads time to work between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void waitForToast(String text) {
        // Only the newest toast is compared, so an earlier toast with the same text must be
        // cleared beforehand, as clickExpectingToast does.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) {
            fail("no view " + a.getResources().getResourceEntryName(id));
        }
        // idle runs what the click posted before the next assertion.
        v.performClick();
        idle();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle();
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
