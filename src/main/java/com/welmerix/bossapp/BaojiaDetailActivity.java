/*
 * Shows one insurance quote's details and lets the user place an order from it. onCreate reads the
 * FlowId and InsuranId extras, InitView wires the views, and GetDetailData posts both ids to the
 * quote-detail endpoint. On Code "1" the parsed reply is kept in fromjson, and initData fills the
 * header texts and hands the coverage groups to MyBaojiaAdapter. The change button reuses fromjson
 * to send the groups to BaoxianSelectActivity. The order button posts the same ids, then opens
 * PayToPlatActivity with the order id plus the car id and paid amount taken from PriceInfo, which
 * initData sets.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BaoxianSelectDetail;
import com.welmerix.databean.BaoxinSelectList;
import com.welmerix.databean.CXDetailEntity;
import com.welmerix.databean.CXInsurancePriceInfo;
import com.welmerix.databean.CXOrderEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ItemThreeView;
import com.welmerix.myui.MyListView;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaojiaDetailActivity extends BaseActivity {

    ItemThreeView cityname,carnum,companyname;
    private  TextView txt_shifu,txt_suggestmoney,txt_remark,txt_totalbaofei;
    /**
     * Last parsed quote-detail reply; it is null until the first response arrives, which the
     * change button checks before reading it.
     */
    private CXDetailEntity fromjson;
    private String flowID,insuranId;
    private Context mContext;
    private MyBaojiaAdapter adapter;
    private MyListView mListView;
    /**
     * Price block saved by initData; SaveOrder reads the car id and paid amount from it and sends
     * empty strings while it is still null.
     */
    private CXInsurancePriceInfo PriceInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_baojia_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baojia_detail);
        // Either id is null if the caller omits the extra; both are sent as they are in the detail
        // and order requests.
        flowID=getIntent().getStringExtra("FlowId");
        insuranId=getIntent().getStringExtra("InsuranId");
        mContext=this;
        InitView();
        GetDetailData();
    }

    private void InitView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaojiaDetailActivity.this.finish();
            }
        });

        ((TextView)findViewById(R.id.txt_title)).setText("报价详情");
        cityname= (ItemThreeView) findViewById(R.id.item1);
        carnum= (ItemThreeView) findViewById(R.id.item2);
        companyname= (ItemThreeView) findViewById(R.id.item3);
        txt_totalbaofei= (TextView) findViewById(R.id.txt_totalbaofei);
        txt_shifu= (TextView) findViewById(R.id.txt_shifu);
        txt_suggestmoney= (TextView) findViewById(R.id.txt_suggestmoney);
        txt_remark= (TextView) findViewById(R.id.txt_remark);

        cityname.setRightImgVisible(View.INVISIBLE);
        carnum.setRightImgVisible(View.INVISIBLE);
        companyname.setRightImgVisible(View.INVISIBLE);

        cityname.setLeftText("投保城市");
        carnum.setLeftText("投保车牌");
        companyname.setLeftText("投保公司");
        // The adapter starts empty and is filled only later, when initData calls setAdapterData.
        adapter=new MyBaojiaAdapter();
        mListView= (MyListView) findViewById(R.id.mListView);
        mListView.setAdapter(adapter);

        txt_remark.setText("备注：");
        findViewById(R.id.button14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 把险种列表传给险种选择页
                if(fromjson==null||fromjson.Data==null||fromjson.Data.List==null) return;
                // The guard above makes the button do nothing until a detail reply with a list has
                // been parsed; the list is cast to Serializable, so its runtime class must
                // implement it or the cast throws.
                List<BaoxinSelectList> cxInsuranceParentModel = fromjson.Data.List.InsuranceParentModel;
                Intent intent=new Intent(mContext,BaoxianSelectActivity.class);
                intent.putExtra("ListData",(Serializable)cxInsuranceParentModel);
                intent.putExtra("insuranBaseInfo", fromjson.Data.List.InsuranBaseInfo);
                startActivity(intent);
                // This screen closes once the selection screen is started, and result code 1025 is
                // set for whoever opened it.
                BaojiaDetailActivity.this.finish();
                setResult(1025);
            }
        });

        findViewById(R.id.btn_saveorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveOrder();
            }
        });
    }

    // 获取详情数据
    void GetDetailData(){
        PostData postdata=new PostData(flowID,insuranId);
        // onErrorResponse is empty, so a failed request leaves the labels and list as InitView set
        // them.
        ZGHttpUtils.getDataByHttpPost(mContext, IntefaceUrl.preurl + "/Api/InsuranceAutoQuote/QueryInsuranceQuotePriceDetail", postdata, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(String s) {
                fromjson = MyGsonTools.fromjson(s, CXDetailEntity.class);
                // Code "1" means success and fills the screen; "2" shows the server's Info text;
                // any other code changes nothing.
                if(fromjson.Code.equals("1")){
                    // 详情的值传递
                    CXDetailEntity.CXDetailList list = fromjson.Data.List;
                    initData(list);
                }else if(fromjson.Code.equals("2")){
                    MyToastTools.showShortToast(mContext,fromjson.Info);
                }
            }
        });
    }

    void initData(CXDetailEntity.CXDetailList list){

        CXInsurancePriceInfo insurancePriceInfo = list.InsurancePriceInfo;
        PriceInfo=insurancePriceInfo;
        // The car price goes to the adapter because the vehicle-loss row shows it in place of an
        // insured amount.
        String carprice=list.InsurancePriceInfo.CarPrice;
        cityname.setRightText(insurancePriceInfo.CityName);
        carnum.setRightText(insurancePriceInfo.CarID);// 车牌号
        companyname.setRightText(insurancePriceInfo.InsuranceName);// 投保公司
        txt_totalbaofei.setText("总保费：￥"+insurancePriceInfo.TotalInsuranceMoney);
        txt_shifu.setText("￥"+insurancePriceInfo.TotalMenDianFactPayMoney);
        // Example: SuggestMoney 3000, BackPoint 10% and BackMoney 300 display
        // 建议销售价：￥3000，门店返点10%(300元); the values are joined as the strings they arrive as.
        txt_suggestmoney.setText("建议销售价：￥"+insurancePriceInfo.SuggestMoney
                +"，门店返点"+insurancePriceInfo.BackPoint+"("+insurancePriceInfo.BackMoney+"元)");
        txt_remark.setText("备注："+insurancePriceInfo.Remark);
        List<BaoxinSelectList> cxInsuranceParentModel = list.InsuranceParentModel;// 险种的列表

        adapter.setAdapterData(cxInsuranceParentModel,carprice);
    }

    // 下单
    private void SaveOrder(){
        // The ids come from the intent, not from the detail reply, so an order can be sent before
        // that reply arrives; PriceInfo may then still be null.
        PostOrder postOrder=new PostOrder(flowID,insuranId);
        ZGHttpUtils.getDataByHttpPost(mContext, IntefaceUrl.preurl + "/Api/InsuranceAutoQuote/SaveOrder", postOrder, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
            @Override
            public void onResponse(String s) {
                LogTools.e("下单",s);
                CXOrderEntity fromjson = MyGsonTools.fromjson(s, CXOrderEntity.class);
                if(fromjson.Code.equals("1")){
                    String  money="";
                    String carid="";
                    if(PriceInfo!=null){
                        money=PriceInfo.TotalMenDianFactPayMoney;
                        carid=PriceInfo.CarID;
                    }

                    // On success PayToPlatActivity is started and this screen stays open
                    // underneath it.
                    String orderID=fromjson.Data.OrderID;
                    Intent intent = new Intent(mContext, PayToPlatActivity.class);
                    intent.putExtra("orderid",orderID);
                    intent.putExtra("carid",carid);
                    intent.putExtra("money",money);
                    startActivity(intent);
                }else if(fromjson.Code.equals("2")){
                    MyToastTools.showShortToast(mContext,fromjson.Info);
                }
            }
        });
    }

    /**
     * Body of the order request; SaveOrder builds a new one on each tap from the ids read in
     * onCreate.
     */
    class PostOrder{
        public String FlowId;
        public String InsuranId;
        PostOrder(String flowId,String insuranId){
            FlowId=flowId;
            InsuranId=insuranId;
        }
    }

    /**
     * Same shape as PostOrder; GetDetailData sends it to the quote-detail endpoint.
     */
    class PostData{
        public String FlowId;
        public String InsuranId;
        PostData(String flowId,String insuranId){
            FlowId=flowId;
            InsuranId=insuranId;
        }
    }

