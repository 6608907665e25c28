/*
 * Handles a broadcast only while the chat SDK helper reports a logged-in user and returns at once
 * otherwise, then reads the "from" and "type" extras.
 */
package com.welmerix.chatting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if(!DemoHXSDKHelper.getInstance().isLogined()){
            return;
        }

        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
    }

}
