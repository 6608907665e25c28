/*
 * Fragment base class whose onCreateView returns the view that the subclass's init() puts in v.
 */
package com.welmerix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：子类在init()里加载布局到v
 */
public abstract class BaseFragment extends Fragment {

    public View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init() must assign v before this returns, or the fragment gets no view.
        init();
        return v;
    }

    public abstract void init();
}
