/*
 * Gets a single location fix from the Baidu location client and passes it to a listener. It also
 * hands a driving route between two LocationUtils points to a map app, trying a Baidu Maps
 * direction URI first and a generic geo URI as the fallback. Both the fix and the route use bd09ll
 * coordinates.
 */
package com.welmerix.untils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welmerix.tools.MyToastTools;

/**
 * 定位和导航
 */
public class GPSUtils {

    //定位一次，结果交给listener
    public static void initLocationOption(Activity activity, final BDLocationListener listener) {
        final LocationClient locationClient = new LocationClient(activity);
        LocationClientOption option = new LocationClientOption();
        // bd09ll selects the same latitude/longitude system that the route URI declares in
        // coord_type.
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first callback turns this into a one-shot fix before the result
                // is forwarded.
                locationClient.stop();
                listener.onReceiveLocation(location);
            }
        });
        locationClient.start();
    }

    //把路线交给地图应用：先百度地图，没有就交给任一地图应用
    public static void GPS(Activity activity, LocationUtils from, LocationUtils to) {
        // Names are URI-encoded because they can contain spaces, a vertical bar or an ampersand,
        // which separate fields in this URI. latlng is given latitude first.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=name:" + Uri.encode(from.name)
                + "|latlng:" + from.latitude + "," + from.longitude
                + "&destination=name:" + Uri.encode(to.name) + "|latlng:" + to.latitude + "," + to.longitude
                + "&coord_type=bd09ll&mode=driving"));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // The fallback carries only the destination, as a labelled pin; the origin is not
            // included.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + to.latitude + "," + to.longitude
                    + "?q=" + to.latitude + "," + to.longitude + "(" + Uri.encode(to.name) + ")"));
        }
        // The check runs again, so when no app handles either URI the user sees a toast instead of
        // startActivity being called.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            MyToastTools.showShortToast(activity, "请先安装地图应用");
            return;
        }
        activity.startActivity(intent);
    }
}
