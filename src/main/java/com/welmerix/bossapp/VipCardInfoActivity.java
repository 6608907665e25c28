/*
 * Shows one customer's membership card and lets the user pick prepaid service items from it.
 * onCreate reads the customer id and the already-selected items from the intent, builds the views,
 * then GetData posts the customer id and company id to the customer-detail endpoint. The response
 * fills the header texts and builds one list row per combo entry, first subtracting one use for
 * each matching selected item. Tapping a row runs addItem, which checks that entry's remaining
 * uses or expiry and, if allowed, posts an XMEntity on the default EventBus.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.welmerix.adapter.VipProjectAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.CusAdaData;
import com.welmerix.databean.CustomerEntity;
import com.welmerix.databean.XMEntity;
import com.welmerix.databean.XMMXEntity;
import com.welmerix.databean.XMMXResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipCardInfoActivity extends BaseActivity {

    /**
     * Customer id from the intent extra "CusUnitInfID", sent as the request body's CusUnitInfID.
     */
    private String CusUnitInfID;
    private ZGToolBar zgToolBar;
    private TextView vipCardNameTv;
    private RecyclerView projectListRv;
    private VipProjectAdapter vipProjectAdapter;
    /**
     * Rows backing the adapter, which is built over this same list instance, so GetData adds to it
     * and calls notifyDataSetChanged instead of replacing it.
     */
    private ArrayList<CusAdaData> projectList = new ArrayList<>();
    /**
     * Items already chosen elsewhere; GetData removes each entry it counts against a card, so that
     * entry is counted only once.
     */
    private List<XMMXResultEntity> selectedLists;
    private TextView amountTv;
    private TextView discountTv;
    private TextView startTimeTv;
    private TextView endTimeTv;
    /**
     * Combo entries of the first card in the response; null until the response arrives. addItem
     * changes their ServiceTimes in place, so remaining counts carry across taps while the
     * activity lives.
     */
    private List<CustomerEntity.CardMessage> comboDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card_info);
        //把新加的activity方入到stack中去
        MyActivityManager.getInstance().pushOneActivity(this);

        CusUnitInfID = getIntent().getStringExtra("CusUnitInfID");
        // Unchecked cast: the extra must be a List of XMMXResultEntity, and GetData iterates it
        // without a null check, so callers must supply it.
        selectedLists = (List<XMMXResultEntity>) getIntent().getSerializableExtra("selectedLists");
        // InitView must run before GetData because the response callback writes into the views and
        // adapter it creates.
        InitView();
        GetData();
    }

    @Override

    protected int getLayoutResource() {

        return R.layout.activity_vip_card_info;

    }

    private void InitView() {

        zgToolBar = (ZGToolBar) findViewById(R.id.toolbar);
        zgToolBar.setTitle("会员卡");
        zgToolBar.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vipCardNameTv = (TextView) findViewById(R.id.tv_vip_card_name);
        // 项目列表
        projectListRv = (RecyclerView) findViewById(R.id.rv_vip_project_list);
        projectListRv.setLayoutManager(new LinearLayoutManager(this));
        vipProjectAdapter = new VipProjectAdapter(projectList, this);
        // A row click hands its data to addItem; the row's seconddata holds the service item id
        // used to find the combo entry.
        vipProjectAdapter.setOnItemClickListener(new VipProjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CusAdaData date) {
                addItem(date);
            }
        });
        projectListRv.setAdapter(vipProjectAdapter);

        amountTv = (TextView) findViewById(R.id.tv_amount);
        discountTv = (TextView) findViewById(R.id.tv_discount);
        startTimeTv = (TextView) findViewById(R.id.tv_start_time);
        endTimeTv = (TextView) findViewById(R.id.tv_end_time);
    }

    /**
     * 增加一条会员卡项目
     */
    private void addItem(CusAdaData date) {
        // Linear search for the combo entry whose ServiceItemID equals the row's seconddata; the
        // break below stops after the first match even if ids repeat.
        for (int i = 0; i < comboDetail.size(); i++) {
            CustomerEntity.CardMessage cardMessage = comboDetail.get(i);
            if (!date.seconddata.equals(cardMessage.ServiceItemID)) continue;
            boolean bool = false;
            // Count-based entries: each successful add uses one count and rewrites the row label.
            // For example, ServiceTimes "3" becomes "2" and the row shows "2次". At "0" a limit
            // toast is shown and nothing is posted.
            if (cardMessage.BuyType.equals("次数")) {
                int count = Integer.parseInt(cardMessage.ServiceTimes.trim());
                if (count >= 1) {
                    bool = true;
                    count -= 1;
                    cardMessage.ServiceTimes = String.valueOf(count);
                    date.thirddata = cardMessage.ServiceTimes + "次";
                    vipProjectAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "超过次数上限，无法继续添加", Toast.LENGTH_SHORT).show();
                    bool = false;
                }
            } else if ("无限期".equals(cardMessage.ServiceTimes.trim())) {
                bool = true;
            } else {
                // The parsed date is midnight at the start of that day, so an entry dated today is
                // already before the current time and counts as expired. A string that fails to
                // parse leaves bool false, so nothing is posted.
                SimpleDateFormat sp = new SimpleDateFormat("yyyyMMdd");
                try {
                    Date d = sp.parse(cardMessage.ServiceTimes.trim());
                    if (d.before(new Date())) {
                        Toast.makeText(this, "已过期，无法添加", Toast.LENGTH_SHORT).show();
                        bool = false;
                    } else {
                        bool = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The XMEntity is marked IsVip = 1 and carries the service item id and type;
            // subscribers to that type on the default EventBus receive the added item.
            if (bool) {
                XMEntity xmEntity = new XMEntity();
                xmEntity.IsVip = 1;
                xmEntity.ServiceItemID = cardMessage.ServiceItemID;
                xmEntity.ItemTypes = cardMessage.ItemType;
                EventBus.getDefault().post(xmEntity);
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    private void GetData() {

        // The loading dialog is dismissed in both the error and the success callback.
        final CustomProgressTools dialogProxy = CustomProgressTools.showDialog(this, "正在加载...");
        // The body is a PostData holding the customer id and the logged-in user's company id.
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/api/Report/QueryCustomerDetail", new PostData(CusUnitInfID, UserDataStore.getUserData(this).CompanyInformationID), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogProxy.dismiss();
            }

            @Override
            public void onResponse(String repsonsejson) {
                dialogProxy.dismiss();
                final CustomerEntity youhuien = MyGsonTools.fromjson(repsonsejson, CustomerEntity.class);
                final List<CustomerEntity.CardInfoData> cardInfo = youhuien.Data.CardInfo;
                // Only the first card is shown; an empty CardInfo leaves every view at its layout
                // default.
                if (cardInfo.size() > 0) {
                    CustomerEntity.CardInfoData cardInfoData = cardInfo.get(0);
                    String operaterDt = cardInfoData.OperaterDt;
                    // Keeps only the text before the first space, so a date followed by a space
                    // and a time shows just the date; a value with no space is kept whole.
                    if (!IsEmptyTools.BolEpty(operaterDt)) {
                        int indexOf = operaterDt.indexOf(" ");
                        if (indexOf >= 0) {
                            operaterDt = operaterDt.substring(0,indexOf);
                        }
                    }
                    vipCardNameTv.setText("会员卡名称:" + cardInfoData.CardName);
                    startTimeTv.setText("办卡日期\t" + operaterDt);
                    amountTv.setText("卡上余额\t" + cardInfoData.Position);
                    endTimeTv.setText("到期时间\t" + (TextUtils.isEmpty(cardInfoData.EndDT) ? "无" : cardInfoData.EndDT));
                    StringBuffer buffer = new StringBuffer();
                    // Joins each discount as title, sale and a percent sign, separated by commas
                    // with no trailing comma. For example, entries A/90 and B/80 give "A90%,B80%".
                    if (!cardInfoData.ProjectZK.isEmpty()) {
                        for (int i = 0; i < cardInfoData.ProjectZK.size(); i++) {
                            String itemName = cardInfoData.ProjectZK.get(i).title;
                            String thirdData = cardInfoData.ProjectZK.get(i).sale;
                            buffer.append(itemName + thirdData + "%");
                            if (i < cardInfoData.ProjectZK.size() -1) {
                                buffer.append(",");
                            }
                        }
                    }
                    discountTv.setText("会员折扣\t" + buffer.toString());

                    // Kept so addItem can later find and update these entries.
                    comboDetail = cardInfoData.ComboDetail;
                    for (int i = 0; i < comboDetail.size(); i++) {
                        CustomerEntity.CardMessage cardMessage = comboDetail.get(i);
                        String itemName = cardMessage.ItemName;
                        String buyType = cardMessage.BuyType;
                        String serviceTimes = cardMessage.ServiceTimes;
                        String serviceItemID = cardMessage.ServiceItemID;
                        String thirdData;
                        // For count entries, each selected item whose ServiceItemIDbak equals this
                        // entry's id and differs from its own ServiceItemID uses one count.
                        // ServiceTimes "5" with two such selections becomes "3", and both
                        // selections are removed from selectedLists so no later entry counts them.
                        if (buyType.equals("次数")) {
                            for (int j = 0; j < selectedLists.size(); j++) {
                                XMMXEntity model = selectedLists.get(j).Data.ItemModel;
                                if (!model.ServiceItemID.equals(model.ServiceItemIDbak) && serviceItemID.equals(model.ServiceItemIDbak)) {
                                    int count = Integer.parseInt(cardMessage.ServiceTimes.trim());
                                    cardMessage.ServiceTimes = String.valueOf(count - 1);
                                    selectedLists.remove(j);
                                    // Steps back after the removal so the element that shifted
                                    // into index j is not skipped.
                                    j--;
                                }
                            }
                            // The emptiness test uses the value captured before the loop, while
                            // the label shows the decremented ServiceTimes.
                            if (TextUtils.isEmpty(serviceTimes.trim())) {
                                thirdData = "";
                            } else {
                                thirdData = cardMessage.ServiceTimes.trim() + "次";
                            }
                        } else {
                            if (TextUtils.isEmpty(serviceTimes.trim())) {
                                thirdData = "";
                            } else {
                                thirdData = "截至" + serviceTimes.trim();
                            }
                        }
                        // The fourth field stays empty; seconddata carries the service item id
                        // that addItem matches on.
                        CusAdaData cusAdaData = new CusAdaData(itemName, serviceItemID, thirdData, "");
                        projectList.add(cusAdaData);
                    }

                    // Hides the list when the card has no combo entries.
                    if (projectList.isEmpty()) {
                        projectListRv.setVisibility(View.GONE);
                    } else {
                        projectListRv.setVisibility(View.VISIBLE);
                        vipProjectAdapter.notifyDataSetChanged();
                    }


                }

            }
        });
    }

    /**
     * Request body for the customer-detail call: CusUnitInfID carries the customer id and UnitID
     * carries the company id.
     */
    private class PostData {

        private PostData(String cusUnitInfID, String unitID) {
            CusUnitInfID = cusUnitInfID;
            UnitID = unitID;
        }

        public String CusUnitInfID;
        public String UnitID;
    }

}
