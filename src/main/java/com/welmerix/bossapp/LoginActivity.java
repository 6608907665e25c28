/*
 * Drives the login screen and the app's self-update check. Login takes the typed name and
 * password. A name containing "@" is first resolved to a tenant, whose host replaces
 * IntefaceUrl.preurl. The credentials are then posted to that host, the reply is saved in
 * SharedPreferences and UserDataStore, and MainActivity is opened. Every onStart asks the server
 * for the latest version; a newer or disabled versionCode leads through a dialog, a
 * storage-permission check and DownloadTask to an APK on external storage, which is installed only
 * if its package name and signatures match this app. The networkconnect flag, set by
 * ConnectionChangeReceiver, gates both login and the download loop.
 */
package com.welmerix.bossapp;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.MyApplcation;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.AuthorizationEntity;
import com.welmerix.databean.LoginPataClass;
import com.welmerix.databean.TenantData;
import com.welmerix.databean.UpDateVersionEntity;
import com.welmerix.databean.UserDataEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.databean.UserResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.NumberTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.EMChatUntil;
import com.welmerix.untils.NumUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private EditText edt_password;
    private EditText edt_username;
    /**
     * Filled from this package's versionCode only inside the version-check reply, so it stays 0
     * until that reply arrives.
     */
    private int curtentVersion;
    /**
     * Entries of the server's AndriodDisableVersion list: the versionCodes that are forced to
     * upgrade.
     */
    private String[] vercode;

    /**
     * mNotification, views and build are created together by shownotifi and reused by
     * onProgressUpdate and finishNotify, all under notification id 123. They stay null until the
     * first download starts.
     */
    private NotificationManager mNotification;
    private RemoteViews views;
    private Notification build;

    private ConnectionChangeReceiver myReceiver;
    private int STAEOFNETWORK = 1;//0：退出  1：正常
    /**
     * Written only by ConnectionChangeReceiver, so it stays false, and login is refused, until a
     * connectivity broadcast has been delivered.
     */
    private boolean networkconnect = false;
    /**
     * loadUrl and fileLen park a pending download while the storage-permission request is open, so
     * onRequestPermissionsResult can start it afterwards.
     */
    private String loadUrl;
    private Integer fileLen;
    /**
     * The one fixed target of every download. A new download overwrites the previous APK, and
     * installApk reads this same path.
     */
    private String mSavePath = Environment.getExternalStorageDirectory() + "/WelmeRixKeJi/BossApp.apk";

    /**
     * Request code that links requestPermission to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE = 10001;

    /**
     * The null check registers the receiver only once, because onStart runs on every return to
     * this screen while onDestroy unregisters a single instance. The version check runs again on
     * every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (myReceiver == null) {
            myReceiver = new ConnectionChangeReceiver();
            registerReceiver(myReceiver, filter);
        }
        MobclickAgent.setDebugMode(true);
        // Uses the current IntefaceUrl.preurl, so after a tenant lookup has changed it the query
        // goes to that tenant's host.
        UpdataVersion();//获取当前的版本信息
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        InitView();
    }

    /**
     * Refills the last saved credentials. loginName is preferred over username so that a tenant
     * login such as "boss@shop1" reappears in full instead of just "boss".
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        SharedPreferences sp = getSharedPreferences("loginuser", Context.MODE_PRIVATE);
        String username = sp.getString("loginName", sp.getString("username", ""));
        String password = sp.getString("password", "");
        edt_username.setText(username);
        edt_password.setText(password);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void InitView() {
        this.edt_username = (EditText) this.findViewById(R.id.edt_username);
        this.edt_password = (EditText) this.findViewById(R.id.edt_password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    /**
     * Bound to the login button. Empty fields are rejected before any request is sent. A name with
     * "@" is treated as user@tenant and resolved first; any other name goes to the fixed default
     * host and also serves as its own loginName.
     */
    public void loginServer(View view) {
        if (networkconnect) {
            String userName = edt_username.getText().toString();
            String password = edt_password.getText().toString();
            if (IsEmptyTools.BolEpty((userName))) {
                Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            } else if (IsEmptyTools.BolEpty(password)) {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // This dialog is passed down through getTenant and login, which dismiss it on each
                // reply or error.
                CustomProgressTools dialog = CustomProgressTools.showDialog(this, "正在加载...");
                if (userName.contains("@")) {
                    getTenant(dialog, userName, password);
                } else {
                    IntefaceUrl.preurl = "http://www.shop-service.example:92";
                    login(dialog, userName, password, userName);
                }
            }
        } else {
            MyToastTools.showShortToast(this, "当前网络不可用");
        }
    }

    /**
     * Looks up the tenant named after the first "@". On success it points IntefaceUrl.preurl and
     * IntefaceUrl.H5_APPLY_CARD at that tenant before calling login. For "boss@shop1" the query
     * uses "shop1", and login gets user "boss" and loginName "boss@shop1". A failed lookup toasts
     * the server's errorMessage or a generic text; a network error only closes the dialog.
     */
    private void getTenant(final CustomProgressTools dialog, final String name, final String password) {
        // The -1 limit keeps trailing empty strings, so "boss@" still has an element 1: an empty
        // tenancy name.
        String url = "http://router.shop-service.example:8008/api/Home/GetTenantByTenancyNameAsync?tenancyName=" + name.split("@", -1)[1];
        ZGHttpUtils.getDataByHttpGet(url, new VolleyListener() {
            @Override
            public void onResponse(String str) {
                TenantData data = (TenantData) MyGsonTools.fromjson(str, TenantData.class);
                if (data.result != null && data.result.status && data.result.item != null) {
                    IntefaceUrl.preurl = data.result.item.hostUrl;
                    IntefaceUrl.H5_APPLY_CARD = data.result.item.h5Url;
                    // Everything before the first "@" is the account name sent to the tenant host.
                    String userName = name.split("@")[0];
                    login(dialog, userName, password, name);
                } else {
                    if (!isFinishing() && dialog != null) {
                        dialog.dismiss();
                    }
                    if (data.result != null && !IsEmptyTools.BolEpty(data.result.errorMessage)) {
                        MyToastTools.showShortToast(LoginActivity.this, data.result.errorMessage);
                    } else {
                        MyToastTools.showShortToast(LoginActivity.this, "请求失败");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts the credentials to the login endpoint under preurl. Code "1" saves the session and
     * opens MainActivity, and "2" shows the server's Info in a dialog. Any other code only closes
     * the progress dialog. loginName is stored apart from userName so onResume can refill the full
     * typed name.
     */
    private void login(final CustomProgressTools dialog, final String userName, final String password, final String loginName) {
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/User/CompanyUserLogin", new LoginPataClass(userName, password), new VolleyListener() {
            @Override
            public void onResponse(String str) {
                // The reply can arrive after the activity is finishing; the dialog is then left
                // alone.
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                UserResultEntity result = (UserResultEntity) MyGsonTools.fromjson(str, UserResultEntity.class);
                if (result.Code.equals("1")) {//登录成功
                    SharedPreferences sp = getSharedPreferences("loginuser", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("username", userName);
                    edit.putString("password", password);
                    edit.putString("loginName", loginName);
                    UserDataEntity userEntity = result.Data;
                    List<UserEntity> list = userEntity.list;
                    List<AuthorizationEntity> authorization = userEntity.authorization;
                    // Only the first entry of list is taken as the user. With an empty list this
                    // login writes no FullName and no UserDataStore record.
                    if (list.size() > 0) {
                        UserEntity userEntitys = list.get(0);
                        edit.putString("FullName", userEntitys.FullName);//这里需要存储的是用户的真实姓名
                        UserDataStore.storeUserData(LoginActivity.this, userEntitys);//存储用户信息
                    }
                    // commit writes synchronously, so the preferences are saved before this
                    // activity finishes below.
                    edit.commit();
                    //开通了环信时登录环信
                    boolean ishx = UserDataStore.getUserData(LoginActivity.this).ishx;
                    if (ishx) {
                        String hxuid = UserDataStore.getUserData(LoginActivity.this).hxuid;
                        String hxpw = UserDataStore.getUserData(LoginActivity.this).hxpw;
                        EMChatUntil.LoginEMChat(LoginActivity.this, hxuid, hxpw);
                    }

                    ArrayList<String> author = new ArrayList<>();//存储用户的角色
                    //存储角色信息
                    for (int i = 0; i < authorization.size(); i++) {
                        author.add(authorization.get(i).MenuUrl);
                    }
                    UserDataStore.storeUserquanxian(LoginActivity.this, author);
                    JPushInterface.resumePush(MyApplcation.getContext());

                    List<String> authors = UserDataStore.getUserquanxian(LoginActivity.this);
                    // Needs both a configured yingyepushtime and the "31" permission; otherwise
                    // nothing is scheduled.
                    if (!IsEmptyTools.BolEpty(UserDataStore.getUserData(LoginActivity.this).yingyepushtime) && authors.contains("31")) {

                        String pushtime = UserDataStore.getUserData(LoginActivity.this).yingyepushtime;
                        LogTools.e("pushtime", pushtime);
                        // Example: " 20:30" becomes "20:30" and then "20", the hour compared with
                        // the clock. The value must contain ":" for the substring to work.
                        pushtime = pushtime.replace(" ", "");
                        int indexOf = pushtime.indexOf(":");
                        pushtime = pushtime.substring(0, indexOf);
                        Calendar c = Calendar.getInstance();
                        int hour = c.get(Calendar.HOUR_OF_DAY);
                        // Configured hours above 23 schedule nothing.
                        if (Integer.valueOf(pushtime) <= 23) {
                            // While the current hour is not past the configured hour, nothing is
                            // scheduled.
                            if (hour <= Integer.valueOf(pushtime)) {

                            } else {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Calendar calendar = Calendar.getInstance();
                                // Calendar.MONTH counts from zero, hence the +1. The raw
                                // yingyepushtime, spaces included, is appended, and the
                                // "yyyy-MM-dd HH:mm" pattern also parses one-digit month and day
                                // fields.
                                String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + UserDataStore.getUserData(LoginActivity.this).yingyepushtime;
                                //用当天的推送时间 来发送 当日的营业报表信息
                                try {
                                    long pushTime = dateFormat.parse(date).getTime();
                                    LogTools.e("pushTime", pushTime + "");
                                    JPushLocalNotification ln = new JPushLocalNotification();
                                    ln.setBuilderId(0);
                                    ln.setContent("好店铺提醒:您今天的营业报表已生成，请查看...");
                                    ln.setTitle("示例商户端");
                                    ln.setNotificationId(11111111);
                                    ln.setBroadcastTime(pushTime);// 设置定时推送的时间
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("Key", "todaybaobiao");
                                    map.put("Values", "111");
                                    // The extras are the map as a JSON string, with keys "Key" and
                                    // "Values".
                                    ln.setExtras(new JSONObject(map).toString());
                                    JPushInterface.addLocalNotification(getApplicationContext(), ln);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // finish takes the login screen out of the back stack, so Back from
                    // MainActivity does not return here.
                    finish();

                } else if (result.Code.equals("2")) {
                    DialogTools.ShowCustomDialog(LoginActivity.this, result.Info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors close the dialog without a message.
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 检测版本更新接口
     */
    public void UpdataVersion() {
        // Posts the platform name to the version endpoint and compares the reply with this
        // package's versionCode. A versionCode on the disabled list gets a dialog that cannot be
        // dismissed. A lower versionCode gets an optional one. Request errors are ignored, so a
        // failed check simply shows no dialog.
        LogTools.e("检查升级", "检查升级");
        PostData postData = new PostData("android");
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/User/VersionFunit", postData, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                UpDateVersionEntity updateVersionEntity = (UpDateVersionEntity) MyGsonTools.fromjson(response, UpDateVersionEntity.class);
                if (updateVersionEntity.Code.equals("1")) {//数据成功
                    UpDateVersionEntity.UpdateEntity data = updateVersionEntity.Data.version;
                    if (data != null) {
                        try {

                            int i = curtentVersion;
                            PackageManager pm = getPackageManager();
                            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
                            curtentVersion = packageInfo.versionCode;
                            String version = String.valueOf(data.Version);
                            int nowversion;
                            // A non-numeric Version falls back to the installed code, which makes
                            // curtentVersion < nowversion false, so no optional prompt. Example:
                            // Version 35 with versionCode 34 prompts; "abc" never does.
                            boolean numeric = NumUtils.isNumeric(version);
                            if (numeric) {
                                nowversion = Integer.valueOf(version);
                            } else {
                                nowversion = curtentVersion;
                            }
                            String andriodDisableVersion = data.AndriodDisableVersion;
                            vercode = NumberTools.stringAnalytical(andriodDisableVersion, "|");
                            // Checked before the version comparison, so a listed versionCode
                            // always gets the forced dialog, whatever the latest Version is.
                            if (NumberTools.isIn(String.valueOf(curtentVersion), vercode)) {
                                CustomDialog.Builder diaolog = new CustomDialog.Builder(LoginActivity.this);
                                // Together with the missing negative button, this leaves the
                                // upgrade button as the only way out of the dialog.
                                diaolog.setMyCancelable(false);
                                diaolog.setTitle("升级提醒");
                                diaolog.setMessage("发现新版本，请升级版本，否则将影响当前版本的使用？");
                                diaolog.setPositiveButton("升级", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String loadurl;
                                        // A Url that already contains the site prefix is used
                                        // unchanged. Otherwise it is treated as a relative path
                                        // and appended to that prefix.
                                        if (data.Url != null && data.Url.contains("http://www.shop-service.example/")) {
                                            loadurl = data.Url;
                                        } else {
                                            loadurl = "http://www.shop-service.example/" + data.Url;
                                        }
                                        // Without a length nothing downloads, because the length
                                        // is the divisor for all progress values.
                                        if (IsEmptyTools.BolEpty(data.Filelenth)) {
                                            return;
                                        }
                                        // Filelenth may carry decimals; the cast truncates, e.g.
                                        // "1234.7" to 1234.
                                        Integer filelen = (int) Float.parseFloat(data.Filelenth);
                                        download(filelen, loadurl);
                                    }
                                });
                                diaolog.create().show();
                            } else if (curtentVersion < nowversion) {
                                CustomDialog.Builder diaolog = new CustomDialog.Builder(LoginActivity.this);
                                diaolog.setTitle("升级提醒");
                                diaolog.setMessage("发现新版本，是否现在升级？");
                                diaolog.setPositiveButton("升级", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 用户升级
                                        dialog.dismiss();
                                        String loadurl;
                                        if (data.Url.contains("http://www.shop-service.example/")) {
                                            loadurl = data.Url;
                                        } else {
                                            loadurl = "http://www.shop-service.example/" + data.Url;
                                        }
                                        String length = data.Filelenth;
                                        if (IsEmptyTools.BolEpty(length)) {
                                            return;
                                        }
                                        float fileSize = Float.parseFloat(data.Filelenth);
                                        Integer filelen = (int) fileSize;
                                        download(filelen, loadurl);
                                    }
                                });
                                diaolog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                // Shown only while the activity is alive, since the reply can
                                // arrive after it has begun finishing.
                                if (!isFinishing()) {
                                    diaolog.create().show();
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (updateVersionEntity.Code.equals("2")) {
                    DialogTools.ShowCustomDialog(LoginActivity.this, updateVersionEntity.Info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Starts the download at once if storage permission is already granted. Otherwise it stores
     * the length and URL, and onRequestPermissionsResult starts the download if the grant comes
     * through.
     */
    private void download(Integer filelen, String loadurl) {
        boolean state = requestPermission();
        if (state) {
            new DownloadTask(filelen).execute(loadurl);
        } else {
            fileLen = filelen;
            loadUrl = loadurl;
        }
    }

    /**
     * 检测存储权限是否已经授权，未授权时发起请求
     */
    private boolean requestPermission() {
        // Returns true only when the permission is already held. Both other branches send the same
        // request and return false, and the answer arrives in onRequestPermissionsResult. The
        // rationale check does not change the outcome.
        boolean permission;
        // 缺少权限时, 请求权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 判断是否需要解释为什么需要用户开启该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permission = false;
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE);
            } else {
                // 不需要解释为什么需要该权限，直接请求授权
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE);
                permission = false;
            }
        } else {
            permission = true;
        }
        return permission;
    }

    //权限管理、
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Starts the download parked by download() once write access is granted. A denial only
        // shows a toast, and loadUrl keeps the pending URL.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_WRITE: {
                //存储权限的获取
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new DownloadTask(fileLen).execute(loadUrl);
                } else {
                    MyToastTools.showShortToast(LoginActivity.this, "权限获取失败");
                }
                break;
            }
        }
    }

    /**
     * Streams the APK to mSavePath on a background thread. It reports progress to the notification
     * and a toast, and hands the file to installApk when the network is still up. STAEOFNETWORK
     * and networkconnect, both activity fields, let a lost connection stop the loop.
     */
    class DownloadTask extends AsyncTask<String, Long, String> {
        /**
         * Expected size in bytes from the server. It is the divisor in every progress calculation,
         * so it must be positive.
         */
        int filelen = 0;
        private InputStream is;
        private FileOutputStream fos;

        /**
         * @param filelen 安装包的大小
         */
        public DownloadTask(int filelen) {
            this.filelen = filelen;
        }

        @Override
        protected void onPreExecute() {
            // Resets the stop flag so that a download after an earlier disconnect can run again.
            STAEOFNETWORK = 1;
            // The notification must exist before onProgressUpdate uses views and build.
            shownotifi();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            LogTools.e("DOWNLOAD", "values : " + values[0]);
            // Example: 500,000 of 1,000,000 bytes shows 50%.
            MyToastTools.showShortToast(LoginActivity.this, "下载进度 : " + (values[0].longValue() * 100 / filelen) + "%");
            // The bar's maximum is filelen and its value the byte count, so the bar matches the
            // percentage text.
            views.setProgressBar(R.id.progressBar1, filelen, values[0].intValue(), false);
            //把当前的progress放在textView1里面去
            views.setTextViewText(R.id.textView1, values[0].longValue() * 100 / filelen + "%");
            mNotification.notify(123, build);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Also runs after a failed or stopped download. installApk then returns when no file
            // exists, and deletes a file whose package name or signatures do not match.
            if (networkconnect) {
                finishNotify();//取消Notification,通知用户下载完毕
                MyToastTools.showShortToast(LoginActivity.this, "下载成功");
                installApk();
                build.flags = Notification.FLAG_AUTO_CANCEL;//点击通知后自动取消
            } else {
                mNotification.cancel(123);//网络断开时取消通知
            }
        }

        @Override
        protected String doInBackground(String... params) {
            File file = new File(mSavePath);
            // Creates the download folder on first use so that FileOutputStream can open the file.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                // Any non-200 response writes nothing and leaves an earlier file at mSavePath
                // untouched.
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = con.getInputStream();
                    long countLength = 0;
                    int progressTemp = 0;
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int ch;
                    // Ends at the end of the stream or once STAEOFNETWORK has dropped to 0.
                    while (((ch = is.read(buf)) != -1) && STAEOFNETWORK == 1) {
                        // When the network is gone, the chunk just read is not written. The flag
                        // then ends the loop on the next pass and leaves a partial file.
                        if (networkconnect) {
                            fos.write(buf, 0, ch);
                            countLength += ch;
                            // Progress is published when the percentage exceeds twice
                            // progressTemp, which rises by one per publish. With 1,000,000 bytes,
                            // updates go out near 1%, 3%, 5% and so on, roughly every 2%.
                            int currentProgress = (int) (countLength * 100 / filelen);
                            if (currentProgress > progressTemp * 2) {
                                progressTemp++;
                                publishProgress(countLength);
                            }
                            fos.flush();
                        } else {
                            STAEOFNETWORK = 0;
                        }


                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally, so a failed read or write does not leave the
                // file or connection open.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

    }


    /**
     * Keeps networkconnect in step with connectivity broadcasts; only this receiver writes the
     * flag.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // 没有移动网络的设备上 mobNetInfo 为 null
            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
            boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
            // The network counts as down only when both mobile and Wi-Fi are disconnected.
            if (!mobConnected && !wifiConnected) {
                Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
                networkconnect = false;
            } else {
                networkconnect = true;
            }


        }
    }


    /**
     * Rewrites the progress layout to a finished state and then removes notification 123.
     */
    public void finishNotify() {

        views.setViewVisibility(R.id.progressBar1, View.INVISIBLE);
        views.setTextViewText(R.id.textView1, "下载完成,点击升级");
        views.setTextViewText(R.id.textView2, "");

        mNotification.cancel(123);
    }

    /**
     * Builds the custom progress notification and posts it as id 123. DownloadTask later updates
     * and cancels it through the fields set here.
     */
    public void shownotifi() {

        mNotification = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String CHANNEL_ID = "chat";
        // Android O and later need a notification channel before notifications can be posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "升级进度", NotificationManager.IMPORTANCE_DEFAULT);
            mNotification.createNotificationChannel(channel);
        }
        views = new RemoteViews(getPackageName(), R.layout.notification);

        // An empty Intent, so tapping the notification does nothing.
        Intent intent = new Intent();//点击了界面后 暂时什么都不要
        PendingIntent ic = PendingIntent.getActivity(this, 0, intent, 0);


        build = new NotificationCompat.Builder(this)
                .setContent(views)//设置设置自定义的remoteviews
                .setContentTitle("升级")//标题
                .setTicker("开始升级")//通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.icon_download)//设置通知小ICON
                .setContentIntent(ic)//设置跳转的 位置
                .build();

        // Very old releases take the custom layout only through contentView, so it is set directly
        // there.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            build.contentView = views;
        }
        mNotification.notify(123, build);
    }


    /**
     * Installs the downloaded APK only if it exists and passes hasSameSignature; a file that fails
     * the check is deleted. The package installer is started in a new task, since it is launched
     * with FLAG_ACTIVITY_NEW_TASK.
     */
    private void installApk() {
        File apkfile = new File(mSavePath);
        if (!apkfile.exists()) {
            return;
        }
        if (!hasSameSignature(apkfile)) {
            apkfile.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//表示给被调起的activity那个uri的读取保护
            Uri uri = FileProvider.getUriForFile(this, "com.welmerix.fileprovider", apkfile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        try {
            // A missing installer or rejected URI is only logged.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装包的包名和签名须与当前应用一致
     */
    private boolean hasSameSignature(File apkfile) {
        // Accepts the archive only if its package name equals this app's and its signature array
        // equals the installed one. An unreadable archive, missing signatures or a lookup failure
        // all give false.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so the number and order of signatures
            // must match too.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 对升级接口获取，网络请求公共类
     */
    private class PostData {
        /**
         * Carries the platform name as the Plat field of the version-check request.
         */
        private PostData(String plat) {
            Plat = plat;
        }

        public String Plat;

    }
}
