package com.welmerix.inteface;

public class WxPayListener {
    /**
     * Both fields start as empty strings rather than null, so equals checks on them are safe
     * before they are set.
     */
    public String text = "";
    /**
     * 0:未安装 1:没得到token 2:支付成功 3:支付失败
     */
    public String type = "";
}
