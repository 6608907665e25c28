package com.welmerix.inteface;

/**
 * 功能描述：喜更账单fragment退出爱的交互
 */
public interface ExitListener {
    /**
     * @param exit false点击了喜更账单的renben,true没有点
     */
    void exitListener(boolean exit);
}