/**
 * Lists the coverage groups of the quote, one row per group, with a line for each item whose
 * NonDeductible value is non-zero.
 */
class MyBaojiaAdapter extends BaseAdapter{

        private String carprice;
        private ArrayList<BaoxinSelectList> listdata=new ArrayList<>();
        /**
         * Appends the given groups to those already held, drops groups with nothing to show,
         * stores the car price and redraws.
         */
        public void setAdapterData(List<BaoxinSelectList> listdata,String carprice){
            this.listdata.addAll(listdata);

            // 移除所有子项 NonDeductible 都为 0 的分组
            for(int i = 0;i<this.listdata.size();i++){
                BaoxinSelectList cxInsuranceParentModel = this.listdata.get(i);
                List<BaoxianSelectDetail> list = cxInsuranceParentModel.List;
                // count tallies leading children whose NonDeductible is empty or zero; the inner
                // loop stops at the first non-zero one, so count equals the size only when all are
                // zero. Example: "0", "", "500" stop at j=2 with count 2 of 3, so the group stays;
                // a group with no children has 0 == 0 and is removed.
                count=0;
                for(int j=0;j<list.size();j++){
                    BaoxianSelectDetail parentModelList = list.get(j);
                    double nondeduc=0;
                    if(!IsEmptyTools.BolEpty(parentModelList.NonDeductible)){
                        nondeduc = Double.valueOf(parentModelList.NonDeductible);
                    }
                    if(nondeduc!=0) break;
                    count++;
                }

                if(count==list.size()){
                    this.listdata.remove(i);
                    // Stepping i back keeps the next group, which shifted into slot i, from being
                    // skipped.
                    i--;
                }

            }
                this.carprice=carprice;
            notifyDataSetChanged();
        }
        /**
         * Scratch counter used only inside setAdapterData and reset for each group.
         */
        private int count=0;
    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public BaoxinSelectList getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaoxinSelectList item = getItem(position);
        // A new row is inflated on every call; convertView is not reused, so each group's lines
        // are built from scratch.
        View view = getLayoutInflater().inflate(R.layout.adapter_bjxq,null);
        TextView txt_bxname= (TextView) view.findViewById(R.id.txt_bxname);
        LinearLayout linedown= (LinearLayout) view.findViewById(R.id.linedown);
        txt_bxname.setText(item.PName);

