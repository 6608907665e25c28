/*
 * Runs the app headless under Robolectric as a scripted session. It starts a BackendStandIn from
 * the start.data directory, launches LoginActivity, then plays each step of start.steps and prints
 * the resulting screen. The stack deque models the back stack, with its head as the visible
 * screen; only push and settleAndPrint change it, mirroring a launch and a finish. run resolves
 * its targets with find, which looks in a showing dialog before the activity window.
 * settleAndPrint follows the launches and finishes a step caused, then reports the view tree,
 * dialog, toast and new backend requests.
 */
package com.welmerix.bossapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.welmerix.backend.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start runner: the backend stand-in on -Dstart.data, the manifest's launcher activity, then the
 * steps of -Dstart.steps ("type:id=text;tap:id or text;back;shot:name"), printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The head is the visible screen: ArrayDeque push, peek and pop all work on the head, and
     * iteration runs from the top down.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private BackendStandIn backend;
    /**
     * How many backend calls are already printed, so each report lists only the newer ones; with 3
     * printed and 5 recorded, only indexes 3 and 4 are printed.
     */
    private int printedCalls;

    @Test
    public void start() throws Exception {
        // Without -Dstart.data the sample directory is used; start() returns the BackendStandIn
        // kept here, which settleAndPrint passes to AppTestBase.settle.
        backend = new BackendStandIn(new File(System.getProperty("start.data", "stubs/backend/sample"))).start();
        // The finally shuts the backend down even when a step throws.
        try {
            push(Robolectric.buildActivity(LoginActivity.class, new Intent()));
            settleAndPrint("start");
            // An unset property splits into one empty entry, so only the start screen is printed;
            // blank entries such as those from ';;' are skipped, and each step is trimmed before
            // it runs and is printed.
            for (String step : System.getProperty("start.steps", "").split(";")) {
                if (!step.trim().isEmpty()) {
                    run(step.trim());
                    settleAndPrint(step.trim());
                }
            }
        } finally {
            backend.shutdown();
        }
    }

    private void push(ActivityController<? extends Activity> controller) {
        if (!stack.isEmpty()) {
            // The old top is only paused, not stopped, and it stays on the stack unless it is
            // finishing.
            stack.peek().pause();
        }
        // setup takes the new screen through create, start and resume before it joins the stack,
        // so the cleanup loop below only sees older screens.
        controller.setup();
        // a screen that finished under the new one is gone, as on the phone
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> below = it.next();
            if (below.get().isFinishing()) {
                below.stop().destroy();
                it.remove();
            }
        }
        stack.push(controller);
        // the device's sticky connectivity broadcast, which a new screen's receivers get at once
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private Activity top() {
        return stack.peek().get();
    }

    /**
     * Steps aim at a showing dialog because it covers the activity; a dismissed latest dialog
     * falls back to the top activity's window.
     */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /**
     * Any step other than back, type:, tap: or shot: matches no branch and does nothing, though
     * settleAndPrint still prints the screen after it.
     */
    private void run(String step) throws Exception {
        // Back reaches only the top activity; if that finishes it, settleAndPrint pops it and
        // hands its result down.
        if (step.equals("back")) {
            top().onBackPressed();
        } else if (step.startsWith("type:")) {
            // Splitting on the first '=' only keeps any '=' inside the text, and 'type:name' with
            // no '=' clears the field.
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) find(root(), kv[0])).setText(kv.length > 1 ? kv[1] : "");
        } else if (step.startsWith("tap:")) {
            // The name is matched against resource entry names and shown texts; a dialog that
            // lacks it falls back to the activity window under it.
            View view = find(root(), step.substring(4));
            if (view == null) {
                view = find(top().getWindow().getDecorView(), step.substring(4));
            }
            // Climbs from a matched label to its nearest clickable ancestor, but stops at a direct
            // child of an AdapterView so list rows are clicked as items instead.
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                if (view.getParent() instanceof AdapterView) {
                    break;
                }
                view = (View) view.getParent();
            }
            if (view == null) {
                System.out.println("!! no view for " + step);
            } else if (view.getParent() instanceof AdapterView && !view.isClickable()) {
                // An unclickable row inside a list is clicked through the list, so its
                // OnItemClickListener gets the row's position and id.
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else if (step.startsWith("shot:")) {
            View root = root();
            // The bitmap takes the root's current laid-out size, so the root must already have
            // non-zero width and height.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            // A shot named login lands in target/screens/login.png; mkdirs creates the folder on
            // the first shot.
            File out = new File("target/screens/" + step.substring(5) + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screen -> " + out.getAbsolutePath());
        }
    }

    /**
     * Depth-first in child order, returning the first match; an invisible or gone view hides its
     * whole subtree, and an id match is tried before a text match on the same view.
     */
    private View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() != View.NO_ID && name.equals(idName(view))) {
            return view;
        }
        if (view instanceof TextView && name.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (offPage(view, i)) {
                    continue;
                }
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A pager's other pages are laid out beside the one on screen. */
    private static boolean offPage(View parent, int i) {
        // A child is the shown page when its left edge equals currentItem times the pager width;
        // on a 1080-wide pager showing item 2, only the child at left 2160 is searched or printed.
        return parent instanceof android.support.v4.view.ViewPager && ((ViewGroup) parent).getChildAt(i).getLeft()
                != ((android.support.v4.view.ViewPager) parent).getCurrentItem() * parent.getWidth();
    }

    /**
     * Empty for views without an id and for ids the resources can't name, since
     * getResourceEntryName throws for those, so such views never match by id.
     */
    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }

    private void settleAndPrint(String step) {
        // At most ten rounds, so screens that keep launching or finishing each other can't loop
        // forever; each round handles one launch or one finish and then looks again.
        for (int round = 0; round < 10; round++) {
            AppTestBase.settle(backend);
            // getNextStartedActivity takes the oldest queued intent off the top screen, so each
            // launch is followed once.
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    // Only explicit intents are followed, by loading the named class and building
                    // it with the same intent so its extras arrive.
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    push(Robolectric.buildActivity(cls, next));
                    continue;
                } catch (ClassNotFoundException e) {
                    System.out.println("!! no class " + next.getComponent().getClassName());
                }
            } else if (next != null) {
                System.out.println("-> intent " + next);
            }
            // The last screen is never popped, so a finishing launcher stays on top and is
            // reported as finishing.
            if (stack.size() > 1 && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                // The finished screen's own launch intent serves as the request, and its result
                // code and data go to the screen now on top before that one resumes.
                shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                done.pause().stop().destroy();
                stack.peek().resume();
                continue;
            }
            break;
        }
        System.out.println("==== after " + step + ": " + top().getClass().getSimpleName() + (top().isFinishing() ? " (finishing)" : ""));
        print(top().getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        List<BackendStandIn.Call> calls = backend.calls();
        for (int i = printedCalls; i < calls.size(); i++) {
            System.out.println("  request: " + calls.get(i));
        }
        printedCalls = calls.size();
    }

    /**
     * Prints visible text views in tree order at one indent; an empty view with a hint shows the
     * hint in brackets, so an empty field hinted Phone prints as 'id: [Phone]', and an empty view
     * without a hint is left out.
     */
    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0 || hint != null) {
                System.out.println(indent + idName(view) + ": " + text + (text.length() == 0 && hint != null ? "[" + hint + "]" : ""));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!offPage(view, i)) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}
