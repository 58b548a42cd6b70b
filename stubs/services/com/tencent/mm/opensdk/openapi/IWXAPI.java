// Stand-in for WeChat OpenSDK's IWXAPI (WeChat pay is billing, so the SDK is replaced): sending a
// request to WeChat and reading its answer. The implementation is WXPayStub.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
