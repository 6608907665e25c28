/*
 * Shows one group conversation held by the chat SDK and sends text messages into it. onCreate
 * reads the group id from the launching intent, binds the views and creates GetGroupNumber with
 * handler. When handler gets what 1, it stores the members, sets the title and fills the member
 * grid. MessageAdapter keeps no copy of its own: it reloads conversation.getAllMessages() on every
 * notifyDataSetChanged. That makes refresh(), run on resume, after a send and on each new-message
 * broadcast, the one path that redraws the list and marks it read. The receiver exists only
 * between onResume and onPause.
 */
package com.welmerix.chatting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.welmerix.bossapp.R;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyToastTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 一个群的聊天：显示和发送文字消息；点群成员打开AtSomeOneActivity，返回2000时@这个成员
 */
public class ChatTalking extends Activity implements View.OnClickListener {
    /**
     * Sent with the AtSomeOneActivity request, but onActivityResult never checks it and reacts
     * only to result code 2000.
     */
    private static final int REQUEST_CODE_AT = 100;
    /**
     * Used both to fetch conversation and as the receipt of every sent message, so both refer to
     * the same group.
     */
    private String groupId;
    /**
     * Fetched once in onCreate and shared by refresh, sendText and MessageAdapter.
     */
    private EMConversation conversation;
    private TextView chat_talking_title;
    private GridView chat_groupnumbers;
    private ListView chat_msglist;
    private EditText chat_edit;
    private MessageAdapter msgAdapter;
    private GetGroupNumber getGroupNumber;
    /**
     * Replaced as a whole by handler in the same call that installs the grid adapter, so a grid
     * position always indexes this list.
     */
    private List<GroupNumber> groupNumbers = new ArrayList<GroupNumber>();
    /**
     * Non-null only while resumed; onPause uses null to avoid unregistering twice.
     */
    private UpdateReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_talking);
        MyActivityManager.getInstance().pushOneActivity(this);
        groupId = getIntent().getStringExtra("groupId");
        conversation = EMChatManager.getInstance().getConversation(groupId);
        conversation.markAllMessagesAsRead();
        RelativeLayout chat_talking_back = (RelativeLayout) findViewById(R.id.chat_talking_back);
        chat_talking_title = (TextView) findViewById(R.id.chat_talking_title);
        chat_groupnumbers = (GridView) findViewById(R.id.chat_groupnumbers);
        chat_msglist = (ListView) findViewById(R.id.chat_msglist);
        chat_edit = (EditText) findViewById(R.id.chat_edit);
        Button chat_send = (Button) findViewById(R.id.chat_send);
        chat_talking_back.setOnClickListener(this);
        chat_send.setOnClickListener(this);
        msgAdapter = new MessageAdapter();
        chat_msglist.setAdapter(msgAdapter);
        chat_groupnumbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChatTalking.this, AtSomeOneActivity.class);
                // The whole GroupNumber goes out as an extra, so position must come from the list
                // the grid was built from.
                intent.putExtra("groupNumber", groupNumbers.get(position));
                startActivityForResult(intent, REQUEST_CODE_AT);
            }
        });
        // handler is a field initializer, so it already exists here; the fetched members are read
        // back through getgroupnumber() when handler gets message 1.
        getGroupNumber = new GetGroupNumber(this, groupId, handler);
    }

    /**
     * 群成员取回后存进chatusermsg.db，标题用最后一个成员的名字（同会话列表）
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == 1) {
                groupNumbers = getGroupNumber.getgroupnumber();
                for (GroupNumber groupNumber : groupNumbers) {
                    // Fills the local member store that MessageAdapter uses to turn sender ids
                    // into names.
                    ChatUsermsgManager.getInstance(ChatTalking.this).insert(groupNumber);
                }
                if (groupNumbers.size() > 0) {
                    chat_talking_title.setText(groupNumbers.get(groupNumbers.size() - 1).EmployeeName);
                }
                chat_groupnumbers.setAdapter(new GroupnumberAdapter(ChatTalking.this, groupNumbers, 0));
                // Redraws the messages so received rows show EmployeeName instead of the raw
                // sender id now that the store is filled.
                msgAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //注册消息广播
        receiver = new UpdateReceiver();
        registerReceiver(receiver, new IntentFilter(DemoHXSDKHelper.NEW_MSG_ACTION));
        // Runs after the receiver is registered, so messages that arrived while paused are shown
        // and marked read.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_talking_back:
                finish();
                break;
            case R.id.chat_send:
                sendText(chat_edit.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Appends to whatever is already typed, e.g. "hi" becomes "hi @Name ", with the trailing
        // space separating later text.
        if (resultCode == 2000 && data != null) {
            chat_edit.append("@" + data.getStringExtra("employeeName") + " ");
        }
    }

    /**
     * 发送文字消息
     */
    private void sendText(String content) {
        // Only the exact empty string is dropped; whitespace such as " " is still sent.
        if (content.length() == 0) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.addBody(new TextMessageBody(content));
        // For a group chat the receipt is the group id.
        message.setReceipt(groupId);
        // Added locally before sending so the message appears at once; onSuccess does nothing more
        // to the list.
        conversation.addMessage(message);
        chat_edit.setText("");
        refresh();
        // The callbacks may run off the main thread, which is why onError posts its toast through
        // runOnUiThread.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Here message is the error text parameter, which hides the outer
                        // EMMessage variable.
                        MyToastTools.showShortToast(ChatTalking.this, "发送失败 " + message);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void refresh() {
        conversation.markAllMessagesAsRead();
        msgAdapter.notifyDataSetChanged();
        // Scrolls to the last row after the reload.
        chat_msglist.setSelection(msgAdapter.getCount() - 1);
    }

    /**
     * 新消息广播接收者：正在看的会话直接标为已读
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's from and msgid extras are not read; any new-message broadcast reloads
            // this conversation and marks it read.
            refresh();
        }
    }

    /**
     * 消息列表：发送人、时间、内容
     */
    private class MessageAdapter extends BaseAdapter {
        /**
         * Replaced, never modified, on each notifyDataSetChanged.
         */
        private List<EMMessage> messages = new ArrayList<EMMessage>();

        @Override
        public void notifyDataSetChanged() {
            // Reloads before notifying so that getCount and getItem already see the current
            // messages when the list asks for them.
            messages = conversation.getAllMessages();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so every field below is set on each call to keep old text
                // from showing.
                convertView = LayoutInflater.from(ChatTalking.this).inflate(R.layout.chat_message_item, parent, false);
            }
            EMMessage message = getItem(position);
            TextView msg_name = (TextView) convertView.findViewById(R.id.msg_name);
            TextView msg_time = (TextView) convertView.findViewById(R.id.msg_time);
            TextView msg_content = (TextView) convertView.findViewById(R.id.msg_content);
            if (message.direct == EMMessage.Direct.SEND) {
                msg_name.setText("我");
            } else {
                // Sender id is looked up in the member store; with no match, e.g. before members
                // are fetched, the raw id is shown.
                List<GroupNumber> user = ChatUsermsgManager.getInstance(ChatTalking.this).getusermsg(message.getFrom());
                msg_name.setText(user.size() > 0 ? user.get(0).EmployeeName : message.getFrom());
            }
            msg_time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            if (message.getBody() instanceof TextMessageBody) {
                // Emoticon codes are replaced with images by SmileUtils; non-text bodies show
                // empty.
                msg_content.setText(SmileUtils.getSmiledText(ChatTalking.this, ((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
            } else {
                msg_content.setText("");
            }
            return convertView;
        }
    }
}
