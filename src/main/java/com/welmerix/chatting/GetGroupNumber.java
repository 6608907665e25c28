/*
 * Fetches the members of one chat group as soon as it is constructed, by posting the group code to
 * the HuanXin Querychargroups endpoint. The Volley callback parses the response, and when Code is
 * "1" the list from Data.List replaces grouplist. On success and on error alike, message 1 is sent
 * to the given Handler. Read getgroupnumber only after that message, because until then the list
 * is still empty.
 */
package com.welmerix.chatting;

import android.content.Context;
import android.os.Handler;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.databean.GroupNumberEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class GetGroupNumber {
    /**
     * Starts empty, so getgroupnumber returns an empty list if the request fails or the response
     * carries another code.
     */
    private List<GroupNumber> grouplist = new ArrayList<GroupNumber>();

    public GetGroupNumber(Context context, String chatgoupid,
            final Handler hanldle) {
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl
                + "/Api/HuanXin/Querychargroups", new PostData(chatgoupid),
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        hanldle.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogTools.e("组成员", response);
                        GroupNumberEntity getgrouplist = MyGsonTools.fromjson(
                                response, GroupNumberEntity.class);
                        if (getgrouplist.Code.equals("1")) {
                            grouplist = getgrouplist.Data.List;

                        }
                        // This runs on every response, so the handler cannot tell a code other
                        // than "1" from success except by the list being empty.
                        hanldle.sendEmptyMessage(1);
                    }
                });

    }

    public List<GroupNumber> getgroupnumber() {

        return grouplist;
    }

    /**
     * Request body that holds the group code passed to ZGHttpUtils.
     */
    private class PostData {
        /**
         * 群组编码
         */
        public String Chargoupid;

        private PostData(String chargoupid) {
            super();
            Chargoupid = chargoupid;
        }

    }
}
