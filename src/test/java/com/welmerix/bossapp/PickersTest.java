/*
 * Covers the screens that hand a choice back to their caller: the city list, the ListbyAZ brand
 * list, the store item picker, the consumption records and the line editor. Most tests start a
 * screen, tap a row through the shadow ListView or a RecyclerView holder, and check the result
 * code and the extras of the result intent. The line editor instead posts an XMModifyEvent, which
 * EventsTestBase records in events.got once listen() has run. Tests that query the backend sign in
 * first.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import com.welmerix.bossapp.sortlistview.ListbyAZ;
import com.welmerix.databean.DataEntity;
import com.welmerix.databean.GetTJListClass;
import com.welmerix.databean.XMMXResultEntity;
import com.welmerix.tools.MyGsonTools;

import org.junit.Test;

import java.util.ArrayList;

public class PickersTest extends EventsTestBase {

    /**
     * Fires the list's item click through the shadow at a position, so the row does not have to be
     * tapped on screen.
     */
    private static void tapRow(ListView list, int position) {
        shadowOf(list).performItemClick(position);
    }

    @Test
    public void citySelectFillsTheAddressForm() {
        AddressActivity address = start(AddressActivity.class, new Intent());
        address.findViewById(R.id.et_province).performClick();
        Intent next = next(address);
        assertEquals(CitySelectActivity.class.getName(), next.getComponent().getClassName());
        CitySelectActivity city = start(CitySelectActivity.class, next);
        ListView list = (ListView) city.findViewById(R.id.listView);
        // Position 19 is tapped on the first list shown and position 1 on the list that follows.
        // Together they give 广东省深圳市 with result code 2016.
        tapRow(list, 19);
        tapRow(list, 1);
        assertEquals(2016, shadowOf(city).getResultCode());
        // The city result is handed to AddressActivity by hand, so its result handler fills
        // et_province.
        shadowOf(address).receiveResult(next, 2016, shadowOf(city).getResultIntent());
        assertEquals("广东省深圳市", ((EditText) address.findViewById(R.id.et_province)).getText().toString());
    }

    @Test
    public void brandsAreSortedByPinyinAndReturned() throws Exception {
        signIn();
        ListbyAZ activity = start(ListbyAZ.class, new Intent());
        assertTrue(calls("/Api/AppBill/QueryBrandModel").get(0).body.contains("\"ParentID\":\"0\""));
        ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);
        assertEquals(2, list.getAdapter().getCount());
        // After sorting, row 0 is 奥迪 with id b07, and both come back under result code 1001.
        tapRow(list, 0);
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals("奥迪", shadowOf(activity).getResultIntent().getStringExtra("carname"));
        assertEquals("b07", shadowOf(activity).getResultIntent().getStringExtra("brandmodelsid"));
    }

    @Test
    public void storeItemsPickedAreHandedBack() throws Exception {
        signIn();
        // The singleton keeps selections across tests, so it is cleared before and after this one.
        GetTJListClass.getInstance().setClean();
        ArrayList<DataEntity> chosen = new ArrayList<>();
        // One item goes in as already chosen, so picking one more from the list gives two.
        chosen.add(new DataEntity("g1", "3", "", "机油"));
        MDXMActivity activity = start(MDXMActivity.class, new Intent().putExtra("listdataentity", chosen));
        assertTrue(calls("/api/AppCardInfoData/QueryCardInfoOrItem").size() >= 1);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        // The RecyclerView is measured and laid out by hand so that a holder exists at position 0.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_select).performClick();
        activity.findViewById(R.id.toolbar).findViewById(R.id.img_back);
        // The back key, not a button, returns the selection with result code 2009.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(2009, shadowOf(activity).getResultCode());
        ArrayList<DataEntity> list = (ArrayList<DataEntity>) shadowOf(activity).getResultIntent().getSerializableExtra("list");
        assertEquals(2, list.size());
        GetTJListClass.getInstance().setClean();
    }

    @Test
    public void consumptionRecordsLoadForTheCustomer() throws Exception {
        signIn();
        XiaofeiRecordActivity activity = start(XiaofeiRecordActivity.class, new Intent().putExtra("CusUnitInfID", "cu01"));
        assertTrue(calls("/Api/Report/QueryHistoryData").get(0).body.contains("\"CusUnitInfID\":\"cu01\""));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }

    @Test
    public void lineEditorPostsEachFieldBackToTheLine() {
        // listen() must run before the confirm click, or the posted event is not recorded in
        // events.got.
        listen();
        XMMXResultEntity entity = MyGsonTools.fromjson("{\"Code\":\"1\",\"Data\":{\"ItemModel\":{\"ProdName\":\"精洗\",\"Type\":\"项目\",\"CostPrice\":50,\"ItemCount\":2,\"ItemDiscount\":100}}}", XMMXResultEntity.class);
        XMModifyActivity activity = start(XMModifyActivity.class, new Intent().putExtra("entity", entity).putExtra("type", "数量"));
        ((EditText) activity.findViewById(R.id.editText)).setText("1.5");
        activity.findViewById(R.id.btn_confirm).performClick();
        // Type 数量 accepts only whole numbers, so 1.5 is refused.
        assertEquals("请输入整数数量", toast());
        activity = start(XMModifyActivity.class, new Intent().putExtra("entity", entity).putExtra("type", "折扣"));
        ((EditText) activity.findViewById(R.id.editText)).setText("120");
        activity.findViewById(R.id.btn_confirm).performClick();
        // A 折扣 above 100 is refused. The 80 that follows passes and is posted with its type and
        // text unchanged.
        assertEquals("请输入正确折扣", toast());
        ((EditText) activity.findViewById(R.id.editText)).setText("80");
        activity.findViewById(R.id.btn_confirm).performClick();
        XMXGActivity.XMModifyEvent event = (XMXGActivity.XMModifyEvent) events.got.get(0);
        assertEquals("折扣", event.type);
        assertEquals("80", event.text);
        assertTrue(activity.isFinishing());
    }
}
