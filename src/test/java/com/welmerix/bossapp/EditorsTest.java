/*
 * Drives the single-field editors through their confirm buttons and checks what each one hands
 * back. EditMessageActivity answers with an XMModifyEvent posted on the default EventBus, so its
 * tests call listen() first and then read events.got. PercentEditActivity and EditCarnumActivity
 * answer through their activity result instead, which the tests read through the Robolectric
 * shadow. A rejected input must show a toast and keep the screen open; an accepted one must post
 * or set its result and finish.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welmerix.databean.XMModifyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EditorsTest extends EventsTestBase {

    /**
     * Builds the editor with the given type and a fixed old value. The gonghuojia extra is added
     * only when it is non-null, so tests that pass null see it absent rather than empty.
     */
    private EditMessageActivity editMessage(String type, String gonghuojia) {
        Intent intent = new Intent().putExtra("type", type).putExtra("value", "旧值");
        if (gonghuojia != null) {
            intent.putExtra("gonghuojia", gonghuojia);
        }
        return start(EditMessageActivity.class, intent);
    }

    /**
     * Types into editText and presses btn_confirm, the two ids shared by both editors passed in
     * here. The click runs validation at once, so the caller can assert straight after.
     */
    private static void enter(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.editText)).setText(text);
        activity.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void editMessagePostsTheTypedValue() {
        listen();
        EditMessageActivity activity = editMessage("电话号码", null);
        enter(activity, "13800000000");
        // The first recorded event belongs to this confirm, because the subscriber was registered
        // at the start of this test.
        XMModifyEvent event = (XMModifyEvent) events.got.get(0);
        assertEquals("电话号码", event.type);
        assertEquals("13800000000", event.text);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editMessageChecksEachType() {
        listen();
        // Each row holds a type, the typed text and the expected toast. The type is also the
        // assertion message, so a failing row names itself.
        String[][] cases = {
                {"电话号码", "", "请输入相应修改内容"},
                {"电话号码", "1380000", "请输入正确的电话号码"},
                {"修改售价", "abc", "请输入大于0的数"},
                {"发动机号", "发动机", "请输入正确的发动机号"},
                {"行驶里程", "12km", "请输入正确的行驶里程"},
                {"年检周期", "一年", "请输入正确的年检周期"},
                {"身份证", "11010119900101123X", "请输入正确的身份证号"},
        };
        for (String[] c : cases) {
            // Each row gets its own activity, so a rejected screen from an earlier row never takes
            // the next input.
            EditMessageActivity activity = editMessage(c[0], null);
            enter(activity, c[1]);
            assertEquals(c[0], c[2], toast());
            assertFalse(activity.isFinishing());
        }
        // "姓名" has no check in the table and its plain text is accepted. The single event then
        // shows that none of the seven rejected rows posted anything.
        enter(editMessage("姓名", null), "张三");
        assertEquals(1, events.got.size());
    }

    @Test
    public void priceBelowSupplyPriceWarnsOfLoss() {
        listen();
        // A supply price of 50 with a sale price of 45 means selling below cost. The screen must
        // therefore raise a warning dialog instead of posting.
        EditMessageActivity activity = editMessage("修改售价", "50");
        enter(activity, "45");
        assertTrue(events.got.isEmpty());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ArrayList<View> title = new ArrayList<>();
        root.findViewsWithText(title, "老板！这样搞会亏本", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(title.isEmpty());
        // Pressing "有钱任性" accepts the low price. Only then is the event posted with "45" and the
        // screen closed.
        clickText(root, "有钱任性");
        assertEquals("45", ((XMModifyEvent) events.got.get(0)).text);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void percentEditReturnsOnlyZeroToHundred() {
        Intent intent = new Intent().putExtra("title", "员工抽佣").putExtra("content", "");
        PercentEditActivity activity = start(PercentEditActivity.class, intent);
        // Inputs are checked in this order: empty, then 101 above the upper bound, then 12.5 as a
        // fraction. All three keep the activity open.
        enter(activity, "");
        assertEquals("输入内容不能为空", toast());
        enter(activity, "101");
        assertEquals("输入内容不合法", toast());
        assertFalse(activity.isFinishing());
        enter(activity, "12.5");
        assertEquals("输入内容不合法", toast());
        enter(activity, "15");
        // 1000 is this editor's success code, and the accepted text comes back unchanged under
        // "content".
        assertEquals(1000, shadowOf(activity).getResultCode());
        assertEquals("15", shadowOf(activity).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void plateKeyboardTypesAndReturnsThePlate() throws Exception {
        EditCarnumActivity activity = start(EditCarnumActivity.class, new Intent());
        KeyboardView keyboard = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // The keyboard's listener has no public getter, so reflection fetches it. The test then
        // feeds keys to it as the keyboard view would.
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) m.invoke(keyboard);
        ((Button) activity.findViewById(R.id.btn_kd)).performClick();
        assertEquals("请输入车牌号", toast());
        // A province character alone is not a complete plate, so it gets the format message rather
        // than the empty-input one.
        keys.onKey('粤', null);
        ((Button) activity.findViewById(R.id.btn_kd)).performClick();
        assertEquals("请输入正确的车牌号", toast());
        keys.onKey('1', null);
        ((Button) activity.findViewById(R.id.btn_kd)).performClick();
        assertEquals("请输入正确的车牌号", toast());
        // Key code -3 must remove the stray '1': after it, only 粤 followed by B12345 reaches the
        // result.
        keys.onKey(-3, null);
        for (char c : "B12345".toCharArray()) {
            keys.onKey(c, null);
        }
        ((Button) activity.findViewById(R.id.btn_kd)).performClick();
        // 1001 is this screen's success code, and the plate is returned under "carnum".
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals("粤B12345", shadowOf(activity).getResultIntent().getStringExtra("carnum"));
    }
}
