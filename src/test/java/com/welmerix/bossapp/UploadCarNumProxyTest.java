/*
 * Checks that UploadCarNumProxy reports through IUploadListener whether an upload is needed and
 * how it ended, and that it sends the frame number in a CommonUpdate request only when needed.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The frame number typed on the car screen is saved as one CarInfo column. */
public class UploadCarNumProxyTest extends AppTestBase {

    /**
     * Records each listener callback as text in arrival order; a needed upload expects two
     * entries, 'need' then the outcome, and an unneeded one expects just one.
     */
    private List<String> upload(boolean needUpload) {
        final List<String> seen = new ArrayList<>();
        UploadCarNumProxy proxy = new UploadCarNumProxy(RuntimeEnvironment.getApplication());
        proxy.setListener(new IUploadListener() {
            @Override
            public void needUpload(boolean need) {
                seen.add("need " + need);
            }

            @Override
            public void onUploadFinish(boolean isSuccess, String msg, String url) {
                seen.add(isSuccess + " " + msg + " " + url);
            }
        });
        proxy.startUpload(needUpload, "LSVAA4180E2000001", "car1001");
        // the first request of a run can take longer than one quiet settle
        for (int i = 0; i < 20 && seen.size() < (needUpload ? 2 : 1); i++) {
            settle();
        }
        return seen;
    }

    @Test
    public void savesFrameNumberAndReportsOutcome() {
        assertEquals("[need true, true 上传车架号成功 LSVAA4180E2000001]", upload(true).toString());
        String body = calls("/Api/Customer/CommonUpdate").get(0).body;
        assertTrue(body, body.contains("\"Where\":\"car1001\"") && body.contains("\"FildName\":\"CarFramNum\"")
                && body.contains("\"FildValue\":\"LSVAA4180E2000001\"") && body.contains("\"TableName\":\"CarInfo\""));

        // A reply with Code 2 must be reported as a failed upload with the same frame number.
        backend.answer("/Api/Customer/CommonUpdate", "{\"Code\":\"2\",\"Info\":\"失败\"}");
        assertEquals("[need true, false 上传车架号失败 LSVAA4180E2000001]", upload(true).toString());

        // unchanged: nothing is sent and no outcome follows
        assertEquals("[need false]", upload(false).toString());
        // Two requests in total, from the two needed runs, so the unneeded run sent none.
        assertEquals(2, calls("/Api/Customer/CommonUpdate").size());
    }
}
