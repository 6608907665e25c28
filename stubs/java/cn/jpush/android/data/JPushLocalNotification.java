/*
 * Stand-in for the JPush SDK's local notification (the push service can't be had here).
 * Holds what LoginActivity sets; JPushInterface.addLocalNotification delivers it.
 */
package cn.jpush.android.data;

public class JPushLocalNotification {
    /**
     * Title, content and builder id are kept but never shown by this stub.
     */
    long builderId;
    String content;
    String title;
    long notificationId;
    long broadcastTime;
    String extras;

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public String getExtras() {
        return extras;
    }
}
