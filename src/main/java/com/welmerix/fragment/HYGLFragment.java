/*
 * Member-management screen: onCreateView builds a store row, two title-and-value grid panels and a
 * three-column breakdown table. A host later fills the grids and the member total with initUpData,
 * giving it a summary entity and a period index, and fills the table with initDownData. The store
 * row appears only when the user data reports one or more companies, and tapping it opens
 * MDXZActivity. setFendian replaces that row's text. All three public methods use views assigned
 * in onCreateView, so they must be called after it.
 */
package com.welmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerix.application.UserDataStore;
import com.welmerix.bossapp.MDXZActivity;
import com.welmerix.bossapp.R;
import com.welmerix.databean.HYGLSResultEntity;
import com.welmerix.databean.HYGLXEntity;
import com.welmerix.databean.HYGLXResultEntity;
import com.welmerix.myui.JXBBDetailView;
import com.welmerix.myui.JXBBGridView;
import com.welmerix.myui.MemberDetailItemView;

import java.util.ArrayList;
import java.util.List;

public class HYGLFragment extends Fragment {

    MemberDetailItemView itemView;

    JXBBGridView jxbbGridView1;
    JXBBGridView jxbbGridView2;

    JXBBDetailView jxbbDetailView;

    TextView mTvHYTotal;
    /**
     * Period prefix for the grid titles; it starts as "今日" and initUpData replaces it.
     */
    private String pretext="今日";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hygl, null);

        itemView = (MemberDetailItemView) v.findViewById(R.id.item1);

        // With a company count of zero or less the row is hidden, but setFendian still writes to
        // it.
        if(UserDataStore.getUserData(getActivity()).TotalCompanycount>0)
        {
            itemView.setLeftText("分店");
            itemView.setRightText(UserDataStore.getUserData(getActivity()).FullName);
            itemView.setRightPic(R.mipmap.icon_back);
            itemView.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(new Intent(getActivity(), MDXZActivity.class));
                }
            });
        }
        else {
            itemView.setVisibility(View.GONE);
        }

        jxbbGridView1 = (JXBBGridView) v.findViewById(R.id.grid_view1);
        jxbbGridView1.setLeftTitle(pretext+"办卡");
        jxbbGridView1.setRightTitle(pretext+"办卡/续卡金额");

        jxbbGridView2 = (JXBBGridView) v.findViewById(R.id.grid_view2);
        jxbbGridView2.setLeftTitle(pretext+"扣卡次数");
        jxbbGridView2.setRightTitle(pretext+"扣卡金额");

        jxbbGridView1.setNotBackground();
        jxbbGridView2.setNotBackground();

        mTvHYTotal = (TextView) v.findViewById(R.id.tv_hy_total);
        jxbbDetailView = (JXBBDetailView) v.findViewById(R.id.detail_view);

        List<String> datas = new ArrayList<>();
        datas.add("会员类型");
        datas.add("数量");
        datas.add("占比");

        jxbbDetailView.setTitles(datas);

        return v;
    }


    public void initUpData(HYGLSResultEntity resultEntity,int pos)
    {
        // Index 0 gives "今日", 1 gives "本月" and 2 gives no prefix, so the title becomes just "办卡";
        // any other index keeps the previous prefix.
        switch (pos)
        {
            case 0:
                pretext="今日";
                break;
            case 1:
                pretext="本月";
                break;
            case 2:
                pretext="";
                break;
        }
        jxbbGridView1.setLeftTitle(pretext+"办卡");
        jxbbGridView1.setRightTitle(pretext+"办卡/续卡金额");

        jxbbGridView2.setLeftTitle(pretext+"扣卡次数");
        jxbbGridView2.setRightTitle(pretext+"扣卡金额");
        // resultEntity, Data and Data.Data must all be non-null, or this throws a
        // NullPointerException.
        jxbbGridView1.setLeftContent("" +resultEntity.Data.Data.DataTimeVipCount);
        jxbbGridView1.setRightContent(resultEntity.Data.Data.BuyCardAmount);

        jxbbGridView2.setRightContent(resultEntity.Data.Data.StoredAmount);
        // The second grid shows RealNumber on the left and StoredAmount on the right.
        jxbbGridView2.setLeftContent(resultEntity.Data.Data.RealNumber);
        mTvHYTotal.setText(resultEntity.Data.Data.VipCount);
    }





    /**
     * Each entry becomes a row in header order: card name, count, proportion; an empty list gives
     * an empty table.
     */
    public void initDownData(HYGLXResultEntity hyglxResultEntity) {
        HYGLXEntity hyglxEntity;

        List<HYGLXEntity> datas = hyglxResultEntity.Data.Data;
        int count = datas.size();
        List<List<String>> data2d = new ArrayList<>();
        List<String> data;


        for (int i = 0; i < count; i++) {
            data = new ArrayList<>();
            hyglxEntity = datas.get(i);
            data.add(hyglxEntity.CardName);
            data.add(hyglxEntity.CardNameCount);
            data.add(hyglxEntity.Proportion);

            data2d.add(data);

        }

        // The row click listener has an empty body, so tapping a row has no effect.
        jxbbDetailView.setContents(data2d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    public void setFendian(String fendian)
    {
        itemView.setRightText(fendian);
    }


}
