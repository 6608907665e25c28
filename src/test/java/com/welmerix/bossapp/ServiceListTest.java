/*
 * Tests the service request list screen for type "0" and type "1": the request sent on start, the
 * rows bound, what the row buttons do, and paging. Each test goes through open(), then reads bound
 * rows with list() and row(), which force a layout so view holders exist. Backend replies are set
 * per path with backend.answer before the action that needs them. Sent requests are read back
 * through calls(path).
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

public class ServiceListTest extends AppTestBase {

    /**
     * Signs in before starting, since the list request goes out on start. The "type" extra picks
     * the list, as the title and request checks show.
     */
    private ServiceListActivity open(String type) throws Exception {
        signIn();
        return start(ServiceListActivity.class, new Intent().putExtra("type", type));
    }

    private RecyclerView list(ServiceListActivity activity) {
        RecyclerView rv = ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_service_list)).getRefreshableView();
        // Measures and lays out at a fixed 480 by 4000 so rows get bound; without a layout pass a
        // RecyclerView has no view holders and findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    private View row(ServiceListActivity activity, int position, int id) {
        // Layout runs again on every call, so a row read after a click reflects any rebinding.
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void pullUp(ServiceListActivity activity) throws Exception {
        // onReachEnd is not public, so it is looked up on PullToRefreshBase, made accessible and
        // invoked on the widget, firing load-more without a scroll gesture.
        Method reachEnd = PullToRefreshBase.class.getDeclaredMethod("onReachEnd");
        reachEnd.setAccessible(true);
        reachEnd.invoke(activity.findViewById(R.id.rv_service_list));
        settle();
    }

    @Test
    public void rescueRequestsListDisposeAndCall() throws Exception {
        ServiceListActivity activity = open("0");
        assertEquals("救援服务", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(calls("/Api/service/QueryRescueApplyList").get(0).body.contains("\"type\":\"0\""));
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("车牌号：鄂A12345", ((TextView) row(activity, 0, R.id.tv_car_num)).getText().toString());
        // Only the first sample row offers the dispose button.
        assertEquals(View.GONE, row(activity, 1, R.id.tv_dispose).getVisibility());

        // A reply with Code "0" shows its Info as a toast and leaves the dispose button visible;
        // the Code "1" reply below lets the row switch to the finish button.
        backend.answer("/Api/service/QueryRescueApply", "{\"Code\":\"0\",\"Info\":\"该申请已取消\",\"Data\":null}");
        row(activity, 0, R.id.tv_dispose).performClick();
        settle();
        assertEquals("该申请已取消", toast());
        assertEquals(View.VISIBLE, row(activity, 0, R.id.tv_dispose).getVisibility());
        backend.answer("/Api/service/QueryRescueApply", "{\"Code\":\"1\",\"Info\":\"操作成功\",\"Data\":null}");
        row(activity, 0, R.id.tv_dispose).performClick();
        settle();
        String body = calls("/Api/service/QueryRescueApply").get(0).body;
        assertTrue(body.contains("\"Status\":\"1\"") && body.contains("\"Id\":\"r001\""));
        assertEquals(View.VISIBLE, row(activity, 0, R.id.tv_finish).getVisibility());

        // ACTION_DIAL only opens the dialer with the number, so no call permission is involved.
        row(activity, 0, R.id.tv_phone).performClick();
        Intent dial = next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void pullUpAppendsPagesUntilAShortPage() throws Exception {
        // Fifteen rows, p0 to p14, answer every list request, so each load-more returns a full
        // page.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"Id\":\"p").append(i)
                    .append("\",\"ApplyTime\":\"2026-12-10T09:00:00\",\"State\":\"0\",\"Address\":\"武汉\"}");
        }
        backend.answer("/Api/service/QueryRescueApplyList", "{\"Data\":{\"List\":[" + rows + "]}}");
        ServiceListActivity activity = open("1");
        assertEquals("上门服务", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());

        pullUp(activity);
        assertTrue(calls("/Api/service/QueryRescueApplyList").get(1).body.contains("\"PageIndex\":2"));
        // Two full pages of 15 give 30 items, so page 2 is appended, not swapped in.
        assertEquals(30, list(activity).getAdapter().getItemCount());

        // An empty page ends paging: the first pull gets no rows and the toast, the second sends
        // nothing, so there are three list requests (pages 1, 2 and 3).
        backend.answer("/Api/service/QueryRescueApplyList", "{\"Data\":{\"List\":[]}}");
        pullUp(activity);
        pullUp(activity);
        assertEquals(3, calls("/Api/service/QueryRescueApplyList").size());
        assertEquals("无更多数据", toast());
    }

    @Test
    public void navigationNeedsLocationPermissionThenHandsRouteToMapApp() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.58);
        fix.setLongitude(114.29);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ServiceListActivity activity = open("0");

        // Permissions are denied after start, so the check runs on click, asking for coarse
        // location first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        row(activity, 0, R.id.tv_navigate).performClick();
        settle();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The denied result is delivered by hand with the activity's request code.
        activity.onRequestPermissionsResult(ServiceListActivity.REQUEST_CODE_LOCATION,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("需要您开启定位权限，才能导航", toast());
        next(activity); // the system permission dialog

        // An activity with an ACTION_VIEW filter for geo: URIs is registered so the route intent
        // has a handler.
        ComponentName map = new ComponentName("com.example.map", "com.example.map.NaviActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(map);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(map, filter);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        row(activity, 0, R.id.tv_navigate).performClick();
        settle();
        Intent route = next(activity);
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The expected point differs from the fix of 30.58, 114.29, so this pins whatever
        // conversion the activity applies; only the prefix is compared.
        assertTrue(route.getDataString(), route.getDataString().startsWith("geo:30.593,114.305"));
    }
}
