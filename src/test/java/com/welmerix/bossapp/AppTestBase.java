/*
 * Gives every app test a backend answering from the sample directory, plus a way to run the main
 * looper until the app's network work has quietly finished. Each test gets a fresh backend in
 * startBackend. In stopBackend the backend is stopped, the default EventBus is dropped and the
 * app's Volley queues are emptied, so nothing from one test reaches the next. Helpers sign a
 * sample user in, start and settle an activity, and read the latest toast, the next started intent
 * and the recorded calls.
 */
package com.welmerix.bossapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.welmerix.application.UserDataStore;
import com.welmerix.backend.BackendStandIn;
import com.welmerix.databean.UserResultEntity;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyVolleyTools;
import com.welmerix.tools.ZGHttpUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in on the sample data and lets the app's requests settle. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final File SAMPLE = new File("stubs/backend/sample");
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStandIn(SAMPLE).start();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
        // screens built by start() are never destroyed, so they stay registered on the default bus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the static instance makes the next EventBus.getDefault() build a fresh bus with
        // no subscribers.
        bus.set(null, null);
        // Emptying the tracked requests keeps one still open from this test from holding up settle
        // in the next.
        inFlight(true);
    }

    /** Requests the app's Volley queues hold until their answer is delivered (cleared at a test's end). */
    private static int inFlight(boolean clear) {
        int n = 0;
        // Both utility classes keep their queue in a static field named queue, read here by
        // reflection; a class whose queue was never made is skipped.
        for (Class<?> owner : new Class<?>[] {ZGHttpUtils.class, MyVolleyTools.class}) {
            try {
                Field field = owner.getDeclaredField("queue");
                field.setAccessible(true);
                Object queue = field.get(null);
                if (queue == null) {
                    continue;
                }
                Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
                current.setAccessible(true);
                Set<?> requests = (Set<?>) current.get(queue);
                // The set is locked so that counting or clearing does not overlap with other
                // threads adding or removing requests.
                synchronized (requests) {
                    if (clear) {
                        requests.clear();
                    }
                    n += requests.size();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return n;
    }

    /** Runs the main looper until no request is on its way or answered and no task is left for a while. */
    public static void settle(BackendStandIn backend) {
        // Gives up after ten seconds. Otherwise it needs 15 rounds in a row, about 300 ms at the
        // 20 ms sleep, in which the backend's call count is unchanged, the looper is idle and no
        // request is open.
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        // Starting at -1 means the first round never counts as quiet.
        int seen = -1;
        while (System.currentTimeMillis() < end && quiet < 15) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = backend.calls().size();
            // Any change resets the count: if the backend goes from 3 to 4 calls, quiet drops back
            // to 0.
            quiet = now == seen && shadowOf(Looper.getMainLooper()).isIdle() && inFlight(false) == 0 ? quiet + 1 : 0;
            seen = now;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without settling.
                return;
            }
        }
    }

    protected void settle() {
        settle(backend);
    }

    /** Stores the sample boss user and permissions, as a sign-in does. */
    protected void signIn() throws Exception {
        String json = new String(Files.readAllBytes(new File(SAMPLE, "api/user/companyuserlogin.json").toPath()), StandardCharsets.UTF_8);
        UserResultEntity result = MyGsonTools.fromjson(json, UserResultEntity.class);
        // Takes the first user of the sample sign-in answer, and every authorization's MenuUrl
        // becomes a stored permission.
        UserDataStore.storeUserData(RuntimeEnvironment.getApplication(), result.Data.list.get(0));
        ArrayList<String> perms = new ArrayList<>();
        for (int i = 0; i < result.Data.authorization.size(); i++) {
            perms.add(result.Data.authorization.get(i).MenuUrl);
        }
        UserDataStore.storeUserquanxian(RuntimeEnvironment.getApplication(), perms);
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // the device's sticky connectivity broadcast, which registered receivers get at once
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Settling here lets the screen's first requests be answered before the test looks at it.
        settle();
        return activity;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent next(Activity activity) {
        // Each call takes the next started intent off the queue, so a second call sees the one
        // after it, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected List<BackendStandIn.Call> calls(String path) {
        return backend.calls(path);
    }
}
