// Stand-in for WeChat OpenSDK's WXAPIFactory (WeChat pay is billing, so the SDK is replaced):
// hands out the unpaid-answering WXPayStub.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXPayStub(context, appId);
    }
}
