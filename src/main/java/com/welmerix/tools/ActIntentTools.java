/*
 * Starts an activity with a shared-element scene transition, copying every entry of a map into the
 * intent as string extras.
 */
package com.welmerix.tools;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ActIntentTools {
    public static void launch(Activity activity, Class classname, View sharedElement,HashMap hashMap) {
        // The transition pairs the shared view with a view of this same name in the started
        // activity.
        String transitionName = "activity:intent";
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, transitionName);


        Intent intent = new Intent(activity, classname);
        Set set = hashMap.keySet();  //取到hashmap中所有的key值
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next(); //获得每一个key值
          // Keys and values are cast to String, so a map holding any other type throws
          // ClassCastException here.
          String  values = (String) hashMap.get(key); //通过key找value
            intent.putExtra(key,values);
        }

        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }
}
