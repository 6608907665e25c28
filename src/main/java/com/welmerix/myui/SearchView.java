/*
 * Single-line EditText used as a search box; both constructors run init, which sets a default hint
 * only when the layout attributes supplied none.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框：单行，提示“搜索”
 */
public class SearchView extends EditText {

    public SearchView(Context context) {
        super(context);
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        if (getHint() == null) {
            setHint("搜索");
        }
    }
}
