/*
 * Exercises the reminder list JRTXShowActivity and the handling screen XXCLActivity. The list test
 * checks the load request, routes each row's handle button by the reminder's state and NoticeType,
 * and checks that postponing sends SetNoticeIgnore and then reloads. The goods test fills the
 * GetTJListClass singleton before starting XXCLActivity, whose grid is built from that shared map.
 * Because the map outlives the activity, it is cleaned before and after use.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmerix.databean.DataEntity;
import com.welmerix.databean.GetTJListClass;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 今日提醒: the list with handle / postpone / details, and 销售处理's goods limit. */
public class RemindersTest extends AppTestBase {

    /**
     * getChildAt indexes attached rows, not adapter positions, so this lookup holds only while all
     * rows are laid out on screen.
     */
    private View row(JRTXShowActivity activity, int i, int id) {
        return ((RecyclerView) activity.findViewById(R.id.mrecycleView)).getChildAt(i).findViewById(id);
    }

    @Test
    public void remindersHandlePostponeAndDetails() throws Exception {
        signIn();
        JRTXShowActivity activity = start(JRTXShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JRTXShowActivity.class).putExtra("type", 7));
        // The first load sends UnitID alone, with no paging or filter fields.
        assertEquals("{\"UnitID\":\"2001\"}", calls("/Api/CuReceRecord/QueryNotice").get(0).body);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.mrecycleView)).getAdapter().getItemCount());

        // Row 0 is an undealt notice, so its button opens XXCLActivity with that notice's ID. Row
        // 1's same button opens the details screen CLXQActivity instead.
        row(activity, 0, R.id.btn_handle).performClick();
        Intent handle = next(activity);
        assertEquals(XXCLActivity.class.getName(), handle.getComponent().getClassName());
        assertEquals("n1001", handle.getStringExtra("ID"));
        row(activity, 1, R.id.btn_handle).performClick(); // 详情
        assertEquals(CLXQActivity.class.getName(), next(activity).getComponent().getClassName());

        row(activity, 0, R.id.btn_zanhuan).performClick(); // 暂缓
        settle();
        // Postponing posts the notice ID to SetNoticeIgnore and then reloads the list, giving a
        // second QueryNotice call.
        assertEquals("{\"ID\":\"n1001\"}", calls("/Api/CuReceRecord/SetNoticeIgnore").get(0).body);
        assertEquals(2, calls("/Api/CuReceRecord/QueryNotice").size());

        // an undealt annual-inspection reminder (NoticeType 11) opens 办理年检
        backend.answer("/Api/CuReceRecord/QueryNotice", "{\"Code\":\"1\",\"Data\":{\"List\":[{\"ID\":\"n1003\",\"NoticeType\":\"11\","
                + "\"CarID\":\"闽D12345\",\"NoticeContent\":\"年检快到期\",\"IsDeal\":false}]}}");
        // A fresh activity is needed to load the new canned answer. Its undealt NoticeType 11 row
        // routes to NJDBActivity with CarID passed as carid.
        activity = start(JRTXShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), JRTXShowActivity.class));
        row(activity, 0, R.id.btn_handle).performClick();
        Intent njdb = next(activity);
        assertEquals(NJDBActivity.class.getName(), njdb.getComponent().getClassName());
        assertEquals("闽D12345", njdb.getStringExtra("carid"));
    }

    @Test
    public void handlingTakesAtMostEightGoodsAndSaves() throws Exception {
        signIn();
        // GetTJListClass is process-wide, so goods left by other tests are cleared first.
        GetTJListClass.getInstance().setClean();
        // Seven goods, k0 to k6, are put straight into its map before the activity reads it.
        for (int i = 0; i < 7; i++) {
            GetTJListClass.getInstance().getHashdata().put("k" + i, new DataEntity("k" + i, "1", "", "项目" + i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXCLActivity.class)
                .putExtra("ID", "n1001").putExtra("showmore", false).putExtra("content", "王老板:请提醒车主续保");
        XXCLActivity activity = start(XXCLActivity.class, intent);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.mSRecycleView);
        assertEquals(8, grid.getAdapter().getItemCount()); // seven goods and the add cell

        GetTJListClass.getInstance().getHashdata().put("k7", new DataEntity("k7", "1", "", "项目7"));
        // Calling onResume by hand makes the grid rebuild from the map after the eighth item is
        // added.
        activity.onResume();
        assertEquals(8, grid.getAdapter().getItemCount()); // eight goods, no add cell

        activity.findViewById(R.id.btn_push).performClick();
        settle();
        String body = calls("/Api/CuReceRecord/AddCuReceRecord").get(0).body;
        // The saved record must hold the notice ID, the newly added goods name, and a quoted
        // "true" flag. The body is passed as the assertion message so a failure shows it.
        assertTrue(body, body.contains("\"n1001\"") && body.contains("项目7") && body.contains("\"true\""));
        assertEquals("保存成功", toast());
        assertTrue(activity.isFinishing());
        // Cleared so the second activity starts with no goods chosen.
        GetTJListClass.getInstance().setClean();

        // nothing chosen: push asks for goods, save asks for a result
        activity = start(XXCLActivity.class, intent);
        activity.findViewById(R.id.btn_push).performClick();
        assertEquals("添加要推送给车主的商品!", toast());
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入处理结果!", toast());
        // Both refusals happen before any request, so the only AddCuReceRecord call is still the
        // one from the first activity.
        assertEquals(1, calls("/Api/CuReceRecord/AddCuReceRecord").size());
    }
}
