/*
 * Feeds a list of GroupNumber members to a list view, using one of two layouts chosen by
 * whitchpage. Page 0 inflates chat_groupnumber and shows only the name. Any other value inflates
 * chat_groupnumber2 and shows the name and the profession. Each row loads the member's head image
 * through the xUtils image loader, and relative paths get the picture prefix.
 */
package com.welmerix.chatting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.bossapp.R;

import java.util.List;

import org.xutils.x;

public class GroupnumberAdapter extends BaseAdapter {
    private Context context;
    private List<GroupNumber> getgrouplist;
    /**
     * Holds the row being built and is reused across getView calls, so it is valid only during one
     * call.
     */
    private ViewHold viewhold;
    private View inflate;
    private int whitchpage;

    public GroupnumberAdapter(Context context,
            List<GroupNumber> getgrouplist, int whitchpage) {
        super();
        this.context = context;
        this.getgrouplist = getgrouplist;
        this.whitchpage = whitchpage;
    }

    @Override
    public int getCount() {
        return getgrouplist.size();
    }

    @Override
    public GroupNumber getItem(int position) {
        GroupNumber getHasApplyed = getgrouplist.get(position);
        return getHasApplyed;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private String picture = "http://media.example:89/";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupNumber item = getItem(position);
        // A freshly inflated row stores its holder as its tag, and a recycled convertView gives it
        // back.
        if (convertView == null) {
            viewhold = new ViewHold();
            LayoutInflater inflatlayout = (LayoutInflater) (context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            if (whitchpage == 0) {
                inflate = inflatlayout.inflate(R.layout.chat_groupnumber, null);
            } else {
                inflate = inflatlayout.inflate(R.layout.chat_groupnumber2,
                        null);

                // username exists only in the second layout, so it is looked up only in this
                // branch.
                viewhold.username = (TextView) inflate
                        .findViewById(R.id.username);
            }
            inflate.setTag(viewhold);
        } else {
            inflate = convertView;
            viewhold = (ViewHold) inflate.getTag();
        }
        // These two views are looked up again on every call, whether the row was recycled or not.
        viewhold.userimage = (ImageView) inflate.findViewById(R.id.userimage);
        viewhold.usercontent = (TextView) inflate
                .findViewById(R.id.usercontent);
        if (whitchpage == 0) {
            // The string "null" stands for a missing name and is shown as empty text.
            if (item.EmployeeName.equals("null")) {
                viewhold.usercontent.setText("");
            } else {
                viewhold.usercontent.setText(item.EmployeeName);
            }
        } else {
            if (item.EmployeeName.equals("null")) {
                viewhold.username.setText("");
            } else {
                viewhold.username.setText(item.EmployeeName);
            }
            // Here the literal comes first, so a null Professional goes to setText instead of
            // being compared.
            if ("null".equals(item.Professional)) {
                viewhold.usercontent.setText("");
            } else {
                viewhold.usercontent.setText(item.Professional);
            }

        }

        // Missing, empty and "null" images all take this branch and bind an empty address.
        if (item.HeadImage == null || item.HeadImage.equals("")
                || item.HeadImage.equals("null")) {
            String imageurl = "";
            x.image().bind(viewhold.userimage, imageurl);
        } else {
            String imageurl = "";
            // A value that does not contain "http" is treated as a relative path. For example,
            // "a/b.jpg" becomes the picture prefix followed by a/b.jpg, while a value that
            // contains "http" is used unchanged.
            if (!item.HeadImage.contains("http")) {
                imageurl = picture + item.HeadImage;
            } else {
                imageurl = item.HeadImage;
            }
            x.image().bind(viewhold.userimage, imageurl);
        }

        return inflate;
    }

    class ViewHold {
        ImageView userimage;
        TextView usercontent, username;

    }

}
