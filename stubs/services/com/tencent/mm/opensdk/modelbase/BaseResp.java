// Stand-in for WeChat OpenSDK's BaseResp (WeChat pay is billing, so the SDK is replaced): the
// answer WeChat sends back, with its result code.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
