/*
 * A list item view that shows an entity's title and image, an action label, and an
 * hours:minutes:seconds countdown. startTimer seeds totalSecond and schedules a java.util.Timer
 * that ticks every second on its own thread. Each tick decrements the count and posts calculate to
 * the UI thread through the Activity, and the timer cancels itself at zero. onDetachedFromWindow
 * cancels the timer so no ticks outlive the view. setSXJListener tags the action label with its
 * entity, so one shared listener can tell the items apart.
 */
package com.welmerix.myui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.CXLBEntity;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CXLBItemView extends BaseFrameLayout {

    public TextView tv_hour;
    public TextView tv_minute;
    public TextView tv_second;
    public TextView tv_title;
    public TextView tv_subtitle;
    public ImageView iv_icon;
    private boolean isStop = false;
    private long totalSecond = 0;
    private Timer timer;
    private Activity activity;
    private OnChangeTimeListener listener;
    private ImageOptions imageOptions;
    public View layout_time;
    private TextView tv_sxj;

    public CXLBItemView(Context context) {
        super(context);
        // Image placeholders are built after super returns, so they exist before setData is
        // called.
        imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.activeplaceholder)  //图片加载失败时显示
                .setLoadingDrawableId(R.mipmap.activeplaceholder)  //图片加载过程中显示
                .setImageScaleType(ImageView.ScaleType.FIT_XY) //图片显示方式
                .build();


    }

    public CXLBItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.activeplaceholder)  //图片加载失败时显示
                .setLoadingDrawableId(R.mipmap.activeplaceholder)  //图片加载过程中显示
                .setImageScaleType(ImageView.ScaleType.FIT_XY) //图片显示方式
                .build();
    }

    @Override
    public void initView() {
        // The context must be an Activity, or this cast throws ClassCastException. The Activity is
        // needed for runOnUiThread in the timer.
        activity = (Activity) context;
        View view = inflate(context, R.layout.view_cxlb_listview_list, this);
        tv_hour = (TextView) view.findViewById(R.id.tv_hour);
        tv_minute = (TextView) view.findViewById(R.id.tv_minute);
        tv_second = (TextView) view.findViewById(R.id.tv_second);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        layout_time = view.findViewById(R.id.layout_time);
        tv_sxj = (TextView) findViewById(R.id.tv_sxj);

    }

    /**
     * The entity is stored as the label's tag, so the listener can read it back with getTag to
     * know which item was tapped.
     */
    public void setSXJListener(OnClickListener listener,CXLBEntity cxlbEntity) {
        tv_sxj.setOnClickListener(listener);
        tv_sxj.setTag(cxlbEntity);
    }

    /**
     * The image loads asynchronously through xUtils, showing the placeholder while it loads and if
     * it fails. Only the literal compared below restyles the label; any other type keeps the
     * existing background and colour.
     */
    public void setData(CXLBEntity item, String type) {
        tv_title.setText(item.Name);

        String IMG = item.ImageUrl;
        x.image().bind(iv_icon, IMG, imageOptions);
        tv_sxj.setText(type);
        if(type.equals("下架")){
            tv_sxj.setBackgroundResource(R.drawable.shape_line_yellow);
            tv_sxj.setTextColor(getResources().getColor(R.color.color_F6B300));

        }
    }

    /**
     * false hides the countdown but keeps its space. true changes nothing, so a hidden block stays
     * hidden.
     */
    public void needShowTime(boolean b) {
        if (!b) {
            layout_time.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Any running timer is cancelled first, so only one countdown runs per view. calculate runs
     * once on the caller's thread before the first tick.
     */
    public void startTimer(long second) {
        if (timer != null) {
            timer.cancel();
        }

        totalSecond = second;
        calculate(totalSecond);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. At zero the timer cancels itself, and otherwise the
                // decremented value is drawn on the UI thread.
                if (totalSecond == 0) {
                    timer.cancel();
                } else {
                    totalSecond--;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            calculate(totalSecond);
                        }
                    });
                }
            }
        }, 0, 1000);
    }


    /**
     * Splits a second count into two-digit fields. Example: 3725 gives hour 1 as "01", then 125
     * seconds left gives minute 2 as "02" and second 5 as "05". Hours of 100 or more print with
     * more digits.
     */
    public void calculate(long second) {

        int hour = (int) (second / 3600);

        String string_hour;
        if (hour < 10) {
            string_hour = 0 + "" + hour;
        } else {
            string_hour = hour + "";
        }


        int m = (int) ((second % 3600) / 60);

        String string_minute;
        if (m < 10) {
            string_minute = 0 + "" + m;
        } else {
            string_minute = m + "";
        }


        int s = (int) ((second % 3600) % 60);
        String string_second;
        if (s < 10) {
            string_second = 0 + "" + s;
        } else {
            string_second = s + "";
        }

        tv_hour.setText(string_hour);
        tv_minute.setText(string_minute);
        tv_second.setText(string_second);
    }


    public OnChangeTimeListener getListener() {
        return listener;
    }

    public void setListener(OnChangeTimeListener listener) {
        this.listener = listener;
    }

    /**
     * Callback with a position and a flag. This view only stores it and hands it back through
     * getListener.
     */
    public interface OnChangeTimeListener {
        public void onChange(long position, int flag);
    }
}
