/*
 * Tests the vehicle check flow against the sample backend. It covers the list of checks, answering
 * a check item and attaching a photo, saving or reporting, leaving with or without keeping the
 * answers, and the big-picture viewer. Rows of nested RecyclerViews are reached by laying them out
 * by hand. Photos go through the image selector fed with a generated PNG, and saved requests are
 * read by parsing the Models string inside the request body.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.welmerix.adapter.PictureAdapter;
import com.welmerix.bossapp.detection.DetectingActivity;
import com.welmerix.bossapp.detection.DetectingListActivity;
import com.welmerix.bossapp.detection.DetectingReportActivity;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.ShowBigImageTools;

import java.io.File;
import java.io.FileOutputStream;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Inspection list → check (answers, photos; save or report) → report. */
public class DetectingTest extends AppTestBase {

    /**
     * Rows are bound only during layout, so the list is measured and laid out at 480×4000 pixels,
     * tall enough for every row here.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    /**
     * Finds a view by id inside the row holder at this adapter position; throws if that row is not
     * bound.
     */
    private static View row(RecyclerView rv, int position, int id) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private DetectingActivity openCheck() throws Exception {
        signIn();
        // from, carInfoID and id are the extras the list passes when it opens an unfinished check.
        return start(DetectingActivity.class, new Intent().putExtra("from", "返回").putExtra("carInfoID", "car1001").putExtra("id", "id1001"));
    }

