/*
 * Fills a two-line summary from the first BaseInfo entry of a KDCZXXResultEntity: a line with the
 * car ID and the customer name, and a card line. The card line shows either a non-member text with
 * no icon, or the card name with an optional balance and a right-side icon. The top area and the
 * card line take separate click listeners.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.KDCZXXEntity;
import com.welmerix.databean.KDCZXXResultEntity;
import com.welmerix.tools.IsEmptyTools;

public class SGKDProfileView extends BaseFrameLayout {
    private TextView mTv_carid;
    private TextView mTv_money;
    private View v;
    private RelativeLayout relatop;

    public SGKDProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView() {
        v = LayoutInflater.from(context).inflate(R.layout.view_sgkdprofile, this);
        mTv_carid = (TextView) v.findViewById(R.id.tv_carid);
        mTv_money = (TextView) v.findViewById(R.id.tv_money);
        relatop = (RelativeLayout) v.findViewById(R.id.relatop);
    }

    public void setData(KDCZXXResultEntity entity) {
        // A null Data, or a null or empty BaseInfo, leaves both lines unchanged; only the first
        // entry is used even if there are more.
        if(entity.Data!=null && entity.Data.BaseInfo!=null && entity.Data.BaseInfo.size()!=0){
            KDCZXXEntity kdczxxEntity = entity.Data.BaseInfo.get(0);
            // The customer name is appended in parentheses when present; for example, CarID "X1"
            // with name "Y" shows "X1(Y)".
            if(IsEmptyTools.BolEpty(kdczxxEntity.CustomerName))
                mTv_carid.setText(kdczxxEntity.CarID);
            else
                mTv_carid.setText(kdczxxEntity.CarID+"("+kdczxxEntity.CustomerName+")");
            // With no card name the line reads 非会员 and all compound drawables are cleared,
            // removing any icon set by an earlier call.
            if(IsEmptyTools.BolEpty(kdczxxEntity.CardName)){
                mTv_money.setText("非会员");
                mTv_money.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            } else{
                // Position supplies the balance: CardName "Gold" with Position "200" shows
                // "Gold(余额：￥200)"; without a Position only the card name appears.
                if(IsEmptyTools.BolEpty(kdczxxEntity.Position))
                    mTv_money.setText(kdczxxEntity.CardName);
                else
                    mTv_money.setText(kdczxxEntity.CardName+"(余额："+"￥"+kdczxxEntity.Position+")");
                mTv_money.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_back,0);
            }

        }
    }
    public void setOnClick(OnClickListener listener){
        relatop.setOnClickListener(listener);
    }
    public void setVipCardClick(OnClickListener listener){
        mTv_money.setOnClickListener(listener);
    }
}
