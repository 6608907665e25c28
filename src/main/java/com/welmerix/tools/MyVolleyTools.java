/*
 * Loads a network image into an ImageView through one shared Volley queue. The queue is built from
 * the application context on the first call and reused after that. Relative paths get the server
 * prefix added before the request is queued.
 */
package com.welmerix.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.MyApplcation;

/**
 * 用Volley加载网络图片
 */
public class MyVolleyTools {

    private static RequestQueue queue;

    public static void setImageView(String url, final ImageView imageView) {
        if (IsEmptyTools.BolEpty(url)) {
            return;
        }
        // Any url that does not start with http, such as a path beginning with a slash, is treated
        // as relative to the server and prefixed with IntefaceUrl.preurl.
        if (!url.startsWith("http")) {
            url = IntefaceUrl.preurl + url;
        }
        if (queue == null) {
            queue = Volley.newRequestQueue(MyApplcation.getContext());
        }
        // A max width and height of 0 decode the image at full size, and RGB_565 stores each pixel
        // in two bytes. On error nothing is set, so the view keeps the image it already showed.
        queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }));
    }
}
