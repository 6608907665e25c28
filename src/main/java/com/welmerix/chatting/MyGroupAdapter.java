package com.welmerix.chatting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.bossapp.R;
import com.welmerix.databean.GroupNumberEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyVolleyTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.Date;
import java.util.List;

/**
 * List adapter for chat group conversations; each row shows a group name and avatar fetched from
 * the server, the unread count, and the last message digest with its time.
 */
public class MyGroupAdapter extends BaseAdapter{
	private List<EMConversation> list_group; 
	private Context context;
	/**
	 * The holder and view are fields, not locals, so each getView call overwrites them; they only
	 * hold the row currently being built.
	 */
	private ViewHole viewhold;
	private View inflate;
	public MyGroupAdapter(List<EMConversation> value,Context context){
		this.list_group=value;
		this.context=context;
	}
	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller must do that
	 * to refresh the rows.
	 */
	public void getlist(List<EMConversation> value){
		this.list_group=value;
	}
	@Override
	public int getCount() {
		// A null list is shown as zero rows, but getItem does not guard against null.
		return list_group==null?0:list_group.size();
	}

	@Override
	public EMConversation getItem(int position) {
		return list_group.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read before the null check at the branch below, so that check never protects
		// the getUserName call.
		EMConversation conabs =getItem(position);
		if (convertView==null) {
			viewhold=new ViewHole();
			// Inflated with a null parent, so layout params from the row root are not applied.
			inflate = LayoutInflater.from(context).inflate(R.layout.view_group_message, null);
			viewhold.groupname=(TextView) inflate.findViewById(R.id.groupname);
			viewhold.getmes_time=(TextView) inflate.findViewById(R.id.getmes_time);
			viewhold.message_msg=(TextView) inflate.findViewById(R.id.message_msg);
			viewhold.unreadcont=(TextView) inflate.findViewById(R.id.unreadcont);
			viewhold.imageView=(ImageView) inflate.findViewById(R.id.imageView1);
			inflate.setTag(viewhold);
		}else{
			inflate =convertView;
			viewhold=(ViewHole) inflate.getTag();
		}
		// Fires an HTTP request on every bind, including when a recycled row is rebound. A late
		// response can write a name and avatar into a row that now shows another group, because
		// the TextView and ImageView are captured by reference.
		GetGroupNumber(context, conabs.getUserName(), viewhold.groupname, viewhold.imageView);
		String username = conabs.getUserName();
	    int getuncont=conabs.getUnreadMsgCount();
	    // A count of zero hides the badge. Recycled rows need the explicit GONE, or they keep the
	    // badge from their previous group.
	    if (getuncont!=0) {
			viewhold.unreadcont.setText(""+getuncont+"");
			viewhold.unreadcont.setVisibility(View.VISIBLE);
		}else{
			viewhold.unreadcont.setVisibility(View.GONE);
		}
	    if (conabs!=null) {
			// If the conversation has no messages, message_msg and getmes_time are left untouched.
			// A recycled row then keeps the text from its previous group.
			if (conabs.getMsgCount()!=0) {
				EMMessage emmessage=conabs.getLastMessage();
				viewhold.message_msg.setText(SmileUtils.getSmiledText(context, getMessageDigest(emmessage, context)),TextView.BufferType.SPANNABLE);
				viewhold.getmes_time.setText(DateUtils.getTimestampString(new Date(emmessage.getMsgTime())));
			}
		}else{
			viewhold.message_msg.setText(""); 
			viewhold.getmes_time.setText("");
		}
		return inflate;
	}
	class ViewHole{
		TextView groupname,unreadcont,message_msg,getmes_time;
		ImageView imageView;
	}
	/**
	 * Reads the last message straight from the chat SDK's conversation store, not from the adapter
	 * list.
	 */
	public EMMessage getusermsg(String groupid) { 
		EMConversation conversation = EMChatManager.getInstance().getConversation(
				groupid);
		EMMessage lastMessage = conversation.getLastMessage();
		return lastMessage;
	 }
	public int getuncont(String  groupid) { 
		int unreadMsgCount=0;
		EMConversation conversation = EMChatManager.getInstance().getConversation(groupid);
		unreadMsgCount=conversation.getUnreadMsgCount();
		return unreadMsgCount;
	}
	/**
	 * Builds a one-line preview for the list. Unhandled message types give an empty string.
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
			case LOCATION: // 位置消息
				// Received locations return early with the sender id inserted into the format
				// string. Sent locations use only the prefix string.
				if (message.direct == EMMessage.Direct.RECEIVE) {
					digest = getStrng(context, R.string.location_recv);
					digest = String.format(digest, message.getFrom());
					return digest;
				} else {
					digest = getStrng(context, R.string.location_prefix);
				}
				break;
			case IMAGE: // 图片消息
				ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
				digest = getStrng(context, R.string.picture) + imageBody.getFileName();
				break;
			case VOICE:// 语音消息
				digest = getStrng(context, R.string.voice);
				break;
			case VIDEO: // 视频消息
				digest = getStrng(context, R.string.video);
				break;
			case TXT: // 文本消息
				if (!((DemoHXSDKHelper)HXSDKHelper.getInstance()).isRobotMenuMessage(message)) {
					TextMessageBody txtBody = (TextMessageBody) message.getBody();
					// Text messages carrying the is_voice_call attribute get the voice-call label
					// in front of their text.
					digest = message.getBooleanAttribute("is_voice_call", false) ? getStrng(context, R.string.voice_call) + txtBody.getMessage()
							: txtBody.getMessage();
				} else {
					digest = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getRobotMenuMessageDigest(message);
				}
				break;
			case FILE: // 一般文件消息
				digest = getStrng(context, R.string.file);
				break;
			default:
				break;
		}

		return digest;
	}
	String getStrng (Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * 获取群成员
	 */
	public void GetGroupNumber(Context context, final String chatgoupid, final TextView groupname, final ImageView imageView){
		ZGHttpUtils.getDataByHttpPost(context,IntefaceUrl.preurl+ "/Api/HuanXin/Querychargroups", new PostData(chatgoupid), new VolleyListener() {
			@Override
			public void onResponse(String response) {
				LogTools.e("组成员",response);
				GroupNumberEntity groupNumberEntity = MyGsonTools.fromjson(response, GroupNumberEntity.class);
				// Code "1" is the success value. Any other code leaves the row's name and avatar
				// unchanged.
				if (groupNumberEntity.Code.equals("1")){
					List<GroupNumber> groupLists = groupNumberEntity.Data.List;
					if (groupLists.size()>0){
						// Only the last member in the returned list supplies the name and avatar
						// shown for the group.
						GroupNumber groupNumber = groupLists.get(groupLists.size()-1);
						groupname.setText(groupNumber.EmployeeName);
						MyVolleyTools.setImageView(groupNumber.HeadImage,imageView);
					}
				}
			}

			// Errors are ignored, so a failed request leaves whatever name and image the row
			// already had.
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
	}
	/**
	 * Request body object; the field name Chargoupid is the key sent to the server.
	 */
	private class PostData {
		public String Chargoupid;
		private PostData(String chargoupid) {
			this.Chargoupid = chargoupid;
		}
	}
}
