/*
 * Key-value pair that MyJupshReceiver posts on EventBus for its subscribers.
 */
package com.welmerix.inteface;

/**
 * 功能描述： 观察者模式传值mainactivity
 */


public class MainEnvent {
    public String key;
    public String value;
}
