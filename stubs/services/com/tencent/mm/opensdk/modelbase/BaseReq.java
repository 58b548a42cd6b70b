// Stand-in for WeChat OpenSDK's BaseReq (WeChat pay is billing, so the SDK is replaced): a
// request the app sends to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Echoed back in the matching response. */
    public String transaction;
    public String openId;

    public abstract int getType();
}
