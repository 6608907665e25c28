/*
 * Stand-in for the WeChat SDK's request base class (WeChat pay is billing and can't be had here).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
