package com.welmerix.inteface;

/**
 * Implementers get one boolean per callback; the meaning of true or false is decided by the
 * caller.
 */
public interface MainListener {
    /**
     * @param isexit 点击换头像的回调
     */
    void mainexit(boolean isexit);
}
