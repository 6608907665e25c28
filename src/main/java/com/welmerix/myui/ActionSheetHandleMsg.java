/*
 * Shows a centered dialog with a notice text and a reply box, and posts the typed reply to the
 * UpdateNotice endpoint. showSheet builds the dialog, stores it and the refresh callback in static
 * fields, and wires the send button to handMessage. On a response with Code "1", handMessage calls
 * the stored callback, shows a toast and dismisses the stored dialog; any other code shows the
 * server's Info in a dialog. Because both fields are static, only the most recently shown sheet is
 * refreshed or dismissed.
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
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.bossapp.R;
import com.welmerix.databean.PostNoData;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

public class ActionSheetHandleMsg {
    /**
     * Shared by showSheet and the response callback in handMessage; each showSheet call replaces
     * it.
     */
    private static Dialog dlg;

    /**
     * Used only through static methods; no instances are created.
     */
    private ActionSheetHandleMsg() {
    }

    public interface OnActionSheetSelected {
        void whenClick(int whichButton);
    }

    /**
     * Replaced on every showSheet call and invoked only after a successful update.
     */
    private static Datalistener datalisteners;

    public interface Datalistener {   //刷新数据
        void refreshdata();
    }


    //传入一个活动的上下文，还有一个OnActionSheetSelected接口的实例，id通知ID，通知内容，
    public static Dialog showSheet(final Context context, OnActionSheetSelected actionSheetSelected, final String ID, String NoticeContent, Datalistener datalistener) {
        datalisteners = datalistener;
        //首先得到整个View
        dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet_handlemsg, null);
        // A minimum width of 10000 px asks for more than any screen offers, so the layout fills
        // the dialog window's width.
        layout.setMinimumWidth(10000);

        //获取自定义Dialog布局中的控件
        TextView txt_title = (TextView) layout.findViewById(R.id.txt_title);
        TextView txt_content = (TextView) layout.findViewById(R.id.txt_content);
        final EditText edt_message = (EditText) layout.findViewById(R.id.edt_message);

        Button btn_send = (Button) layout.findViewById(R.id.btn_send);
        edt_message.setFocusable(true);
        edt_message.setFocusableInTouchMode(true);
        // Focus and the keyboard are requested before the dialog is on screen; the onShow listener
        // repeats the request once the window is shown, since a request made earlier may have no
        // effect.
        edt_message.requestFocus();
        //打开软键盘
        InputMethodManager inputManager = (InputMethodManager) edt_message.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edt_message, 0);
        txt_title.setText("提醒");
        txt_content.setText(NoticeContent);
        //加入监听器
        btn_send.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String message = edt_message.getText().toString();
                // Empty input only shows a toast; no request is sent and the dialog stays open.
                if (IsEmptyTools.BolEpty(message)) {
                    MyToastTools.showShortToast(context, "内容不允许为空");
                    return;
                }
                handMessage(ID, message, context);

            }

        });
        //设置Dialog活动窗体的布局
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0; //新位置X坐标
        lp.y = 0; //新位置Y坐标
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);

        //设置点击外围不解散
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);
        dlg.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager inputManager = (InputMethodManager) edt_message.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edt_message, 0);

            }
        });

        dlg.show();

        return dlg;

    }

    private static void handMessage(String ID, String Content, final Context context) {
        // Company ID, user ID and user name come from the stored user, so a user must be logged
        // in.
        String unitID = UserDataStore.getUserData(context).CompanyInformationID;
        String userID = UserDataStore.getUserData(context).UserID;
        String userName = UserDataStore.getUserData(context).UserName;
        String Id = ID;
        // The notice ID fills two PostNoData arguments, once as ID and once as Id.
        PostNoData noData = new PostNoData(unitID, ID, Content, userID, userName, Id);
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/Report/UpdateNotice", noData, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                ResultEntity resultEntity = (ResultEntity) MyGsonTools.fromjson(response, ResultEntity.class);
                // Code "1" is the success value; any other code shows resultEntity.Info and leaves
                // the dialog open.
                if (resultEntity.Code.equals("1")) {
                    datalisteners.refreshdata();
                    MyToastTools.showShortToast(context, "处理成功");
                    dlg.dismiss();
                } else {
                    DialogTools.ShowCustomDialog(context, resultEntity.Info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

}
