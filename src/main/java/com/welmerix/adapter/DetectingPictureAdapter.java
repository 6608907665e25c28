/*
 * Shows a strip of picture thumbnails followed by an add tile, capped at length pictures, and
 * forwards taps to a callback. setData replaces the path list, getItemCount decides whether the
 * add tile exists, and onBindViewHolder draws a picture or the add icon for each position. Taps on
 * the add tile call getresult(true), and taps on a picture call delete with its position. Entries
 * containing "http" load from the network through xUtils; the others are read as local file paths
 * and decoded at reduced size.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welmerix.bossapp.R;
import com.welmerix.tools.ScreenUtil;
import com.welmerix.untils.RefreshUserDataUntils;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.x;

public class DetectingPictureAdapter extends RecyclerView.Adapter<DetectingPictureAdapter.MyViewHold> {
    private ArrayList<String> picturelist = new ArrayList<>();
    private Context mContext;
    private Myinteface listener;
    /**
     * -1 means no limit, so the add tile is always shown.
     */
    private int length = -1;  //图片的总数量


    public DetectingPictureAdapter(Context mContext, int length, Myinteface callback) {
        this.mContext = mContext;
        this.length = length;
        listener = callback;
    }

    public void setData(ArrayList<String> listpicture) {
        picturelist.clear();
        picturelist.addAll(listpicture);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHold onCreateViewHolder(ViewGroup viewGroup, int i) {

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_picture, viewGroup, false);
        // Forces each item to a 70dp square, replacing whatever size the layout declares.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtil.dip2px(mContext, 70), ScreenUtil.dip2px(mContext, 70));
        inflate.setLayoutParams(lp);

        return new MyViewHold(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHold myViewHold, final int i) {

        // Positions past the last picture are the add tile, and getItemCount creates at most one
        // such position.
        if (i < picturelist.size()) {
            final String url = picturelist.get(i);
            if (url.contains("http")) {
                setPicture(myViewHold.img_picture, picturelist.get(i));
            } else {
                Bitmap loacalBitmap = getResizedBitmap(url);
                myViewHold.img_picture.setImageBitmap(loacalBitmap);
            }

        } else {
            myViewHold.img_picture.setImageResource(R.mipmap.icon_add);
        }
        myViewHold.img_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position picturelist.size() is the add tile. i is captured at bind time; setData
                // redraws every item, so the positions stay in step after the caller deletes and
                // passes in new data.
                if (i == picturelist.size() || i == length) {//添加
                    listener.getresult(true);

                } else {//删除
                    listener.delete(i);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Example: with length 3, two pictures give 3 items (two pictures plus the add tile), and
        // three pictures give 3 items with no add tile; with length -1, five pictures give 6
        // items.
        return length == -1 ? (picturelist.size() + 1) :
                (picturelist.size() < length ? (picturelist.size() + 1) : picturelist.size());
    }

    class MyViewHold extends RecyclerView.ViewHolder {
        ImageView img_picture;

        public MyViewHold(View itemView) {
            super(itemView);
            img_picture = (ImageView) itemView.findViewById(R.id.img_picture);
        }
    }

    /**
     * Decodes a local image so that its longer side comes out near DEFAULT_SIZE pixels. The first
     * pass reads only the dimensions, and the second decodes with the sample size derived from
     * them.
     */
    private Bitmap getResizedBitmap(String path) {
        int DEFAULT_SIZE = 100;

        BitmapFactory.Options op = new BitmapFactory.Options();
        // inJustDecodeBounds 可以在解码时避免内存的分配
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, op);
        // 得到图片的宽和高
        int imgW = op.outWidth;
        int imgH = op.outHeight;
        float fitSize; // 宽和高的缩放比例
        if (imgW > imgH) {
            // Adding 0.5 before the int cast rounds the ratio to the nearest whole number: 450x300
            // gives 4.5 + 0.5 = 5.0, so inSampleSize is 5, while 120x80 gives 1.7, which is cut to
            // 1.
            fitSize = (float) (imgW * 1.0 / DEFAULT_SIZE) + 0.5f;
        } else {
            fitSize = (float) (imgH * 1.0 / DEFAULT_SIZE) + 0.5f;
        }

        op.inSampleSize = (int) fitSize;
        // Keeps the sample size at least 1. An unreadable file reports a width and height of -1,
        // giving 0.49, which is cast to 0 and raised to 1 here.
        if (op.inSampleSize <= 1) {
            op.inSampleSize = 1;
        }
        op.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, op);
    }

    private void setPicture(ImageView imageView, String headicon) {
        if (!headicon.equals("")) {
            // The callbacks are empty, so success and failure leave the view to xUtils and nothing
            // is reported to the caller.
            x.image().bind(imageView, headicon, new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable result) {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });

        }
    }


    /**
     * Callback for tile taps: getresult(true) signals the add tile, and delete(i) gives the tapped
     * picture's position in the list last passed to setData.
     */
    public interface Myinteface extends RefreshUserDataUntils.Myinteface {

        @Override
        void getresult(boolean isselete);

        void delete(int i);
    }
}
