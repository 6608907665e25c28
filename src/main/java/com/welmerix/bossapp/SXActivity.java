/*
 * Lets the user build a filter from one status choice, one date range and the carid text. When
 * confirmed, the filter is saved to shared preferences as JSON and posted on the default EventBus.
 * onCreate looks up the views and wires their listeners, clears every choice, then restores the
 * last saved filter, so saved values win over the blank layout. Each choice button keeps its
 * on/off state as a Boolean view tag, and the status group and the time group each allow at most
 * one button on at a time, tracked in statusName and timeTag. Date fields are filled either from
 * the quick today/week/month helpers or from a date-picker dialog, and the carid field uses the
 * in-app KeyboardUtil keyboard instead of the system one.
 */
package com.welmerix.bossapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.welmerix.base.BaseActivity;
import com.welmerix.myui.TimeUtils;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.untils.KeyboardUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SXActivity extends BaseActivity {
    /**
     * -1 means no status is chosen; otherwise it holds the code of the selected status button (2,
     * 1, 5 or 4 for tv_tag1 to tv_tag4), which confirm turns into a string.
     */
    private int statusName = -1;
    private TextView tv_tag1, tv_tag2, tv_tag3, tv_tag4;
    private TextView tv_today, tv_week, tv_month;
    private View container_time;
    private TextView tv_start_time, tv_end_time;
    private EditText et_carid;

    /**
     * 0 means today, 1 the week range, 2 the month range, 3 a date picked by hand, and -1 nothing.
     * It is saved with the event so getConfig can light the matching quick button again.
     */
    public int timeTag = -1;
    private KeyboardUtil keyboardUtil;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: backToOrigin and getConfig use views that initView looks up, and
        // backToOrigin clears every tag before getConfig sets only the saved ones back to true.
        initView();
        backToOrigin();
        getConfig();
    }

    private void getConfig() {
        // With nothing saved, getSX returns a default event whose status is "-1". Integer.valueOf
        // then gives -1, and none of the status branches below match.
        SXEvent sx = getSX(context);
        // An empty status (what confirm writes when nothing is selected) maps back to -1. Any
        // other non-numeric text would make Integer.valueOf throw NumberFormatException.
        if (sx.status.equals("")) {
            statusName = -1;
        } else {
            statusName = Integer.valueOf(sx.status);
        }
        timeTag = sx.timeTag;
        // The tag is set to true along with the colour, so the next click on that button toggles
        // it off rather than on.
        if (sx.status.equals("2")) {
            tv_tag1.setTag(true);
            tv_tag1.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
        } else if (sx.status.equals("1")) {
            tv_tag2.setTag(true);
            tv_tag2.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
        } else if (sx.status.equals("5")) {
            tv_tag3.setTag(true);
            tv_tag3.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
        } else if (sx.status.equals("4")) {
            tv_tag4.setTag(true);
            tv_tag4.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
        }

        // Only the three quick ranges are re-highlighted. A saved timeTag of 3 restores the dates
        // below but lights no button.
        if (sx.timeTag == 0) {
            tv_today.setTag(true);
            tv_today.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
        } else if (sx.timeTag == 1) {
            tv_week.setTag(true);
            tv_week.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
        } else if (sx.timeTag == 2) {
            tv_month.setTag(true);
            tv_month.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
        }

        et_carid.setText(sx.carid);
        // time holds the end date at index 0 and the start date at index 1. This is the order
        // confirm writes and the order the TimeUtils arrays are read.
        tv_start_time.setText(sx.time[1]);
        tv_end_time.setText(sx.time[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Puts every choice back to unselected and empties the carid and date fields. It is used at
     * startup and by the reset button. It leaves the saved preferences alone, so a reset only
     * lasts if confirm is pressed afterwards.
     */
    private void backToOrigin() {
        timeTag = -1;
        statusName = -1;
        et_carid.setText("");
        tv_tag1.setTag(false);
        tv_tag1.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
        tv_tag2.setTag(false);
        tv_tag2.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
        tv_tag3.setTag(false);
        tv_tag3.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
        tv_tag4.setTag(false);
        tv_tag4.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
        tv_today.setTag(false);
        tv_today.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
        tv_week.setTag(false);
        tv_week.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
        tv_month.setTag(false);
        tv_month.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
        tv_start_time.setText("");
        tv_end_time.setText("");

    }

    private void finishActivity() {
        SXEvent event = new SXEvent();
        event.status = "";
        event.carid = "";
        event.time = new String[]{"", ""};
        EventBus.getDefault().post(event);
        finish();
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("筛选");
        // The back arrow finishes without saving or posting, so the previously saved filter stays
        // as it was.
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_tag1 = (TextView) findViewById(R.id.tv_tag1);
        // The tag must exist before any click, because the listener unboxes getTag() to boolean
        // and would throw on null.
        tv_tag1.setTag(false);
        tv_tag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on a selected button turns it off and clears statusName. Turning a
                // button on switches the other three off, so at most one status is active.
                boolean selected = (boolean) tv_tag1.getTag();
                tv_tag1.setTag(!selected);
                if (selected) {
                    tv_tag1.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    statusName = -1;
                } else {
                    statusName = 2;
                    tv_tag1.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
                    tv_tag2.setTag(false);
                    tv_tag2.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_tag3.setTag(false);
                    tv_tag3.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_tag4.setTag(false);
                    tv_tag4.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                }
            }
        });

        tv_tag2 = (TextView) findViewById(R.id.tv_tag2);
        tv_tag2.setTag(false);
        tv_tag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = (boolean) tv_tag2.getTag();
                tv_tag2.setTag(!selected);
                if (selected) {
                    statusName = -1;
                    tv_tag2.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                } else {
                    statusName = 1;
                    tv_tag2.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
                    tv_tag1.setTag(false);
                    tv_tag1.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_tag3.setTag(false);
                    tv_tag3.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_tag4.setTag(false);
                    tv_tag4.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                }
            }
        });

        tv_tag3 = (TextView) findViewById(R.id.tv_tag3);
        tv_tag3.setTag(false);
        tv_tag3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = (boolean) tv_tag3.getTag();
                tv_tag3.setTag(!selected);
                if (selected) {
                    statusName = -1;
                    tv_tag3.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                } else {
                    // The codes do not follow button order: tv_tag3 stores 5 and tv_tag4 stores 4,
                    // matching the branches in getConfig.
                    statusName = 5;
                    tv_tag3.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
                    tv_tag2.setTag(false);
                    tv_tag2.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_tag1.setTag(false);
                    tv_tag1.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_tag4.setTag(false);
                    tv_tag4.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                }
            }
        });

        tv_tag4 = (TextView) findViewById(R.id.tv_tag4);
        tv_tag4.setTag(false);
        tv_tag4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = (boolean) tv_tag4.getTag();
                tv_tag4.setTag(!selected);
                if (selected) {
                    statusName = -1;
                    tv_tag4.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                } else {
                    statusName = 4;
                    tv_tag4.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
                    tv_tag2.setTag(false);
                    tv_tag2.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_tag3.setTag(false);
                    tv_tag3.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_tag1.setTag(false);
                    tv_tag1.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                }
            }
        });

        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_today.setTag(false);
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning today on fills the start field from index 1 and the end field from index
                // 0 of the TimeUtils array, and clears week and month. Turning it off empties both
                // dates and resets timeTag to -1.
                boolean selected = (boolean) tv_today.getTag();
                tv_today.setTag(!selected);
                if (selected) {
                    tv_today.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_start_time.setText("");
                    tv_end_time.setText("");
                    timeTag = -1;
                } else {
                    tv_today.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
                    tv_week.setTag(false);
                    tv_week.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_month.setTag(false);
                    tv_month.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));

                    String[] todayStringDate = TimeUtils.getTodayStringDate();
                    tv_start_time.setText(todayStringDate[1]);
                    tv_end_time.setText(todayStringDate[0]);
                    timeTag = 0;
                }


            }
        });
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_week.setTag(false);
        tv_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = (boolean) tv_week.getTag();
                tv_week.setTag(!selected);
                if (selected) {
                    tv_week.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_start_time.setText("");
                    tv_end_time.setText("");
                    timeTag = -1;
                } else {
                    tv_week.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));
                    tv_today.setTag(false);
                    tv_today.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_month.setTag(false);
                    tv_month.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));

                    // Same pattern as today, using the TimeUtils seven-day array and timeTag 1.
                    String[] sevenStringDate = TimeUtils.getSeventData();
                    tv_start_time.setText(sevenStringDate[1]);
                    tv_end_time.setText(sevenStringDate[0]);
                    timeTag = 1;
                }
            }
        });
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_month.setTag(false);
        tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = (boolean) tv_month.getTag();
                tv_month.setTag(!selected);
                if (selected) {
                    tv_month.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_start_time.setText("");
                    tv_end_time.setText("");
                    timeTag = -1;
                } else {
                    tv_month.setBackgroundColor(getResources().getColor(R.color.color_FFDA6F));

                    tv_today.setTag(false);
                    tv_today.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    tv_week.setTag(false);
                    tv_week.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                    // Same pattern again, using the TimeUtils month array and timeTag 2.
                    String[] mouthData = TimeUtils.getMouthData();
                    tv_start_time.setText(mouthData[1]);
                    tv_end_time.setText(mouthData[0]);

                    timeTag = 2;
                }
            }
        });

        et_carid = (EditText) findViewById(R.id.et_carid);

        container_time = findViewById(R.id.container_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a date by hand drops any quick-range highlight and sets timeTag to 3
                // before the dialog opens. This happens even if the dialog is closed without a
                // date, so the fields may still hold the old range.
                tv_today.setTag(false);
                tv_today.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                tv_week.setTag(false);
                tv_week.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                tv_month.setTag(false);
                tv_month.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));

                timeTag = 3;
                showTimePicker(tv_start_time);
            }
        });
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_today.setTag(false);
                tv_today.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                tv_week.setTag(false);
                tv_week.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));
                tv_month.setTag(false);
                tv_month.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));

                timeTag = 3;
                showTimePicker(tv_end_time);
            }
        });


        // Reset only clears the screen and fields; nothing is saved or posted until confirm.
        findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToOrigin();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter is read straight from the views, so dates typed by a quick button or
                // picked in the dialog are treated the same.
                String carid = et_carid.getText().toString();
                String start = tv_start_time.getText().toString();
                String end = tv_end_time.getText().toString();

                // Both texts are parsed as yyyy-MM-dd. If the start is a later day than the end, a
                // toast is shown and nothing is saved or posted. If either field is empty or
                // unparseable, the ParseException is only logged and the filter is saved anyway,
                // so a range with one or both ends blank gets through.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    long start_time = df.parse(start).getTime();
                    long end_time = df.parse(end).getTime();
                    if (start_time > end_time) {
                        Toast.makeText(context, "起始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                SXEvent event = new SXEvent();
                // No selected status becomes an empty string, which getConfig maps back to -1 on
                // the next opening.
                if (statusName == -1) {
                    event.status = "";
                } else {
                    event.status = String.valueOf(statusName);
                }
                event.carid = carid;
                // End first, then start, matching how getConfig reads time[0] and time[1].
                event.time = new String[]{end, start};
                event.timeTag = timeTag;

                // The filter is saved before it is posted, so subscribers and the next opening of
                // this screen see the same values.
                saveSX(context, event);
                EventBus.getDefault().post(event);
                finish();
            }
        });
        // Both calls keep the system keyboard away from et_carid so that the KeyboardUtil keyboard
        // can be used in its place.
        hideSoftInputMethod(et_carid);
        hideSystemKeyBoard(this, et_carid);

        keyboardUtil = new KeyboardUtil(this, this, et_carid);
        keyboardUtil.hideKeyboard();
        keyboardUtil.SetisShowing();
        // Returning false lets the EditText still handle the touch itself, for focus and cursor
        // placement, after setK2 runs.
        et_carid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.setK2();
                return false;
            }
        });
    }

    /**
     * Opens a dialog holding a DatePicker set to the current year and month. These are cut from
     * today's yyyy-MM-dd string at characters 0 to 4 and 5 to 7. The picked date string is written
     * into the given field and the dialog is dismissed.
     */
    private void showTimePicker(final TextView edt) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = df.format(new Date());

        String year = todayDate.substring(0, 4);
        String mouth = todayDate.substring(5, 7);

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown first, and its window content is then replaced by the picker with
        // full width and wrapped height, centred.
        dialog.show();

        DatePicker picker = new DatePicker(context);
        picker.setDate(Integer.valueOf(year), Integer.valueOf(mouth));
        // SINGLE mode means each pick yields one date, so the start and end fields are filled by
        // separate picks.
        picker.setMode(DPMode.SINGLE);
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                edt.setText(date);
                dialog.dismiss();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(picker, params);
        dialog.getWindow().setGravity(Gravity.CENTER);

    }


    /**
     * Serves as both the saved JSON record and the EventBus payload. Its defaults (status "-1",
     * two blank dates, empty carid, timeTag -1) are what getConfig sees when nothing has been
     * saved.
     */
    class SXEvent {
        public String status = "-1";
        public String[] time = {"", ""};
        public String carid = "";
        public int timeTag = -1;
    }

    @Override
    public void onBackPressed() {
        // A back press first hides the in-app keyboard if it is visible; only a back press while
        // it is hidden leaves the screen.
        if (keyboardUtil.keyboardView.getVisibility() == View.VISIBLE) {
            keyboardUtil.hideKeyboard();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Keeps the system soft keyboard from popping up when the EditText gets focus.
     */
    public void hideSoftInputMethod(EditText ed) {
        // The window is told to keep the soft keyboard hidden. Then a method name is chosen by API
        // level: setShowSoftInputOnFocus from JELLY_BEAN, setSoftInputShownOnFocus on
        // ICE_CREAM_SANDWICH, and none below that.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        int currentVersion = android.os.Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        // Without a usable method, the input type is set to TYPE_NULL, so the field asks for no
        // soft keyboard.
        if (methodName == null) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // getMethod finds only public methods. Invoking it with false keeps the field
                // focusable but stops the keyboard popping up on focus. A missing method falls
                // back to TYPE_NULL; other failures are only logged and leave the field unchanged.
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, false);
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

    public static void hideSystemKeyBoard(Context mcontext, View v) {
        // Asks InputMethodManager to hide any soft keyboard tied to the view's window; flag 0 sets
        // no extra conditions.
        InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public SXEvent getSX(Context context) {
        // Preferences file "sx" is opened in mode 0 (private) and read under key "sx". A missing
        // entry yields a fresh default SXEvent; otherwise the stored JSON is decoded through
        // MyGsonTools.
        SharedPreferences sp = context.getSharedPreferences("sx", 0);
        String sx = sp.getString("sx", null);
        if (sx == null) {
            return new SXEvent();
        } else {
            return MyGsonTools.fromjson(sx, SXEvent.class);
        }
    }


    public void saveSX(Context context, SXEvent event) {
        // The event is serialized to JSON and overwrites the single "sx" entry. commit writes
        // synchronously, so the value is stored before confirm posts the event and finishes.
        String jsn = MyGsonTools.toJson(event);
        SharedPreferences sp = context.getSharedPreferences("sx", 0);
        sp.edit().putString("sx", jsn).commit();
    }
}
