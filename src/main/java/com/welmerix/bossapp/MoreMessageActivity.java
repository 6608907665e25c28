/*
 * Lists the notice records for one customer unit, whose ID and optional title arrive as Intent
 * extras. InitView connects a RecyclerView to a GDXXRecordAdapter. GetData posts the ID wrapped in
 * postdata and gives the parsed list to that adapter. The list is reloaded on every onResume and
 * again whenever the adapter calls back through the ExitListener.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.adapter.GDXXRecordAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.databean.XSHelperMoreEntity;
import com.welmerix.inteface.ExitListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.List;

public class MoreMessageActivity extends AppCompatActivity implements View.OnClickListener{
private String title;
    private String cusUnitInfID;
    private GDXXRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jrtxshow);
        title=getIntent().getStringExtra("title");
        cusUnitInfID=getIntent().getStringExtra("CusUnitInfID");
        InitView();

    }

    /**
     * Loading here instead of in onCreate refreshes the list each time the screen comes back to
     * the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetData();
    }

    private void GetData() {
        postdata data;
        // postdata carries the ID in the request body under the field name CusUnitInfID.
        data= new postdata(cusUnitInfID);
        ZGHttpUtils.getDataByHttpPost(this,IntefaceUrl.preurl+"/Api/CuReceRecord/QueryNoticeByCusunitInfid",data, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                LogTools.e("更多消息",s);
                XSHelperMoreEntity fromjson = MyGsonTools.fromjson(s, XSHelperMoreEntity.class);
                // Code "1" replaces the adapter's data with Data.List. Code "2" shows the server's
                // Info text. Any other code changes nothing.
                if(fromjson.Code.equals("1"))
                {
                    List<XSHelperMoreEntity.XSHelper> list=fromjson.Data.List;
                    adapter.setdata(list);
                }
                else if(fromjson.Code.equals("2"))
                {
                    MyToastTools.showShortToast(MoreMessageActivity.this,fromjson.Info);
                }
            }
        });
    }

    private void InitView() {
        ImageView img_back=(ImageView)findViewById(R.id.img_back);
        TextView txt_title=(TextView)findViewById(R.id.txt_title);
        RecyclerView mrecycleView=(RecyclerView)findViewById(R.id.mrecycleView);
        mrecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here during onCreate, before the first GetData in onResume can
        // reach adapter.setdata.
        mrecycleView.setAdapter(adapter=new GDXXRecordAdapter(this,callback));
        // When IsEmptyTools.BolEpty accepts the title extra, a fixed heading is shown instead of
        // it.
        if(IsEmptyTools.BolEpty(title))
        {
            txt_title.setText("消息记录");
        }
        else
        txt_title.setText(title);

        img_back.setOnClickListener(this);
    }

    /**
     * Created as a field initialiser, so it already exists when InitView hands it to the adapter.
     * The boolean argument is not read, and every call reloads the list.
     */
    ExitListener callback=new ExitListener() {
        @Override
        public void exitListener(boolean exit)
        {
            //刷新数据
            GetData();
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.img_back: finish(); break;
            default:break;
        }
    }

    class postdata
    {
        public String CusUnitInfID;
        postdata(String CusUnitInfID)
        {
            this.CusUnitInfID=CusUnitInfID;
        }
    }
}
