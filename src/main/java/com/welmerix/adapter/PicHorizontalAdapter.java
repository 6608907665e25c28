/*
 * Fills a list with ten cells inflated from the singlepic layout, each showing the same bundled
 * drawable.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welmerix.bossapp.R;

import java.util.ArrayList;

public class PicHorizontalAdapter extends RecyclerView.Adapter<PicHorizontalAdapter.ViewHold> {

    private Context mContext;
    private ArrayList<String> pictureurl = new ArrayList<>();

    public PicHorizontalAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.singlepic, parent, false);
        ViewHold viewHold = new ViewHold(inflate);
        return viewHold;
    }



    class ViewHold extends RecyclerView.ViewHolder {
        ImageView img_singlepic;

        public ViewHold(View itemView) {
            super(itemView);
            img_singlepic = (ImageView) itemView.findViewById(R.id.img_singlepic);
        }
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        // Every position binds the same drawable, so cells differ only by their position.
        holder.img_singlepic.setImageResource(R.mipmap.icon_cxbj);
    }

    @Override
    public int getItemCount() {
        // Constant count: the list always has exactly ten cells.
        return 10;
    }
}
