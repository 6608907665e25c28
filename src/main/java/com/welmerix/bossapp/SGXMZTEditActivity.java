/*
 * Edits one field of a single work item (unit price, quantity, discount or amount received) and
 * sends the new text back through the EventBus. The intent supplies the field label as type, the
 * item index and the whole SGXQEntity. initData shows the item's current value as the input hint.
 * On confirm, checkValid checks the text for that field type; if it passes, an XMModifyEvent with
 * the text and type is posted and the screen closes, and otherwise the failure message is shown as
 * a toast.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.SGXQEntity;
import com.welmerix.databean.XMModifyEvent;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.untils.NumUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SGXMZTEditActivity extends BaseActivity {

    /**
     * The field label from the intent; it sets the toolbar title, chooses the hint and validation,
     * and goes back in the event.
     */
    public String type;
    private EditText mEditText;
    private int position;
    private SGXQEntity.WorkSClass workSClass;
    private SGXQEntity entity;
    /**
     * Message for the last failed check; checkValid sets it and the confirm button shows it.
     */
    private String hint = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmmodifyorder);
        MyActivityManager.getInstance().pushOneActivity(this);
        // A missing "type" extra leaves this null, and the equals calls in initData and checkValid
        // would then throw.
        type = getIntent().getStringExtra("type");
        position = getIntent().getIntExtra("position",0);
        entity = (SGXQEntity) getIntent().getSerializableExtra("entity");

        // position defaults to 0 and must be a valid index into Works, or get throws
        // IndexOutOfBoundsException.
        List<SGXQEntity.WorkSClass> works = entity.Data.ItemModel.Works;
        workSClass = works.get(position);

        initView();
        initData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_xmmodify;
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle(type);
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEditText = (EditText) findViewById(R.id.editText);

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValid()) {
                    // Only the text and the label are sent; receivers must know which item is
                    // being edited.
                    XMModifyEvent event = new XMModifyEvent();
                    event.text = mEditText.getText().toString();
                    event.type = type;
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    Toast.makeText(SGXMZTEditActivity.this, hint, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initData(){
        String hint = "";
        // Labels outside the four known ones get an empty hint.
        if (type.equals("单价")) {
            hint = "(当前单价为" + workSClass.CostPrice +")";
        } else if (type.equals("数量")){
            hint = "(当前数量为" + workSClass.ItemCount +")";
        } else if (type.equals("折扣")){
            hint = "(当前折扣为" + workSClass.ItemDiscount +",范围0-100)";;
        } else if (type.equals("实收")){
            String shishou = workSClass.DisAmount;
            hint = "(当前实收为"+shishou+")";
        }
        mEditText.setHint(hint);
        mEditText.setSelection(mEditText.getText().length());
    }

    // Validates the input for the field being edited; sets hint on failure
    private boolean checkValid() {
        // Starts false, so an unknown label fails with the message left over from any earlier
        // failed check.
        boolean ret = false;
        String text = mEditText.getText().toString();

        if (TextUtils.isEmpty(text)) {
            hint = "请输入相应修改数字";
        } else if (type.equals("单价")) {
            // Unit price and amount received accept any non-empty text, with no numeric check.
            ret = true;
        } else if (type.equals("数量")) {
            if (NumUtils.isInteger(text)) {
                ret = true;
            } else {
                hint = "请输入整数数量";
            }
        } else if (type.equals("折扣")) {
            // Non-numeric text is treated as NaN, so it fails the range check.
            double discount;
            try {
                discount = Double.valueOf(text);
            } catch (NumberFormatException e) {
                discount = Double.NaN;
            }
            // The range is greater than 0 and at most 100: "100" passes, "0" fails and "50.5"
            // passes.
            if (discount <= 100 && discount > 0) {
                ret = true;
            } else {
                hint = "请输入正确折扣";
            }
        } else if (type.equals("实收")) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
