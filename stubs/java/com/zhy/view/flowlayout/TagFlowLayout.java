/*
 * Stand-in for hongyangAndroid's flowlayout TagFlowLayout (not served): a FlowLayout filled
 * from a TagAdapter. A tag view without its own click listener toggles its selected state
 * (single selection) and is reported to the OnTagClickListener.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private int mSelectedPos = -1;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedPos = -1;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            if (!tagView.hasOnClickListeners()) {
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(position);
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                        }
                    }
                });
            }
            addView(tagView);
        }
    }

    /**
     * Only one tag can be selected here, and clicking it again clears it. The library's default
     * max select of -1 lets any number of tags be selected.
     */
    private void select(int position) {
        if (mSelectedPos >= 0 && mSelectedPos < getChildCount()) {
            getChildAt(mSelectedPos).setSelected(false);
        }
        if (mSelectedPos == position) {
            mSelectedPos = -1;
        } else {
            mSelectedPos = position;
            getChildAt(position).setSelected(true);
        }
    }
}
