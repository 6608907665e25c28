/*
 * Wraps the OnActionSheetSelected callback, which ActionSheetMyPicker calls with codes 0 to 2.
 */
package com.welmerix.inteface;

public class Myinterface {
    public interface OnActionSheetSelected {
        /**
         * @param whichButton 0 为选择的按钮，1，为提交，2，为gridview 的item的点击按钮
         */
        void whenClick(int whichButton);
    }
}
