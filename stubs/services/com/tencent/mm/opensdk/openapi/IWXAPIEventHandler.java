// Stand-in for WeChat OpenSDK's IWXAPIEventHandler (WeChat pay is billing, so the SDK is
// replaced): receives what IWXAPI.handleIntent reads out of WeChat's intent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
