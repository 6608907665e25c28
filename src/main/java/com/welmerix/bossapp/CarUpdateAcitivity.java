/*
 * Shows one car's details loaded from the server and lets the user change single fields, each
 * change posted back as its own one-field update. onCreate reads carinfoData from the intent,
 * InitView binds the rows and their click handlers, and GetData posts the CarInfoID to
 * QueryCarInfo and fills the rows from the first returned record. Edits reach saveMessage by three
 * routes: date pickers call it directly, text edits come back as an XMModifyEvent through
 * EventBus, and brand/model picks go through ListbyAZ, onActivityResult and a model-list dialog
 * built in GetbrandID. carDataEntity is the state shared between the loaded record and the
 * frame-number row.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.bossapp.sortlistview.ListbyAZ;
import com.welmerix.databean.CarTypeEntity;
import com.welmerix.databean.CarUpdataEntity;
import com.welmerix.databean.CustomerEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.XMModifyEvent;
import com.welmerix.inteface.DateSelectListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ItemThreeView;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.SelectDateTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarUpdateAcitivity extends BaseActivity implements View.OnClickListener {
    private ItemThreeView itemThreeView1;
    private ItemThreeView itemThreeView2;
    private ItemThreeView itemThreeView3;
    private ItemThreeView itemThreeView4;
    private ItemThreeView itemThreeView5;
    private ItemThreeView itemThreeView6;
    private ItemThreeView itemThreeView7;
    private ItemThreeView itemThreeView8;
    private ItemThreeView itemThreeView9;
    private ItemThreeView itemThreeView10;
    private ItemThreeView itemThreeView11;
    private ItemThreeView itemThreeView_date;
    private ItemThreeView itemThreeView_remark;
    /**
     * Comes from the "carinfoData" intent extra; its CarInfoID is the key for the detail query and
     * the Where value of every update.
     */
    private CustomerEntity.CarinfoData carinfoData;
    /**
     * Stays null until a QueryCarInfo reply with Code "1" and a non-empty list arrives, and the
     * frame-number row does nothing while it is null.
     */
    private CarUpdataEntity.CarDataEntity carDataEntity;

    /**
     * Returns the same layout that onCreate also passes to setContentView.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_car_update_acitivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_update_acitivity);
        // Registered here and unregistered in onDestroy, so onUserEvent and onUserEvent3 receive
        // events only while this activity is alive.
        EventBus.getDefault().register(this);
        MyActivityManager.getInstance().pushOneActivity(this);
        carinfoData = (CustomerEntity.CarinfoData) getIntent().getSerializableExtra("carinfoData");
        // InitView must run before GetData, because the response callback writes into the row
        // views that InitView looks up.
        InitView();
        GetData(carinfoData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //请求汽车信息
    private void GetData(CustomerEntity.CarinfoData carinfoData) {
        // The query is sent only when CarInfoID is not empty by IsEmptyTools.BolEpty; otherwise
        // the rows keep their labels with no values and no progress dialog appears.
        if (!IsEmptyTools.BolEpty(carinfoData.CarInfoID)) {
            //自定义进度条Dialog
            final CustomProgressTools dialogProxy = CustomProgressTools.showDialog(CarUpdateAcitivity.this, "正在加载...");
            // PostData carries the single CarInfoID value for the QueryCarInfo request.
            ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Customer/QueryCarInfo", new PostData(carinfoData.CarInfoID)
                    , new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On a network error the dialog is closed and nothing else changes, so
                            // rows keep whatever they showed before.
                            dialogProxy.dismiss();
                        }

                        @Override
                        public void onResponse(String s) {
                            LogTools.e("车辆详情", s);
                            dialogProxy.dismiss();
                            CarUpdataEntity fromjson = MyGsonTools.fromjson(s, CarUpdataEntity.class);
                            // Code "1" fills the rows, code "2" shows the server's Info text, and
                            // any other code is ignored with no feedback.
                            if (fromjson.Code.equals("1")) {

                                List<CarUpdataEntity.CarDataEntity> list = fromjson.Data.List;
                                // An empty list leaves carDataEntity and all rows as they were.
                                if (list.size()>0){
                                carDataEntity = list.get(0);

                                itemThreeView1.setRightText(carDataEntity.CarID);//车牌
                                // Brand and model are joined with "-", e.g. "BrandA" and "ModelB"
                                // give "BrandA-ModelB", the same form GetbrandID writes after a
                                // new pick.
                                itemThreeView10.setRightText(carDataEntity.CarBrandNewName+"-"+carDataEntity.CarTypeNewName);
                                // The frame number is written only when non-empty, so a reload
                                // with an empty value leaves the previous text in place.
                                if (!IsEmptyTools.BolEpty(carDataEntity.CarFramNum)){
                                    itemThreeView9.setRightText(carDataEntity.CarFramNum);//车架号
                                }
                                itemThreeView8.setRightText(carDataEntity.MotorNum);//发动机号
                                itemThreeView7.setRightText(carDataEntity.CurMileage);//行驶里程
                                itemThreeView6.setRightText(carDataEntity.CarColor);//车辆颜色
                                itemThreeView5.setRightText(carDataEntity.BuyDT);//购车日期
                                itemThreeView4.setRightText(carDataEntity.SafeLimitDT);//保险到期日
                                itemThreeView3.setRightText(carDataEntity.YearCheckDT);//上次年检日期
                                itemThreeView2.setRightText(carDataEntity.YearCheckCycle);//年检周期
                                itemThreeView11.setRightText(carDataEntity.MillaterCall);//下次保养里程
                                itemThreeView_date.setRightText(carDataEntity.MaintainDT);//下次保养日期
                                itemThreeView_remark.setRightText(carDataEntity.Remark);//备注
                                }
                            } else if (fromjson.Code.equals("2")) {
                                MyToastTools.showShortToast(CarUpdateAcitivity.this, fromjson.Info);
                            }
                        }
                    });

        }
    }

    /**
     * Binds each row and sets its label. The arrow image is hidden on the plate, next-service
     * mileage, next-service date and remark rows, none of which get a click handler below.
     */
    private void InitView() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("车辆详情");
        itemThreeView1 = (ItemThreeView) findViewById(R.id.itemThreeView1);
        itemThreeView10 = (ItemThreeView) findViewById(R.id.itemThreeView10);
        itemThreeView9 = (ItemThreeView) findViewById(R.id.itemThreeView9);
        itemThreeView8 = (ItemThreeView) findViewById(R.id.itemThreeView8);
        itemThreeView7 = (ItemThreeView) findViewById(R.id.itemThreeView7);
        itemThreeView6 = (ItemThreeView) findViewById(R.id.itemThreeView6);
        itemThreeView5 = (ItemThreeView) findViewById(R.id.itemThreeView5);
        itemThreeView4 = (ItemThreeView) findViewById(R.id.itemThreeView4);
        itemThreeView3 = (ItemThreeView) findViewById(R.id.itemThreeView3);
        itemThreeView2 = (ItemThreeView) findViewById(R.id.itemThreeView2);
        itemThreeView11 = (ItemThreeView) findViewById(R.id.itemThreeView11);
        itemThreeView_date = (ItemThreeView) findViewById(R.id.itemThreeView_date);
        itemThreeView_remark = (ItemThreeView) findViewById(R.id.itemThreeView_remark);
        itemThreeView1.setLeftText("车牌");
        itemThreeView1.setRightImgVisible(View.INVISIBLE);
        itemThreeView10.setLeftText("品牌-型号");
        itemThreeView9.setLeftText("车架号");
        itemThreeView8.setLeftText("发动机号");
        itemThreeView7.setLeftText("行驶里程");
        itemThreeView6.setLeftText("车辆颜色");
        itemThreeView5.setLeftText("购车日期");
        itemThreeView4.setLeftText("保险到期日");
        itemThreeView3.setLeftText("上次年检日期");
        itemThreeView2.setLeftText("年检周期");
        itemThreeView11.setLeftText("下次保养里程");
        itemThreeView11.setRightImgVisible(View.INVISIBLE);
        itemThreeView_date.setLeftText("下次保养日期");
        itemThreeView_date.setRightImgVisible(View.INVISIBLE);
        itemThreeView_remark.setLeftText("备注");
        itemThreeView_remark.setRightImgVisible(View.INVISIBLE);
        img_back.setOnClickListener(this);

        // onActivityResult acts on a result code of 1001, which is the value this request also
        // uses as its request code.
        itemThreeView10.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarUpdateAcitivity.this, ListbyAZ.class);
                startActivityForResult(intent,1001);
            }
        });
        // Opens the frame-number upload screen with the current number, image URL and CarInfoID;
        // onActivityResult has no branch for 1110, and the row is refreshed by onUserEvent3
        // instead.
        itemThreeView9.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarUpdateAcitivity.this, UploadCarPicActivity.class);
                // Guards against clicks before the first successful load, since the extras below
                // read carDataEntity.
                if (carDataEntity == null) {
                    return;
                }
                intent.putExtra("CarFramNum",carDataEntity.CarFramNum);
                intent.putExtra("CarFramNumImageUrl",carDataEntity.CarFramNumImageUrl);
                intent.putExtra("CarInfoID",carinfoData.CarInfoID);
                startActivityForResult(intent,1110);
            }
        });
        // The label passed as type must match a string tested in onUserEvent, or the edited value
        // is never saved.
        itemThreeView8.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = itemThreeView8.getRightText().toString();
                goToEditActivity("发动机号", s);
            }
        });
        itemThreeView7.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = itemThreeView7.getRightText().toString();
                goToEditActivity("行驶里程", s);
            }
        });
        // The date is shown in the row first and then saved; if the save fails, saveMessage
        // reloads the record and the row reverts to the server value.
        itemThreeView5.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDateTools.selectDate(CarUpdateAcitivity.this, new DateSelectListener() {
                    @Override
                    public void dateselectlistener(String stringData) {
                        itemThreeView5.setRightText(stringData);
                        saveMessage("BuyDT",stringData);
                    }
                });
            }
        });
        itemThreeView4.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDateTools.selectDate(CarUpdateAcitivity.this, new DateSelectListener() {
                    @Override
                    public void dateselectlistener(String stringData) {
                        itemThreeView4.setRightText(stringData);
                        saveMessage("SafeLimitDT",stringData);
                    }
                });
            }
        });
        itemThreeView3.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDateTools.selectDate(CarUpdateAcitivity.this, new DateSelectListener() {
                    @Override
                    public void dateselectlistener(String stringData) {
                        itemThreeView3.setRightText(stringData);
                        saveMessage("YearCheckDT",stringData);
                    }
                });
            }
        });
        itemThreeView2.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = itemThreeView2.getRightText().toString();
                goToEditActivity("年检周期", s);
            }
        });
    }

    //跳转编辑页面
    public void goToEditActivity(String type, String value) {
        // Started without a result request, so the edited value returns only as an XMModifyEvent
        // handled by onUserEvent.
        Intent intent111 = new Intent(this, EditMessageActivity.class);
        intent111.putExtra("value", value);
        intent111.putExtra("type", type);
        startActivity(intent111);
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, so that is the one case handled.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    //保存信息
    public void saveMessage(String FildName,String FildValue) {
        String whereStr = carinfoData.CarInfoID;
        PostChangeData account = new PostChangeData("CarInfo",FildName, FildValue,whereStr);

        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Customer/CommonUpdate", account, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the user sees a toast and GetData reloads the record,
                // overwriting the value already shown optimistically.
                MyToastTools.showShortToast(CarUpdateAcitivity.this, "保存失败");
                GetData(carinfoData);
            }

            @Override
            public void onResponse(String s) {
                LogTools.e("s", s);
                ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
                // Success needs no action because the row already shows the new value; code "2"
                // shows the server message, and other codes give no feedback and no reload.
                if (fromjson.Code.equals("1")) {
                } else if (fromjson.Code.equals("2")) {
                    MyToastTools.showShortToast(CarUpdateAcitivity.this, fromjson.Info);
                }
            }
        });
    }
    //车架号图片上传后刷新车辆信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent3(UploadCarPicActivity.UploadCarPicActivityEvent event) {
        // Reloads the whole record after the upload screen posts its event, so the frame number
        // and image URL in carDataEntity are current for the next click.
        GetData(carinfoData);
    }

    //接收编辑页面返回的值
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(XMModifyEvent event) {
        // type is compared with the exact labels sent by goToEditActivity; any other type is
        // ignored. Each match saves under its server field name and then updates the row text.
        String type = event.type;
        String value = event.text;
        if (type.equals("发动机号")) {
            saveMessage("MotorNum",value);
            itemThreeView8.setRightText(value);
        } else if (type.equals("行驶里程")) {
            saveMessage("CurMileage",value);
            itemThreeView7.setRightText(value);
        } else if (type.equals("年检周期")) {
            saveMessage("YearCheckCycle",value);
            itemThreeView2.setRightText(value);
        }

    }

    /**
     * Holds the single CarInfoID value sent to QueryCarInfo.
     */
    private class PostData {
        public String CarInfoID;

        private PostData(String carInfoID) {
            CarInfoID = carInfoID;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a result code of 1001 and non-null data are required; the brand name and brand id
        // then go to GetbrandID to fetch that brand's models.
        if (resultCode == 1001) {
            if (data != null) {
                String brandnames = data.getStringExtra("carname");
                String brandmodelsid = data.getStringExtra("brandmodelsid");
                GetbrandID(brandnames, brandmodelsid);
            }
        }
    }

    /**
     * Posts the brand id as ParentID to QueryBrandModel and lists the returned models in a dialog.
     * Picking one writes "brand-model" into row 10 and sends two separate updates, CarBrandNew
     * with the brand id and CarTypeNew with the model id. A network error is ignored silently.
     */
    public void GetbrandID(final String brandnames, final String brandmodelsid) {
        PostParentID postParentID = new PostParentID(brandmodelsid);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryBrandModel", postParentID, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                Log.e("s", "" + s);
                CarTypeEntity fromjson = MyGsonTools.fromjson(s, CarTypeEntity.class);
                final List<CarTypeEntity.CarTypeList> list = fromjson.Data.List;

                // The dialog is shown before its window content is set, so the custom layout
                // replaces the alert dialog's own content.
                final AlertDialog dialogs = new AlertDialog.Builder(CarUpdateAcitivity.this).create();
                dialogs.show();
                final Window window = dialogs.getWindow();
                window.setContentView(R.layout.shrew_exit_dialog);
                TextView cartpetitle = (TextView) window.findViewById(R.id.cartpetitle);
                cartpetitle.setText("车型");
                ListView dialoglistview = window.findViewById(R.id.dialoglistview);
                CarAdapter adapter = new CarAdapter(list);
                dialoglistview.setAdapter(adapter);
                dialoglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Name and ID are read before list.clear() below; clearing first would
                        // make these lookups fail.
                        String chexingname = list.get(i).Name;
                        String cartypeid = list.get(i).ID;
                        itemThreeView10.setRightText(brandnames + "-" + chexingname);
                        dialogs.dismiss();
                        // The adapter holds this same list, so clearing it also empties the
                        // adapter.
                        list.clear();
                        // The two saves are independent requests; if either fails, its error
                        // handler reloads the record from the server.
                        saveMessage("CarBrandNew",brandmodelsid);
                        saveMessage("CarTypeNew",cartypeid);
                    }
                });
            }
        });

    }

    /**
     * Holds the brand id sent as ParentID to QueryBrandModel.
     */
    private class PostParentID {
        public String ParentID;

        private PostParentID(String parentID) {
            ParentID = parentID;
        }
    }

    /**
     * Lists model names for the picker dialog. getItem returns null and getItemId returns 0, so
     * the item click handler reads the shared list directly instead of going through the adapter.
     */
    class CarAdapter extends BaseAdapter {
        private View inflate;
        private List<CarTypeEntity.CarTypeList> lists;

        public CarAdapter(List<CarTypeEntity.CarTypeList> listbramname) {
            lists=listbramname;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public String getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call without reusing convertView; the inflate field
            // only keeps the most recent row.
            inflate = getLayoutInflater().inflate(R.layout.carlistfor, null);
            TextView cartypelist = inflate.findViewById(R.id.cartypelist);
            cartypelist.setText(lists.get(position).Name);
            return inflate;
        }
    }

    /**
     * Body of a CommonUpdate request: the table, the field name, the new value and the row key
     * that goes in Where.
     */
    class PostChangeData {
        public String TableName;
        public String FildName;
        public String FildValue;
        public String Where;

        PostChangeData(String tableName, String fildName, String fildValue, String where) {
            TableName = tableName;
            FildName = fildName;
            FildValue = fildValue;
            Where = where;

        }
    }
}
