/*
 * Robolectric test that follows an insurance quote order through to its policy and then to the
 * policy's shipping. It covers the quote list, the policy detail with its coverage rows, and the
 * express tracking screen. Each step takes the Intent the previous screen launched and starts the
 * next activity with it. It then checks that the ID or express number was carried along and sent
 * to that screen's API.
 */
package com.welmerix.bossapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;

/**
 * One test walks the whole chain, so a failure on an early screen stops every later check.
 */
public class PolicyTest extends AppTestBase {

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void quoteOrderShowsPolicyCoverageAndShipping() throws Exception {
        signIn();
        BJLBActivity quotes = start(BJLBActivity.class, new Intent().putExtra("id", "o3001"));
        assertTrue(calls("/Api/CompanyInsurance/QueryInsuranceOrderDetail").get(0).body.contains("\"ID\":\"o3001\""));
        RecyclerView rv = ((PullToRefreshRecyclerView) quotes.findViewById(R.id.PullToRefreshRecyclerView)).getRefreshableView();
        // Lays the list out at 480 by 2000 so findViewHolderForAdapterPosition can find holders
        // for both quotes. That method returns null for rows that have not been laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        // The second quote is still being priced, so clicking it only shows a toast and launches
        // nothing.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("保险公司正在为您报价", toast());
        // The first quote opens the policy and passes the policy ID p4001, not the order ID o3001.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent policyIntent = next(quotes);
        assertEquals("p4001", policyIntent.getStringExtra("ID"));

        WDBDActivity policy = start(WDBDActivity.class, policyIntent);
        assertTrue(calls("/Api/CompanyInsurance/QueryOrderOkDetail").get(0).body.contains("\"ID\":\"p4001\""));
        assertEquals("太平洋保险", text(policy, R.id.tv_company));
        assertEquals("￥5418.58", text(policy, R.id.tv_money));
        LinearLayout coverage = (LinearLayout) policy.findViewById(R.id.container);
        // Coverage rows are added as child views of the container. The second row joins its items
        // with a newline.
        assertEquals(2, coverage.getChildCount());
        assertEquals("车辆损失险\n第三者责任险 100万", ((TextView) coverage.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());

        TextView shipping = (TextView) policy.findViewById(R.id.tv_wl);
        ((Spanned) shipping.getText()).getSpans(0, shipping.length(), ClickableSpan.class)[0].onClick(shipping);
        Intent shippingIntent = next(policy);
        assertEquals("SF1234567890", shippingIntent.getStringExtra("ExpressNo"));

        WLXQActivity tracking = start(WLXQActivity.class, shippingIntent);
        // The tracking request names the courier as ExpressName, alongside the express number
        // passed in the Intent.
        assertTrue(calls("/Api/CompanyInsurance/QueryExpress").get(0).body.contains("\"ExpressName\":\"顺丰速运\""));
        assertEquals("已签收", text(tracking, R.id.tv_wlzt));
        LinearLayout steps = (LinearLayout) tracking.findViewById(R.id.container);
        // The first step row holds the signed-for message that matches the 已签收 status above it.
        assertEquals("已签收，签收人：前台", ((TextView) steps.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString());
    }
}
