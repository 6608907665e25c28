/*
 * Walks the customer screens against the sample backend. It covers searching for a customer, the
 * customer's details and car list, and editing a car's brand and model. It also covers the
 * frame-number photo screen, saving a remark on leaving, and the camera permission prompt. Views
 * are found by their visible text and tapped through their nearest clickable parent, and each step
 * checks either a request body or the next started intent.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welmerix.databean.CustomerEntity;
import com.welmerix.myui.ItemThreeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 客户查询 → 客户详细资料 → 车辆详情 → 车架号. */
public class CustomerCarTest extends AppTestBase {

    /**
     * Returns the first view, depth-first, whose text equals the string exactly, or null.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Labels inside a row are often not clickable themselves, so the tap goes to the closest
     * clickable ancestor; the view must have one inside the window.
     */
    static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void searchOpensCustomerThenCarThenFrameNumber() throws Exception {
        signIn();
        KHCXActivity search = start(KHCXActivity.class, new Intent(RuntimeEnvironment.getApplication(), KHCXActivity.class));
        // An empty search shows a toast and sends nothing.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入查询内容", toast());
        ((TextView) search.findViewById(R.id.et_input)).setText("张");
        search.findViewById(R.id.tv_search).performClick();
        settle();
        // The body is compared whole, so key order and spacing must match: UnitID 2001, then the
        // key typed.
        assertEquals("{\"UnitID\":\"2001\",\"SearchKey\":\"张\"}", calls("/api/Report/QueryCustomer").get(0).body);
        // The row for 李女士 opens that customer's record, customer1002.
        tap(withText(search.getWindow().getDecorView(), "李女士"));
        assertEquals("customer1002", next(search).getStringExtra("CusUnitInfID"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class).putExtra("CusUnitInfID", "customer1001");
        CustomerActivity customer = start(CustomerActivity.class, intent);
        assertEquals("张先生", ((ItemThreeView) customer.findViewById(R.id.ItemThreeView1)).getRightText());
        assertEquals("13800000001", ((ItemThreeView) customer.findViewById(R.id.ItemThreeView3)).getRightText());
        RecyclerView cars = (RecyclerView) customer.findViewById(R.id.mycarRecycle);
        // customer1001 has two cars in the sample; tapping the first passes its CarinfoData on for
        // the car screen.
        assertEquals(2, cars.getAdapter().getItemCount());
        cars.getChildAt(0).performClick();
        Intent car = next(customer);
        CustomerEntity.CarinfoData carinfo = (CustomerEntity.CarinfoData) car.getSerializableExtra("carinfoData");
        assertEquals("car1001", carinfo.CarInfoID);
        // lbry4 and lbry5 open the consumption record and more-information screens.
        customer.findViewById(R.id.lbry4).performClick();
        assertEquals(XiaofeiRecordActivity.class.getName(), next(customer).getComponent().getClassName());
        customer.findViewById(R.id.lbry5).performClick();
        assertEquals(MoreMessageActivity.class.getName(), next(customer).getComponent().getClassName());

        CarUpdateAcitivity update = start(CarUpdateAcitivity.class, car);
        assertEquals("{\"CarInfoID\":\"car1001\"}", calls("/Api/Customer/QueryCarInfo").get(0).body);
        // brand from ListbyAZ (result 1001), then a model from the dialog
        tap(withText(update.findViewById(R.id.itemThreeView10), "品牌-型号"));
        // The brand answer carries brand 大众 and brandmodelsid b1, after which the screen loads
        // models into a dialog.
        shadowOf(update).receiveResult(next(update), 1001,
                new Intent().putExtra("carname", "大众").putExtra("brandmodelsid", "b1"));
        settle();
        ListView models = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.dialoglistview);
        shadowOf(models).performItemClick(0);
        settle();
        // toString joins every CommonUpdate call, so the new brand and model fields may arrive in
        // one call or in two.
        String saved = calls("/Api/Customer/CommonUpdate").toString();
        assertTrue(saved, saved.contains("CarBrandNew") && saved.contains("CarTypeNew"));

        tap(withText(update.findViewById(R.id.itemThreeView9), "车架号"));
        // The frame-number row opens the photo screen with the car's id, and that screen shows the
        // car's frame number.
        Intent frame = next(update);
        assertEquals("car1001", frame.getStringExtra("CarInfoID"));
        UploadCarPicActivity upload = start(UploadCarPicActivity.class, frame);
        assertEquals("LSVAA4180E2000001", ((TextView) upload.findViewById(R.id.et_cjh)).getText().toString());
    }

    @Test
    public void customerRecordsAndRemarkAreSaved() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class).putExtra("CusUnitInfID", "customer1001");
        CustomerActivity customer = start(CustomerActivity.class, intent);
        // Tapping the name row opens the edit screen with the current value.
        tap(withText(customer.findViewById(R.id.ItemThreeView1), "姓名"));
        Intent edit = next(customer);
        assertEquals(EditMessageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("张先生", edit.getStringExtra("value"));

        tap(withText(customer.findViewById(R.id.ItemThreeView4), "负责客服"));
        // The staff dialog only appears after its list is answered, hence the settle.
        settle();
        Dialog staff = ShadowDialog.getLatestDialog();
        assertTrue(staff.isShowing());

        ((TextView) customer.findViewById(R.id.edt_remark)).setText("周六到店");
        // Leaving the screen saves the remark through CommonUpdate with FildName Remark.
        customer.finish();
        settle();
        String saved = calls("/Api/Customer/CommonUpdate").toString();
        assertTrue(saved, saved.contains("\"FildName\":\"Remark\",\"FildValue\":\"周六到店\""));
    }

    @Test
    public void cameraRefusedAsksToOpenSettings() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadCarPicActivity.class)
                .putExtra("CarFramNum", "LSVAA4180E2000001").putExtra("CarFramNumImageUrl", "").putExtra("CarInfoID", "car1001");
        UploadCarPicActivity upload = start(UploadCarPicActivity.class, intent);
        upload.findViewById(R.id.tv_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        // With the camera granted, the capture intent starts at once; reading it here also takes
        // it off the queue.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, next(upload).getAction()); // granted

        android.content.pm.PackageInfo info = shadowOf(upload.getPackageManager()).getInternalMutablePackageInfo("com.welmerix.bossapp");
        java.util.List<String> perms = new java.util.ArrayList<>(java.util.Arrays.asList(info.requestedPermissions));
        // Once CAMERA is dropped from the package's requested permissions, the same taps show a
        // dialog asking for camera permission and start nothing.
        perms.remove(android.Manifest.permission.CAMERA);
        info.requestedPermissions = perms.toArray(new String[0]);
        upload.findViewById(R.id.tv_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(withText(ask.getWindow().getDecorView(), "需获取相机权限"));
        // null shows that nothing was started after the earlier capture intent was taken.
        assertEquals(null, next(upload));
    }
}
