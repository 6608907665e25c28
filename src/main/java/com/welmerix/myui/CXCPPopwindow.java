/*
 * A popup that lists entities in a vertical RecyclerView with dividers. The constructor builds the
 * content view, adapter and list once. Callers then push a new list with refreshData and route
 * item taps with setItemClickListener, both handed straight to the adapter.
 */
package com.welmerix.myui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.welmerix.adapter.CXCPAdapter;
import com.welmerix.bossapp.R;
import com.welmerix.databean.CXCPEntity;

import java.util.List;

/**
 * 促销产品
 */
public class CXCPPopwindow extends PopupWindow {

    private final RecyclerView mRecyclerView;
    private final CXCPAdapter mAdapter;

    public CXCPPopwindow(Context context, int width, int height, boolean focousable) {
        // The content view is null here and is set a few lines below, once the layout is inflated.
        super(null, width, height, focousable);

        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_cxcp, null);
        setContentView(contentView);
        mAdapter = new CXCPAdapter(context);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new ItemDivider(context));
    }

    public void setItemClickListener(View.OnClickListener listener) {
        mAdapter.setItemListener(listener);
    }

    public void refreshData(List<CXCPEntity> datas) {
        mAdapter.setDatas(datas);
    }
}
