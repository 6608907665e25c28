/*
 * Binds an array of image URLs to list rows, each row being one ImageView that xUtils loads
 * asynchronously. Tapping a row opens ShowBigImageTools with that row's URL. The array is the only
 * data source: its length is the row count, and each position indexes straight into it.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welmerix.bossapp.R;
import com.welmerix.tools.ShowBigImageTools;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 用于展示图片的ListView的adapter，实现图片的绑定
 */
public class PictureAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and read directly by getCount and getView, so it must be non-null and must not change
     * length while the list shows it.
     */
    public String[] picture;
    private ImageOptions imageOptions;
    public PictureAdapter(Context frag, String[] split) {
        // 初始化adapter
        this.context = frag;
        this.picture = split;
        // Built once and shared by every row; a URL that fails to load shows the photo_waiter2
        // placeholder instead.
        imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.photo_waiter2)
                .build();

    }

    @Override
    public int getCount() {
        // 返回图片的数量
        return picture.length;
    }

    /**
     * No item object or stable id is offered: getItem gives null and every row reports id 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 获取图片url、加载布局文件、实例化各个组件
        final String picturepath = picture[position];
        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_picture, parent, false);
        ImageView img_picture = (ImageView) convertView.findViewById(R.id.img_picture);
        // 设置图片、对ImageView绑定点击事件，使可以跳转到查看图片的方法
        x.image().bind(img_picture,  picturepath,imageOptions);
        // The listener captures the final picturepath, so each row opens the URL it was built for,
        // passed under the extra key remotepath.
        img_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 使用Intent跳转至ShowBigImageTools去看大图
                Intent intent = new Intent(context, ShowBigImageTools.class);
                intent.putExtra("remotepath", picturepath);
                context.startActivity(intent);
            }
        });
        // 返回加载好的视图
        return convertView;
    }
}
