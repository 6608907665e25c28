package com.welmerix.inteface;

/**
 * Called with the current connectivity state, true for connected and false for disconnected.
 */
public interface NetworkListener {
    /**
     * @param netflag false 为断网,true 被连网
     */
    void  netListener(boolean netflag);
}
