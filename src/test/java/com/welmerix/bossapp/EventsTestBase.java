/*
 * Gives editor tests a subscriber that records every modify event in arrival order. It is
 * registered on the default EventBus only when a test asks, and it is removed after every test so
 * it never outlives that test. clickText presses the first view in a tree whose text matches.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.welmerix.databean.XMModifyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;

import java.util.ArrayList;
import java.util.List;

/** Collects the editors' EventBus results; clicks a dialog button by its text. */
public abstract class EventsTestBase extends AppTestBase {

    public static class Events {
        public final List<Object> got = new ArrayList<>();

        /**
         * The app posts two distinct XMModifyEvent types, so there is one overload per type, and
         * both add to the same list.
         */
        @Subscribe
        public void on(XMModifyEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(XMXGActivity.XMModifyEvent e) {
            got.add(e);
        }
    }

    protected final Events events = new Events();

    protected void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        // Only tests that called listen() are registered, so the check skips the others.
        if (EventBus.getDefault().isRegistered(events)) {
            EventBus.getDefault().unregister(events);
        }
    }

    protected static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The searched text doubles as the failure message, so a missing button names itself.
        assertFalse(text, found.isEmpty());
        found.get(0).performClick();
    }

}