        List<BaoxianSelectDetail> list=item.List;
        for(int i=0;i<list.size();i++){
            BaoxianSelectDetail baoxianSelectDetail = list.get(i);
            String nonDeductible = baoxianSelectDetail.NonDeductible;
            String nonMoney1 = baoxianSelectDetail.NonMoney;
            double nonMoney=0,nondeduc=0;
            if(!IsEmptyTools.BolEpty(nonDeductible)){
                nondeduc=Double.valueOf(nonDeductible);
            }
            if(!IsEmptyTools.BolEpty(nonMoney1)){
                nonMoney=Double.valueOf(nonMoney1);
            }

             String nomoney="",content="";
            // NonMoney above zero marks the item as having the no-deductible add-on, shown as a
            // prefix.
            if(nonMoney>0){
                nomoney="(不计免赔) ";
            }
            // Bracket text: glass-breakage and designated-repair items show
            // NonDeductible/InsuranceMoneyName; items with InsuranceMoney "1" show NonDeductible
            // alone, except vehicle loss, which shows NonDeductible/car price; the rest show
            // NonDeductible/InsuranceMoney, e.g. "1200" and "500000" give (1200/500000元).
            if(baoxianSelectDetail.Name.equals("玻璃单独破碎险")||baoxianSelectDetail.Name.equals("指定修理厂险")){
                content = "("+baoxianSelectDetail.NonDeductible +"/"+baoxianSelectDetail.InsuranceMoneyName+"元)";
            }else  if(baoxianSelectDetail.InsuranceMoney.equals("1")){
                if(baoxianSelectDetail.Name.equals("车辆损失险")){
                    // 车辆损失险显示车价
                    content="("+baoxianSelectDetail.NonDeductible +"/"+carprice+"元)";
                }else if(!baoxianSelectDetail.Name.equals("车辆损失险")){
                    content = "("+baoxianSelectDetail.NonDeductible +"元)";
                }
            }else {
                content = "("+baoxianSelectDetail.NonDeductible +"/"+baoxianSelectDetail.InsuranceMoney+"元)";

            }

            // Items whose NonDeductible is empty or zero get no line, matching the groups
            // setAdapterData drops.
            if(nondeduc!=0){
                TextView textView=new TextView(mContext);
                textView.setText(nomoney+baoxianSelectDetail.Name+content);
                linedown.addView(textView);
            }
        }
        // An empty TextView closes each row as a spacer after its item lines.
        TextView textView=new TextView(mContext);
        textView.setText("");
        linedown.addView(textView);

        return view;
    }
}


}
