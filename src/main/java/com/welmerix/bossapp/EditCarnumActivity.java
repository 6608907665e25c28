/*
 * Lets the user enter a vehicle plate number and returns it to the caller. The system soft
 * keyboard is kept off the field, and a KeyboardUtil is bound to that same field. The confirm
 * button strips spaces and checks the text; a valid plate finishes the screen with result code
 * 1001 and the plate under the extra "carnum". Empty or invalid input shows a toast and keeps the
 * screen open.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.welmerix.base.BaseActivity;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.CheckNumTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.untils.KeyboardUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 编辑车牌号
 */
public class EditCarnumActivity extends BaseActivity {


    /**
     * The plate input, whose system keyboard is suppressed in InitView.
     */
    private EditText mEditText;

    @Override
    protected int getLayoutResource() {
        return R.layout.view_edit_carnum;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_edit_carnum);
        InitView();
    }

    private void InitView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("修改车牌");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btn_kd = (Button) findViewById(R.id.btn_kd);
        mEditText = (EditText) findViewById(R.id.editText);

        // Both calls run before the KeyboardUtil is created: the first stops focus from raising
        // the system keyboard, and the second hides one already shown.
        hideSoftInputMethod(mEditText);
        hideSystemKeyBoard(this,mEditText);
        btn_kd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All spaces are removed before checking, so "A 12 3" is checked and returned as
                // "A123".
                String carnum = mEditText.getText().toString().replace(" ", "");
                boolean carnumempty = IsEmptyTools.BolEpty(carnum);
                if (carnumempty) {
                    MyToastTools.showShortToast(EditCarnumActivity.this, "请输入车牌号");
                } else {
                    boolean checkcar = CheckNumTools.checkCarNumber(carnum);
                    if (checkcar) {
                        //正确
                        Intent intent = new Intent();
                        intent.putExtra("carnum",carnum);
                        // The caller receives result code 1001 with the plate under "carnum";
                        // invalid input never finishes the screen.
                        setResult(1001,intent);
                        finish();
                    } else {
                        MyToastTools.showShortToast(EditCarnumActivity.this, "请输入正确的车牌号");
                    }
                }

            }
        });

        // Bound to the same EditText after the system keyboard has been turned off for it.
        KeyboardUtil keyboardUtil = new KeyboardUtil(this, this, mEditText);
        keyboardUtil.hideKeyboard();
        keyboardUtil.SetisShowing();
        keyboardUtil.setK2();
    }



    /**
     * Stops the system keyboard from opening when ed gains focus, picking the setter by API level:
     * 16 and up use setShowSoftInputOnFocus, 14–15 use setSoftInputShownOnFocus, and older
     * releases fall back to setting the input type to TYPE_NULL.
     */
    public void hideSoftInputMethod(EditText ed){
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion= Build.VERSION.SDK_INT;
        String methodName=null;
        if(currentVersion>= Build.VERSION_CODES.JELLY_BEAN){
            methodName="setShowSoftInputOnFocus";
        }
        else if(currentVersion>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            methodName="setSoftInputShownOnFocus";
        }
        if(methodName==null){
            ed.setInputType(InputType.TYPE_NULL);
        }
        else{
            // Invoked through reflection with false; only a missing method falls back to
            // TYPE_NULL, while other failures are just printed and leave the field as it was.
            Class<EditText> cls=EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed,false);
            } catch (NoSuchMethodException e) {
                ed.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * 隐藏系统键盘
     */
    public static void hideSystemKeyBoard(Context mcontext, View v) {
        // Hides whatever soft keyboard is showing for v's window; flag 0 asks for no special hide
        // behaviour.
        InputMethodManager imm = (InputMethodManager) mcontext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                0);
    }


}
