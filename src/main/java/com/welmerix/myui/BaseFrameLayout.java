/*
 * Base frame layout that stores the context and calls initView from both constructors.
 */
package com.welmerix.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout {
    protected Context context;
    public BaseFrameLayout(Context context) {
        super(context);
        this.context= context;
        initView();
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        initView();
    }
    /**
     * Called during the super constructor, before subclass field initializers run, so subclasses
     * should assign their views to fields without initializers.
     */
    abstract void initView();

}
