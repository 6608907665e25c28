/*
 * Item click callback base class; onItemClick does nothing unless overridden.
 */
package com.welmerix.inteface;

import android.view.View;

/**
 * 功能描述：
 * recylerview 条目点击监听
 */
public class MyItemClickListener {
    public void onItemClick(View view, int postion) {
    }
}
