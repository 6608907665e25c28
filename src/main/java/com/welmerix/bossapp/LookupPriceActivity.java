/*
 * Collects the owner, vehicle and registration details for a car-insurance quote and passes them
 * on to BaoxianSelectActivity. On creation it reads a plate number from the launching intent and
 * posts it, with the user's company ID, to the QueryInsuranceBaseInfo endpoint. When the reply's
 * Code is "1", the user may accept a prefill from the returned CXBJInsuran, which is then kept in
 * insuranBaseInfo. Rows are edited through other screens: text rows through EditMessageActivity
 * and XMModifyEvent updates, the plate and car type through activity results 2026 and 2010, and
 * dates through SelectDateTools. Submit checks every row, then either overwrites the prefilled
 * object or builds a new one before starting the next screen.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.CXBJInsuran;
import com.welmerix.databean.CXBJLBEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.databean.XMModifyEvent;
import com.welmerix.inteface.DateSelectListener;
import com.welmerix.inteface.Myinterface;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ActionSheetSelectpic;
import com.welmerix.myui.ItemThreeView;
import com.welmerix.myui.MemberDetailItemView1;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.SelectDateTools;
import com.welmerix.tools.ToTell;
import com.welmerix.tools.ZGHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LookupPriceActivity extends BaseActivity implements Myinterface.OnActionSheetSelected {

    private Context mContext;
    private Button btn_submit;
    /**
     * Agreement checkbox state, flipped by taps on img_point; submit refuses to continue while it
     * is false.
     */
    private boolean select = false;
    ImageView img_point;
    TextView txt_branchname;
    TextView txt_lookcar;
    TextView txt_xieyi;
    /**
     * Plate number taken from the launching intent; it is used for the lookup and as the plate row
     * text when no prefill is accepted.
     */
    private String carid;
    /**
     * Car type code, not its display name; it is set by prefill or by the "cartype" extra of a
     * 2010 result. It starts empty so submit has a value even when neither source ever supplied
     * one.
     */
    private String carType="";
    /**
     * Vehicle ID, filled the same way as carType from prefill or the "VehicleId" extra of a 2010
     * result.
     */
    private  String vehicleId="";

    private ItemThreeView item_name;
    private ItemThreeView item_tel;
    private ItemThreeView  item_carid;
    private ItemThreeView item_pinpai;
    private RelativeLayout item_cartype;
    private ItemThreeView item_chejiahao;
    private ItemThreeView item_fadongji;
    private ItemThreeView item_zhucedate;
    private ItemThreeView item_shenfen;
    private ItemThreeView item_guohu;
    MemberDetailItemView1 itemswitch;
    /**
     * Stays null until the prefill dialog is accepted. Submit builds a new object when it is null
     * and overwrites the form fields when it is not, so fields the form never edits keep their
     * server values.
     */
    private CXBJInsuran insuranBaseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookup_price);
        // Registered before any edit screen can open, so XMModifyEvent posts can reach
        // onUserEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mContext=this;
        carid=getIntent().getStringExtra("carid");
        InitView();
        // Must run after InitView, because the response callback writes into item_carid and the
        // other rows that InitView binds.
        GetMessageByCarid(carid);

    }
    /**
     * 根据车牌号获取保险信息
     * @param carid   车牌号
     */
    private void GetMessageByCarid(final String carid) {
        final UserEntity userData = UserDataStore.getUserData(mContext);
        // Lookup payload: the company ID goes in as UnitID and the plate as CarID.
        LookCarMsg post=new LookCarMsg(userData.CompanyInformationID,carid);
        ZGHttpUtils.getDataByHttpPost(mContext, IntefaceUrl.preurl+"/Api/InsuranceAutoQuote/QueryInsuranceBaseInfo", post, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
            @Override
            public void onResponse(String s) {
                LogTools.e("车牌信息",s);
                // Only Code "1" counts as a found vehicle; any other code leaves the form with its
                // placeholders and shows just the plate.
                final CXBJLBEntity fromjson = MyGsonTools.fromjson(s, CXBJLBEntity.class);
                if(fromjson.Code.equals("1"))
                {
                    // The reply arrives asynchronously, so the dialog is shown only if the
                    // activity is not already finishing.
                    if(!isFinishing())
                    {
                        CustomDialog.Builder dialog=new CustomDialog.Builder(mContext);
                        dialog.setTitle("信息填入");
                        dialog.setMessage("系统检测到了关于"+carid+"的车辆信息，是否自动填入？");
                        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Accepting stores the server object in insuranBaseInfo; from then
                                // on, submit updates this object instead of constructing a new
                                // one.
                                insuranBaseInfo = fromjson.Data.InsuranBaseInfo;
                                initData(insuranBaseInfo);
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Declining leaves insuranBaseInfo null and fills only the plate
                                // row.
                                item_carid.setRightText(carid);
                            }
                        });
                        dialog.create().show();
                    }
                }else
                {
                    item_carid.setRightText(carid);
                }
            }
        });

    }

    /**
     * 填入车辆信息
     * @param insuranBaseInfo   车辆信息实体类
     */
    private void initData(CXBJInsuran insuranBaseInfo) {
        // Copied into the fields that submit reads, so the server's car type code and vehicle ID
        // survive unless a later 2010 result replaces them.
        carType=insuranBaseInfo.CarType;
        vehicleId=insuranBaseInfo.VehicleId;
        item_name.setRightText(insuranBaseInfo.Name);
        item_tel.setRightText(insuranBaseInfo.Mobile);
        item_carid.setRightText(insuranBaseInfo.CarID);
        item_pinpai.setRightText(insuranBaseInfo.ModelName);
        txt_branchname.setText(insuranBaseInfo.QueryInsuranceBaseInfo);
        item_chejiahao.setRightText(insuranBaseInfo.FrameNo);
        item_fadongji.setRightText(insuranBaseInfo.EngineNo);
        item_zhucedate.setRightText(insuranBaseInfo.RegisterDate);
        item_shenfen.setRightText(insuranBaseInfo.IdCard);
        // Overwrites the text set from QueryInsuranceBaseInfo two steps above, so the display name
        // is what remains visible and what submit later reads as cartype.
        txt_branchname.setText(insuranBaseInfo.CarTypeDisplayName);
        item_guohu.setRightText(insuranBaseInfo.SpecialCarDate);
        // An empty value or "0" leaves the transfer switch off; any other value, such as "1",
        // turns it on.
        if(IsEmptyTools.BolEpty(insuranBaseInfo.SpecialCarFlag) || insuranBaseInfo.SpecialCarFlag.equals("0")) {
            itemswitch.setChecked(false);
        }else
        {
            itemswitch.setChecked(true);
        }
        // When the server gave no display name, the car type selector opens at once with the
        // prefilled model; its answer comes back under request code 2010.
        if(IsEmptyTools.BolEpty(insuranBaseInfo.CarTypeDisplayName))
        {
            Intent intent = new Intent(mContext, SelectCartypeActivity.class);
            intent.putExtra("pinpai",insuranBaseInfo.ModelName );
            startActivityForResult(intent, 2010);
        }
    }
    /**
     * Runs on the main thread because it updates views. The type keys match the strings
     * EditMessage sends, so an event updates the row that opened the editor; unknown types are
     * ignored. Both date rows are absent here because the date picker writes them directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(XMModifyEvent event) {
        String type = event.type;
        String text = event.text;
        if(type.equals("姓名"))
        {
            item_name.setRightText(text);
        }else if(type.equals("电话号码"))
        {
            item_tel.setRightText(text);
        }else if(type.equals("品牌型号"))
        {
            item_pinpai.setRightText(text);
        }else if(type.equals("车架号"))
        {
            item_chejiahao.setRightText(text);
        }else if(type.equals("发动机号"))
        {
            item_fadongji.setRightText(text);
        }else if(type.equals("身份证"))
        {
            item_shenfen.setRightText(text);
        }
    }

    private void openFile() {
        // Shows the action sheet with this activity as the selection callback, so a choice arrives
        // in whenClick.
        ActionSheetSelectpic.showSheet(this, this);
    }

    private void InitView() {
        TextView title= (TextView) findViewById(R.id.txt_title);
        title.setText("填写信息");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        TextView textView94= (TextView) findViewById(R.id.textView94);
        // The hotline number shown here is the same one dialed when the bottom layout is tapped.
        textView94.setText("4000000000");
        findViewById(R.id.layout_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToTell.totell(mContext,"4000000000");
            }
        });

        //        姓名
         item_name= (ItemThreeView) findViewById(R.id.item9);
//        电话号码
          item_tel= (ItemThreeView) findViewById(R.id.item8);
//       车牌
         item_carid= (ItemThreeView) findViewById(R.id.item7);
//        品牌
        item_pinpai = (ItemThreeView) findViewById(R.id.item6);
//        车型
       item_cartype= (RelativeLayout) findViewById(R.id.item5);
//        车架号
        item_chejiahao= (ItemThreeView) findViewById(R.id.item4);
//        发动机号
      item_fadongji= (ItemThreeView) findViewById(R.id.item3);
//        注册日期
        item_zhucedate= (ItemThreeView) findViewById(R.id.item2);
//        身份证
       item_shenfen= (ItemThreeView) findViewById(R.id.item1);
//        过户日期
         item_guohu = (ItemThreeView) findViewById(R.id.item10);
//        点击拍摄行驶证
        txt_lookcar = (TextView) findViewById(R.id.textView87);
//        点击查看协议
         txt_xieyi = (TextView) findViewById(R.id.textView89);
//        小黑点按钮
         img_point = (ImageView) findViewById(R.id.imageView23);
//        车型显示
        txt_branchname = (TextView) findViewById(R.id.txt_branc);
//        是否为过户车辆
        itemswitch = (MemberDetailItemView1) findViewById(R.id.itemswitch);
//        提交按钮
        btn_submit = (Button)findViewById(R.id.btn_submit);
        // Most rows start with the placeholder "请填写" ("please fill in"), and submit treats that
        // text the same as empty. The plate row starts as an empty string instead, which is why
        // its check tests only emptiness.
        item_name.setLeftText("姓名");
        item_name.setRightText("请填写");
        item_tel.setLeftText("手机号");
        item_tel.setRightText("请填写");
        item_carid.setLeftText("车牌号");
        item_carid.setRightText("");
        item_pinpai.setLeftText("品牌型号");
        item_pinpai.setRightText("请填写");
        txt_branchname.setText("请填写");
        item_chejiahao.setLeftText("车架号");
        item_chejiahao.setRightText("请填写");
        item_fadongji.setLeftText("发动机号码");
        item_fadongji.setRightText("请填写");
        item_zhucedate.setLeftText("注册日期");
        item_zhucedate.setRightText("请填写");
        item_shenfen.setLeftText("身份证号");
        item_shenfen.setRightText("请填写");
        itemswitch.setLeftText("是否为过户车辆");
        item_guohu.setLeftText("过户日期");
        item_guohu.setRightText("请填写");
        // The transfer-date row follows the switch; INVISIBLE keeps its space, so the rows below
        // do not shift when it toggles.
        itemswitch.setToggleListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    item_guohu.setVisibility(View.VISIBLE);
                }else
                {
                    item_guohu.setVisibility(View.INVISIBLE);
                }
            }
        });
//姓名
        item_name.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current text, which may be the placeholder, to the editor under the
                // key that onUserEvent matches.
                EditMessage("姓名",item_name.getRightText());
            }
        });
        //电话号码
        item_tel.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditMessage("电话号码",item_tel.getRightText());
            }
        });
        //车牌号
        item_carid.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens plate entry with page 3 and a title; the entered plate returns through
                // onActivityResult under 2026.
                Intent intent = new Intent(mContext, CXCPActivity.class);
                intent.putExtra("page",3);
                intent.putExtra("title", "请输入车牌");
                startActivityForResult(intent, 2026);
            }
        });
        //品牌型号
        item_pinpai.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditMessage("品牌型号",item_pinpai.getRightText());
            }
        });
        //车架号
        item_chejiahao.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditMessage( "车架号",item_chejiahao.getRightText());
            }
        });
        //发动机号
        item_fadongji.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditMessage("发动机号",item_fadongji.getRightText());
            }
        });
        //身份证
        item_shenfen.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditMessage("身份证",item_shenfen.getRightText());
            }
        });
        //注册日期
        item_zhucedate.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date goes straight into the row; no event or result is involved.
                SelectDateTools.selectDate(mContext, new DateSelectListener() {
                    @Override
                    public void dateselectlistener(String date) {
                        item_zhucedate.setRightText(date);
                    }
                });

            }
        });
        //        过户时间
        item_guohu.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateTools.selectDate(mContext, new DateSelectListener() {
                    @Override
                    public void dateselectlistener(String date) {
                        item_guohu.setRightText(date);
                    }
                });
            }
        });

        //        点击拍摄行驶证
        txt_lookcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFile();
            }
        });
//        查看协议
        txt_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ListGoodsActivity.class);
                // Shows the insurance agreement page by passing its URL to ListGoodsActivity.
                intent.putExtra("url",IntefaceUrl.BaoxianXieyiURL);
                startActivity(intent);
            }
        });
//        勾选车险协议
        img_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips select and swaps the icon together so the picture always reflects the flag
                // submit checks.
                if (select) {
                    select = false;
                    img_point.setImageResource(R.mipmap.icon_buy_unselect);
                }
                else
                {
                    select = true;
                    img_point.setImageResource(R.mipmap.icon_buy_select);
                }

            }
        });
//        进入选择车型
        item_cartype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pinpai = item_pinpai.getRightText();
                // A model is required first because it is what the selector receives as "pinpai".
                if(IsEmptyTools.BolEpty(pinpai))
                {
                    MyToastTools.showShortToast(mContext, "请先输入品牌型号");
                    return;
                }
                Intent intent = new Intent(mContext, SelectCartypeActivity.class);
                intent.putExtra("pinpai", pinpai);
                // Shares request code 2010 with the automatic launch in initData, so both paths
                // are handled by the same result branch.
                startActivityForResult(intent, 2010);

            }
        });
        //校验填写的信息后进入险种选择页
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = item_name.getRightText();
                String tel = item_tel.getRightText();
                String carid = item_carid.getRightText();
                String pinpai = item_pinpai.getRightText();
                // Car type comes from the display text, not from carType, which holds the code.
                String cartype = txt_branchname.getText().toString();
                String chejiahao = item_chejiahao.getRightText();
                String fadongji = item_fadongji.getRightText();
                String zhucedate = item_zhucedate.getRightText();
                String shenfenzheng = item_shenfen.getRightText();
                String guohu = item_guohu.getRightText();
                // Uppercased before the checks; the Chinese placeholder has no case, so the
                // placeholder comparisons still match. For example, "lsv123" becomes "LSV123".
                pinpai = pinpai.toUpperCase();
                chejiahao = chejiahao.toUpperCase();
                fadongji = fadongji.toUpperCase();
                // Checks run in screen order, and the first failing row shows its toast and stops
                // the submit.
                if(IsEmptyTools.BolEpty(name) || name.equals("请填写"))
                {
                    MyToastTools.showShortToast(mContext,"请输入姓名");
                    return;
                }
                if(IsEmptyTools.BolEpty(tel) || tel.equals("请填写"))
                {
                    MyToastTools.showShortToast(mContext,"请输入手机号");
                    return;
                }
                if(IsEmptyTools.BolEpty(carid))
                {
                    MyToastTools.showShortToast(mContext,"请输入车牌号");
                    return;
                }
                if(IsEmptyTools.BolEpty(pinpai) || pinpai.equals("请填写"))
                {
                    MyToastTools.showShortToast(mContext,"请输入品牌型号");
                    return;
                }
                if(IsEmptyTools.BolEpty(cartype) || cartype.equals("请填写"))
                {
                    MyToastTools.showShortToast(mContext,"请输入车型");
                    return;
                }
                if(IsEmptyTools.BolEpty(chejiahao) || chejiahao.equals("请填写"))
                {
                    MyToastTools.showShortToast(mContext,"请输入车架号");
                    return;
                }
                if(IsEmptyTools.BolEpty(fadongji) || fadongji.equals("请填写"))
                {
                    MyToastTools.showShortToast(mContext,"请输入发动机号");
                    return;
                }
                if(IsEmptyTools.BolEpty(zhucedate) || zhucedate.equals("请填写"))
                {
                    MyToastTools.showShortToast(mContext,"请输入注册日期");
                    return;
                }
                if(IsEmptyTools.BolEpty(shenfenzheng) || shenfenzheng.equals("请填写"))
                {
                    MyToastTools.showShortToast(mContext,"请输入身份证号");
                    return;
                }

                // A transfer date is required only while the switch is on, so an unchecked switch
                // lets an empty or placeholder date pass.
                if(itemswitch.getChecked() && (IsEmptyTools.BolEpty(guohu) || guohu.equals("请填写")))
                {
                    MyToastTools.showShortToast(mContext, "请输入过户日期");
                    return;
                }

                if(!select)
                {
                    MyToastTools.showShortToast(mContext,"请勾选《车好了车险服务》协议");
                    return;
                }
                // The city comes from the stored user data, not from the form.
                UserEntity userData = UserDataStore.getUserData(mContext);
                String cityName = userData.CityName;
                if(insuranBaseInfo ==null)
                {
                    String specialCarDate="1";
                    LogTools.e("guohu",guohu);
                    // With the switch on and a picked date, the flag stays "1" and the date is
                    // kept. With the switch off, the flag becomes "0" and the date empty, even if
                    // a date was picked earlier.
                    if(!itemswitch.getChecked() || IsEmptyTools.BolEpty(guohu) || guohu.equals("请填写")) {
                        specialCarDate = "0";
                        guohu="";
                        LogTools.e("specialCarDate",specialCarDate);
                    }
                    // Arguments are positional and must match the CXBJInsuran constructor order.
                    // The display name cartype appears in three positions, while the code carType
                    // and vehicleId appear once each.
                    insuranBaseInfo=new CXBJInsuran("0","",cityName,chejiahao,fadongji,vehicleId,pinpai,zhucedate,name,shenfenzheng,tel,"",specialCarDate,guohu,"","","",carid,cartype,carType,cartype);
                }else
                {
                    // Overwrites only what the form edits; QueryInsuranceBaseInfo receives the
                    // display name, as in the new-object path.
                    insuranBaseInfo.CityName=cityName;
                    insuranBaseInfo.Name=name;
                    insuranBaseInfo.Mobile=tel;
                    insuranBaseInfo.CarID=carid;
                    insuranBaseInfo.ModelName=pinpai;
                    insuranBaseInfo.QueryInsuranceBaseInfo=cartype;
                    insuranBaseInfo.FrameNo=chejiahao;
                    insuranBaseInfo.EngineNo=fadongji;
                    insuranBaseInfo.RegisterDate=zhucedate;
                    insuranBaseInfo.IdCard=shenfenzheng;
                    // On the prefilled path the transfer flag and date follow the switch; the
                    // check above guarantees a real date while it is on.
                    insuranBaseInfo.SpecialCarFlag=itemswitch.getChecked()?"1":"0";
                    insuranBaseInfo.SpecialCarDate=itemswitch.getChecked()?guohu:"";
                    // Takes the latest car type code and vehicle ID, whether from prefill or from
                    // the most recent 2010 result.
                    insuranBaseInfo.CarType=carType;
                    insuranBaseInfo.VehicleId=vehicleId;
                }
                LogTools.e("vehicleId",vehicleId);
                Intent intent = new Intent(mContext, BaoxianSelectActivity.class);
                // The object travels as an intent extra, so CXBJInsuran has to be a type that
                // putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("insuranBaseInfo", insuranBaseInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the editor for one row; type names the field and value carries its current text.
     */
    private void EditMessage(String type,String value) {
        Intent intent = new Intent(mContext, EditMessageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", value);
        startActivity(intent);

    }

    @Override
    protected int getLayoutResource() {

        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_lookup_price;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. resultCode is not checked, so any returning intent
        // with data is applied.
        if (data == null) {
            return;
        }
       // Sets the display text, the type code and the vehicle ID together, so the three stay in
       // step for submit.
       if ( requestCode == 2010) {
            String cartype=data.getStringExtra("displayName");
            txt_branchname.setText(cartype);
            carType=data.getStringExtra("cartype");
           vehicleId=data.getStringExtra("VehicleId");
        }else if( requestCode == 2026)
       {
           // The plate entered in CXCPActivity replaces the plate row text only; the stored carid
           // field keeps the intent value.
           String carid = data.getStringExtra("carid");
           item_carid.setRightText(carid);

       }
    }

    @Override
    public void whenClick(int whichButton) {

    }

    /**
     * Request body for the plate lookup, built once in GetMessageByCarid.
     */
    class LookCarMsg{
        LookCarMsg(String companyinformationid,String leixing) {
            UnitID=companyinformationid;
            CarID=leixing;
        }
        String UnitID;
        String CarID;
        }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events are no longer delivered to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
