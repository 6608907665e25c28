/*
 * Shows a grid of picture thumbnails followed, while room remains, by an add cell whose tap is
 * reported through the Myinteface callback. Entries containing "http" are loaded remotely through
 * xUtils; any other entry is treated as a local file path and decoded at reduced size. The length
 * given to the constructor decides when the add cell disappears.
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

public class MyPictureAdapter extends RecyclerView.Adapter<MyPictureAdapter.MyViewHold> {

    private Context mContext;
    private ArrayList<String> picturelist = new ArrayList<>();
    private RefreshUserDataUntils.Myinteface listener;
    /**
     * -1 means no limit, so the add cell is always present.
     */
    private int length = -1;

    public MyPictureAdapter(Context context, int length, RefreshUserDataUntils.Myinteface mcallback) {
        this.mContext = context;
        this.length = length;
        this.listener=mcallback;
    }

    public void setData(ArrayList<String> listpicture) {
        picturelist.clear();
        picturelist.addAll(listpicture);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHold onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_picture, viewGroup, false);
        // Every cell is forced to the same width and height, from ScreenUtil.dip2px(mContext, 70),
        // overriding the inflated layout's size.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtil.dip2px(mContext, 70), ScreenUtil.dip2px(mContext, 70));
        inflate.setLayoutParams(lp);
        MyViewHold viewHold = new MyViewHold(inflate);
        return viewHold;
    }



    class MyViewHold extends RecyclerView.ViewHolder {
        ImageView img_picture;

        public MyViewHold(View itemView) {
            super(itemView);
            img_picture = (ImageView) itemView.findViewById(R.id.img_picture);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHold myViewHold, final int position) {
        // Positions past the last picture are the add cell and show the add icon.
        if (position < picturelist.size()) {
            String url = picturelist.get(position);
            if (url.contains("http")) {
                setPicture(myViewHold.img_picture, url);
            } else {
                Bitmap loacalBitmap = getResizedBitmap(url);
                myViewHold.img_picture.setImageBitmap(loacalBitmap);
            }
        }else {
            myViewHold.img_picture.setImageResource(R.mipmap.icon_add);
        }
        // position is fixed when the row is bound; the callback fires with true for a tap at
        // position picturelist.size(), the add cell, or at position length.
        myViewHold.img_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击添加图片
                if(position==picturelist.size()||position==length){
                    listener.getresult(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (length==-1){
            return picturelist.size()+1;
        }else {
           // With length 3, two pictures give three items, the last being the add cell; three or
           // more pictures give exactly their count, with no add cell.
           return picturelist.size()<length?picturelist.size()+1:picturelist.size();
        }
    }

    private Bitmap getResizedBitmap(String path) {
        int DEFAULT_SIZE = 100;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the bounds, so no pixels are allocated before the sample size
        // is known.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imgW = options.outWidth;
        int imgH = options.outHeight;
        int i;
        if (imgW > imgH)
            i = imgW;
        else
            i = imgH;
        if (i <= DEFAULT_SIZE) {
            options.inSampleSize = 1;
        } else {
            // The sample size is the longer side divided by 100, rounded to nearest. A 1920 by
            // 1080 image gives 19.2, then 19; the decoder rounds that down to a power of two, 16,
            // giving about 120 pixels on the long side.
            float newTargetSize = (float) (i * 1.0 / DEFAULT_SIZE);
            float two = ((int) (newTargetSize + 0.5f));
            options.inSampleSize = (int) two;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void setPicture(ImageView img_picture, String path) {
        // An empty path loads nothing, leaving whatever the view already shows; the callback
        // methods take no action.
        if (!path.equals("")) {
            x.image().bind(img_picture, path, new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable drawable) {
                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

}
