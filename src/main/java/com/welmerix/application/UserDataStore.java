/*
 * Keeps the signed-in user and that user's permission list in two private SharedPreferences files,
 * "userdata" and "quanxian". The user is stored as a JSON string under USERDATA and the
 * permissions as one comma-joined string under QUANXIAN. Each store method writes with commit, so
 * the value is on disk before the call returns, and the cancel methods overwrite the stored value
 * with an empty string instead of removing the key.
 */
package com.welmerix.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.welmerix.databean.UserEntity;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyGsonTools;

import java.util.ArrayList;

public class UserDataStore {

    // 存取用户信息
    public static void storeUserData(Context context,
                                     UserEntity userentity) {
        // The whole entity is serialized to one JSON string, so a later store replaces the
        // previous user completely.
        String autologin = MyGsonTools.toJson(userentity);
        SharedPreferences sp = context.getSharedPreferences("userdata", Activity.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("USERDATA", autologin);
        edit.commit();
    }

    public static UserEntity getUserData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("userdata", Activity.MODE_PRIVATE);
        String userentity = sp.getString("USERDATA", "");
        // Parses whatever string is stored, including the empty string written by cancletUserData
        // or the default when nothing was ever stored.
        UserEntity userenitytTools = MyGsonTools.fromjson(userentity, UserEntity.class);
        return userenitytTools;
    }

    // 存取用户权限
    public static void storeUserquanxian(Context context,
                                         ArrayList<String> list) {
        String[] ars = list.toArray(new String[list.size()]);
        String autoquanxian = "";
        for (int i = 0; i < ars.length; i++) {
            // The accumulator is checked before each append: while BolEpty reports it empty the
            // element replaces it, otherwise a comma and the element are appended.
            if (IsEmptyTools.BolEpty(autoquanxian)) {
                autoquanxian = ars[i];
            } else {
                autoquanxian = autoquanxian + "," + ars[i];
            }
        }
        SharedPreferences sp = context.getSharedPreferences("quanxian", Activity.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("QUANXIAN", autoquanxian);
        edit.commit();
    }

    public static ArrayList<String> getUserquanxian(Context context) {
        ArrayList<String> autoquanx = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences("quanxian", Activity.MODE_PRIVATE);
        String quanxians = sp.getString("QUANXIAN", "");
        // Java's split returns a single empty string for "", so with nothing stored the list holds
        // one empty element; elements that themselves contain commas come back split into several
        // entries.
        String[] strArray = quanxians.split(",");
        for (int i = 0; i < strArray.length; i++) {
            autoquanx.add(strArray[i]);
        }
        return autoquanx;
    }

    /**
     * Writes "" instead of removing the key.
     */
    public static void cancletUserData(Context context) {
        SharedPreferences sp = context.getSharedPreferences("userdata", Activity.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("USERDATA", "");
        edit.commit();
    }
    public static void cancletUserquanxian(Context context) {
        SharedPreferences sp = context.getSharedPreferences("quanxian", Activity.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("QUANXIAN", "");
        edit.commit();
    }
}
