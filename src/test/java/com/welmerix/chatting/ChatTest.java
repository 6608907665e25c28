/*
 * Drives the group chat screens under Robolectric, using the backend, settle() and calls()
 * inherited from AppTestBase. A received group message must show as a named row with an unread
 * count, and opening the row must clear that count. An @-mention picked through AtSomeOneActivity
 * must prefix the sent text and become the row's last message. The second test checks that the
 * member lookup signals its handler both on data and on an error answer.
 */
package com.welmerix.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.welmerix.bossapp.AppTestBase;
import com.welmerix.bossapp.R;
import com.welmerix.untils.EMChatUntil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ChatTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Measuring with 0, 0 (unspecified) and laying out at 480 by 2000 makes the ListView create
     * its child rows, which it has none of before layout; getChildAt counts visible children, so
     * it matches the adapter position only because the list is never scrolled.
     */
    private static View row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    @Test
    public void groupChatListsSendsAndCountsUnread() {
        EMChatUntil.LoginEMChat(null, "hx_u1001", "8888");
        ActivityController<CarisOkChat> host = Robolectric.buildActivity(CarisOkChat.class).setup();
        settle();
        ListView list = (ListView) host.get().findViewById(R.id.chat_grouplist);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, host.get().findViewById(R.id.chat_empty).getVisibility());

        // a customer's message reaches the device
        EMMessage incoming = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        incoming.setChatType(EMMessage.ChatType.GroupChat);
        incoming.setFrom("hx_c3001");
        // The receipt is g1, the same id the Querychargroups request body is expected to carry
        // below.
        incoming.setReceipt("g1");
        incoming.addBody(new TextMessageBody("车什么时候修好？"));
        EMChatManager.getInstance().deliverMessage(incoming);
        settle();
        View row = row(list, 0);
        assertEquals("张先生", text(row, R.id.groupname));
        assertEquals("1", text(row, R.id.unreadcont));
        assertEquals("车什么时候修好？", text(row, R.id.message_msg));
        // Only the first recorded request to that path is checked, so a later lookup of another
        // group cannot fail this line.
        assertTrue(calls("/Api/HuanXin/Querychargroups").get(0).body.contains("\"Chargoupid\":\"g1\""));

        list.performItemClick(row, 0, 0);
        // performItemClick only fires the listener; the intent is read from the shadow, and
        // ChatTalking runs only once the test builds it with that intent.
        Intent open = shadowOf(host.get()).getNextStartedActivity();
        assertEquals("g1", open.getStringExtra("groupId"));
        host.pause();
        ChatTalking chat = Robolectric.buildActivity(ChatTalking.class, open).setup().get();
        settle();
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
        ListView messages = (ListView) chat.findViewById(R.id.chat_msglist);
        assertEquals("张先生", text(row(messages, 0), R.id.msg_name));

        // @ a member: AtSomeOneActivity hands the name back with result 2000
        GridView members = (GridView) chat.findViewById(R.id.chat_groupnumbers);
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        Intent atIntent = shadowOf(chat).getNextStartedActivity();
        AtSomeOneActivity at = Robolectric.buildActivity(AtSomeOneActivity.class, atIntent).setup().get();
        at.findViewById(R.id.atsomebody).performClick();
        assertEquals(2000, shadowOf(at).getResultCode());
        // The at-screen was built on its own, so its result reaches no caller; its result intent
        // is handed to the chat by hand with code 2000.
        shadowOf(chat).receiveResult(atIntent, 2000, shadowOf(at).getResultIntent());
        EditText edit = (EditText) chat.findViewById(R.id.chat_edit);
        edit.append("明天下午好");
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(2, messages.getAdapter().getCount());
        View sent = row(messages, 1);
        assertEquals("我", text(sent, R.id.msg_name));
        assertEquals("@李师傅 明天下午好", text(sent, R.id.msg_content));

        chat.finish();
        host.resume();
        settle();
        // The row is fetched again after resume because the list may have rebuilt its children,
        // leaving the old view with stale text.
        row = row(list, 0);
        assertEquals("@李师傅 明天下午好", text(row, R.id.message_msg));
        assertEquals(View.GONE, row.findViewById(R.id.unreadcont).getVisibility());
    }

    /**
     * Settles up to 20 times, stopping as soon as the handler has stored a nonzero what; if it
     * never does, the caller's assert sees 0.
     */
    private void waitFor(int[] signalled) {
        for (int i = 0; i < 20 && signalled[0] == 0; i++) {
            settle();
        }
    }

    @Test
    public void groupMembersAreLookedUpAndAFailureStillSignals() {
        // An array so the anonymous Handler can write into it while the local stays final.
        final int[] signalled = {0};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                signalled[0] = msg.what;
            }
        };
        GetGroupNumber found = new GetGroupNumber(RuntimeEnvironment.getApplication(), "g2", handler);
        waitFor(signalled);
        assertEquals(1, signalled[0]);
        assertEquals("张先生", found.getgroupnumber().get(1).EmployeeName);
        assertEquals("hx_u1002", found.getgroupnumber().get(0).hxuid);
        assertTrue(calls("/Api/HuanXin/Querychargroups").get(0).body.contains("\"Chargoupid\":\"g2\""));

        // Reset first, or waitFor would return at once on the old 1.
        signalled[0] = 0;
        // A set answer wins over the data folder, so this lookup gets the Code 2 error instead of
        // group data.
        backend.answer("/Api/HuanXin/Querychargroups", "{\"Code\":\"2\",\"Info\":\"群不存在\"}");
        GetGroupNumber missing = new GetGroupNumber(RuntimeEnvironment.getApplication(), "g3", handler);
        waitFor(signalled);
        assertEquals(1, signalled[0]);
        assertTrue(missing.getgroupnumber().isEmpty());
    }
}
