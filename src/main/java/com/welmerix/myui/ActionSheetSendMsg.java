/*
 * Shows a bottom sheet with a text box and a send button, and posts the typed text to the server's
 * UpdateNotice endpoint. showSheet builds and shows the dialog and stores it and the refresh
 * listener in static fields. A send click hands the text to handMessage, which reads the stored
 * user data and posts it. On a response with Code "1" the listener refreshes, a toast confirms and
 * the stored dialog is dismissed. Because these fields are static, only the most recently shown
 * sheet is tracked, so showSheet must run before any send.
 */
package com.welmerix.myui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.bossapp.JRTXShowActivity;
import com.welmerix.bossapp.R;
import com.welmerix.databean.PostNoData;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

/**
 * 发信息的弹出框
 */
public class ActionSheetSendMsg {

    /**
     * Overwritten by every showSheet call; handMessage's success callback dismisses whatever
     * dialog this holds when the response arrives.
     */
    private static Dialog dlg;
    private ActionSheetSendMsg() {

    }
    /**
     * Static because handMessage is static and takes no listener parameter; the success callback
     * calls refreshdata on it.
     */
    private static JRTXShowActivity.Datalistener datalisteners ;
    /**
     * 发送信息
     */
    public static Dialog showSheet(final Context context,
                                   OnActionSheetSelected actionSheetSelected, final String ID, final boolean isDeal,
                                   JRTXShowActivity.Datalistener datalistener) {
         datalisteners = datalistener;
        dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.actionsheet_sendmsg, null);
        // An oversized minimum width makes the layout stretch as wide as the dialog window allows,
        // so the sheet spans the screen.
        layout.setMinimumWidth(10000);
        final EditText edt_message = (EditText) layout.findViewById(R.id.edt_message);
        Button btn_send = (Button) layout.findViewById(R.id.btn_send);
        edt_message.setFocusable(true);//设置输入框可聚集
        edt_message.setFocusableInTouchMode(true);
        // Focus is requested before asking for the keyboard, because showSoftInput acts on the
        // focused view.
        edt_message.requestFocus();//立刻获取焦点
        InputMethodManager inputManager =
                (InputMethodManager) edt_message.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This call may have no effect while the dialog window does not exist yet, so onShow
        // repeats it once the window is shown.
        inputManager.showSoftInput(edt_message, 0);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message = edt_message.getText().toString();
                // When BolEpty reports the text empty, only a toast appears and nothing is sent;
                // the sheet stays open for another try.
                if(IsEmptyTools.BolEpty(message)){
                    MyToastTools.showShortToast(context,"内容不允许为空");
                }else{
                    handMessage(ID,message,context,isDeal);
                }
            }
        });
        final Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();

        lp.x = 0;
        lp.y = 0;


        // Bottom gravity with zero offsets pins the sheet to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        // Taps outside do not close the sheet, so typed text is not lost by a stray touch.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);//将布局设置给View
        dlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                InputMethodManager inputManager =
                        (InputMethodManager) edt_message.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edt_message, 0);
            }
        });
        dlg.show();
        return dlg;
    }

    /**
     * 处理发送的消息
     */
    private static void handMessage(String ID, String content, final Context context, boolean isDeal) {
        String unitID = UserDataStore.getUserData(context).CompanyInformationID;
        String userID = UserDataStore.getUserData(context).UserID;
        String userName = UserDataStore.getUserData(context).UserName;
        String Id;
        // Example: ID "25" with isDeal false posts PostNoData(unit, "25", content, user, name,
        // "0"); with isDeal true the last argument is also "25".
        if(isDeal){//处理处理ID
            Id=ID;
        }else{
            Id="0";
        }
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl +"/Api/Report/UpdateNotice",
                new PostNoData(unitID,ID,content,userID,userName,Id), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
                // Only Code "1" counts as success; any other code shows Info in a dialog and
                // leaves the sheet open with its text.
                if (fromjson.Code.equals("1")) {
                    //发起进行页面的刷新
                    datalisteners.refreshdata();
                    MyToastTools.showShortToast(context,"提交成功");
                    dlg.dismiss();
                }else{  //异常
                    DialogTools.ShowCustomDialog(context, fromjson.Info);
                }
            }
        });

    }

    /**
     * ActionSheetXXCL also reports its clicks through this interface, using the indices 0, 1 and
     * 2.
     */
    public static interface OnActionSheetSelected {
        // index:取消是0
        void whenClick(int index);
    }

}
