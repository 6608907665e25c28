/*
 * Lists group conversations that hold at least one message, newest first, and opens ChatTalking
 * for the tapped one. refresh() rebuilds the whole list from the SDK each time, passes it to the
 * adapter and toggles the empty label. It runs on resume and on every new-message broadcast while
 * the fragment is resumed.
 */
package com.welmerix.chatting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.welmerix.bossapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 公司群聊会话列表：有消息的会话按最后一条消息时间排列，点开进入ChatTalking
 */
public class ChatTalkingCompanyList extends Fragment implements AdapterView.OnItemClickListener {
    private ListView chat_grouplist;
    private TextView chat_empty;
    private MyGroupAdapter adapter;
    private UpdateReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_talking_company_list, container, false);
        chat_grouplist = (ListView) v.findViewById(R.id.chat_grouplist);
        chat_empty = (TextView) v.findViewById(R.id.chat_empty);
        // Starts empty so the ListView has an adapter before the first refresh in onResume fills
        // it.
        adapter = new MyGroupAdapter(new ArrayList<EMConversation>(), getActivity());
        chat_grouplist.setAdapter(adapter);
        chat_grouplist.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        //注册消息广播
        receiver = new UpdateReceiver();
        // Registered on the host activity, so it must be unregistered on the same activity in
        // onPause.
        getActivity().registerReceiver(receiver, new IntentFilter(DemoHXSDKHelper.NEW_MSG_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null marks the receiver as already unregistered.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 刷新会话列表
     */
    public void refresh() {
        List<EMConversation> list = loadConversationsWithRecentChat();
        adapter.getlist(list);
        adapter.notifyDataSetChanged();
        // The empty label is visible only when no group has any message.
        chat_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private List<EMConversation> loadConversationsWithRecentChat() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Private chats and groups with no messages are left out.
            if (conversation.isGroup() && conversation.getMsgCount() != 0) {
                list.add(conversation);
            }
        }
        // Sorts by the last message's time in descending order; times 900 and 500 put the 900
        // conversation first. Using == and > instead of subtracting avoids casting a long
        // difference to int.
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                long t1 = c1.getLastMessage().getMsgTime();
                long t2 = c2.getLastMessage().getMsgTime();
                return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
            }
        });
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ChatTalking.class);
        // The conversation's user name is what ChatTalking reads as groupId.
        intent.putExtra("groupId", adapter.getItem(position).getUserName());
        startActivity(intent);
    }

    /**
     * 新消息广播接收者
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }
}