    private RecyclerView items(DetectingActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.detecting_rv_content);
    }

    /** Picks the answer at this row of check item 0. */
    private void answer(DetectingActivity activity, int choice) {
        // Each check row holds its own answers list, so that nested list is laid out too before a
        // choice is tapped.
        RecyclerView results = (RecyclerView) row(items(activity), 0, R.id.rv_result);
        laidOut(results).findViewHolderForAdapterPosition(choice).itemView.performClick();
    }

    /** Taps item 0's add tile and answers through the picker stand-in with one gallery picture. */
    private void attachPhoto(DetectingActivity activity) throws Exception {
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // Marks every requested permission granted, so the add tile opens the image selector
        // instead of asking.
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            info.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
        }
        RecyclerView pics = (RecyclerView) row(items(activity), 0, R.id.rv_pic);
        // Position 0 of an empty photo list is the add tile.
        laidOut(pics).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_picture).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), forResult.intent.getComponent().getClassName());

        // A 20×20 PNG in the cache directory gives the gallery answer a real file to point at.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tyre.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, forResult.intent).setup().get();
        // The selector opens the gallery at once. Its answer carries the file URI, and the
        // selector's own result is then handed back to the check as its activity result.
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the photo and the add tile
        assertEquals(2, ((RecyclerView) row(items(activity), 0, R.id.rv_pic)).getAdapter().getItemCount());
    }

    private String saved(String path) {
        // Settles up to 30 times until the path has been called at least once.
        for (int i = 0; i < 30 && calls(path).isEmpty(); i++) {
            settle();
        }
        // Models is a JSON string inside the body, returned as text so tests can search it; null
        // means the path was never called.
        return calls(path).isEmpty() ? null
                : new JsonParser().parse(calls(path).get(0).body).getAsJsonObject().get("Models").getAsString();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listOpensCheckAnswersWithPhotoAndSaves() throws Exception {
        signIn();
        DetectingListActivity list = start(DetectingListActivity.class, new Intent());
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.lv_content)).getRefreshableView();
        // Row 0 is an unfinished check offering to continue; row 1 is a finished one whose button
        // opens the report page with its id in the URL.
        assertEquals("车牌号码：闽D12345", ((TextView) row(rows, 0, R.id.carnumber)).getText().toString());
        assertEquals("继续检测", ((TextView) row(rows, 0, R.id.btn_left)).getText().toString());
        row(rows, 1, R.id.btn_left).performClick();
        Intent report = next(list);
        assertEquals(DetectingReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("http://www.autostore.example:92/CarCheck/Report?id=id1002", report.getStringExtra("url"));
        row(rows, 0, R.id.btn_left).performClick();
        Intent open = next(list);
        assertEquals("car1001", open.getStringExtra("carInfoID"));
        assertEquals("id1001", open.getStringExtra("id"));

        DetectingActivity check = start(DetectingActivity.class, open);
        assertTrue(calls("/Api/AppBill/QueryCarCheckList").get(0).body.contains("\"CarInfoID\":\"car1001\""));
        assertEquals("1.轮胎", ((TextView) row(items(check), 0, R.id.tv_name)).getText().toString());
        answer(check, 1);
        attachPhoto(check);
        // The upload answer gives the stored path, which must then appear as Img in the saved
        // check.
        backend.answer("/Api/Order/UpdateImage", "{\"Code\":\"1\",\"Info\":\"成功\",\"Data\":{\"path\":\"upload/check_tyre.jpg\"}}");
        check.findViewById(R.id.save_report).performClick();

        String models = saved("/Api/AppBill/SaveCarCheck");
        // Models holds the chosen answer for item 0, the sample answer and detail for the other
        // item, and the car and check ids.
        assertTrue(models, models.contains("\"Img\":\"upload/check_tyre.jpg\"") && models.contains("\"Pname\":\"磨损需更换\"")
                && models.contains("\"Pname\":\"正常\"") && models.contains("\"Detail\":\"刹车片厚度正常\"")
                && models.contains("\"CarInfoID\":\"car1001\"") && models.contains("\"id\":\"id1001\""));
        // One upload for the one photo, and saving does not send the report request.
        assertEquals(1, calls("/Api/Order/UpdateImage").size());
        assertTrue(calls("/Api/AppBill/AddCarCheck").isEmpty());
        assertTrue(check.isFinishing());
    }

    @Test
    public void reportAddsTheCheckAndSaveKeepsItOnlyWithOneAnswerAnItem() throws Exception {
        DetectingActivity check = openCheck();
        // an item without an answer gets its first one
        check.findViewById(R.id.create_report).performClick();
        String models = saved("/Api/AppBill/AddCarCheck");
        // Reporting sends only AddCarCheck and then closes the screen.
        assertTrue(models, models.contains("\"Name\":\"轮胎\",\"Pid\":11,\"Pname\":\"正常\""));
        assertTrue(calls("/Api/AppBill/SaveCarCheck").isEmpty() && calls("/Api/Order/UpdateImage").isEmpty());
        assertTrue(check.isFinishing());

        // two answers on one item: neither report nor save is sent
        backend.answer("/Api/AppBill/QueryCarCheckList", "{\"Code\":\"1\",\"Data\":{\"List\":[{\"dd\":{\"Name\":\"轮胎\",\"Pid\":1},"
                + "\"detail\":[{\"Pid\":11,\"Pname\":\"正常\",\"type\":1},{\"Pid\":12,\"Pname\":\"磨损需更换\",\"type\":1}]}]}}");
        // openCheck signs in again and starts a new screen that reads the one-item list above.
        check = openCheck();
        check.findViewById(R.id.create_report).performClick();
        // With two answers on an item, reporting stops with one toast and saving with another.
        assertEquals("数据未填写完整，请检查", toast());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the tap guard lets the next tap through
        check.findViewById(R.id.save_report).performClick();
        assertEquals("还有项目未选择检测结果，请选择", toast());
        settle();
        // The single AddCarCheck is the one from the first half of this test, since calls are not
        // reset between the two screens.
        assertEquals(1, calls("/Api/AppBill/AddCarCheck").size());
        assertTrue(calls("/Api/AppBill/SaveCarCheck").isEmpty());
    }

    /** Leaves the check (back or the toolbar) and taps this choice of the dialog. */
    private void leave(DetectingActivity check, String choice) {
        // finish does not close the check at once; the assertions rely on the screen showing this
        // confirm dialog instead.
        check.finish();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(findText(dialog.getWindow().getDecorView(), "车辆检测还未完成，是否确定退出？") != null);
        findText(dialog.getWindow().getDecorView(), choice).performClick();
    }

    @Test
    public void leavingACheckAsksWhetherToKeepIt() throws Exception {
        DetectingActivity check = openCheck();
        // Staying keeps the screen open; leaving without keeping the answers closes it and sends
        // no save.
        leave(check, "不退出");
        assertFalse(check.isFinishing());
        leave(check, "不保留信息退出");
        assertTrue(check.isFinishing());
        settle();
        assertTrue(calls("/Api/AppBill/SaveCarCheck").isEmpty());

        check = openCheck();
        // Leaving with the answers kept saves the default answers before closing.
        leave(check, "保留信息退出");
        assertTrue(saved("/Api/AppBill/SaveCarCheck").contains("\"Pname\":\"正常\""));
        assertTrue(check.isFinishing());
    }

    @Test
    public void failedPhotoUploadStopsTheSave() throws Exception {
        DetectingActivity check = openCheck();
        answer(check, 0);
        attachPhoto(check);
        // Code 2 makes the upload fail.
        backend.answer("/Api/Order/UpdateImage", "{\"Code\":\"2\",\"Info\":\"失败\"}");
        check.findViewById(R.id.save_report).performClick();
        // Waits up to 20 settles for the upload to be sent, then settles once more for its answer.
        for (int i = 0; i < 20 && calls("/Api/Order/UpdateImage").isEmpty(); i++) {
            settle();
        }
        settle();
        assertEquals(1, calls("/Api/Order/UpdateImage").size());
        // A failed upload leaves the check unsaved and the screen open.
        assertTrue(calls("/Api/AppBill/SaveCarCheck").isEmpty());
        assertFalse(check.isFinishing());
    }

    @Test
    public void pictureGridOpensTheBigPicture() {
        // A bare Activity hosts the adapter, so the click's intent can be read from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PictureAdapter adapter = new PictureAdapter(host, new String[]{"http://www.autostore.example:92/upload/a.jpg"});
        adapter.getView(0, null, null).findViewById(R.id.img_picture).performClick();
        Intent big = next(host);
        assertEquals(ShowBigImageTools.class.getName(), big.getComponent().getClassName());
        ShowBigImageTools activity = start(ShowBigImageTools.class, big);
        // Starting the viewer loads the picture, seen as a call to its path on the backend.
        assertFalse(calls("/upload/a.jpg").isEmpty());
        activity.findViewById(R.id.photoview).performClick();
        // A tap on the picture closes the viewer.
        assertTrue(activity.isFinishing());
    }
}
