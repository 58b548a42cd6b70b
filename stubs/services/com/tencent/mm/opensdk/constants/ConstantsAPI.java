// Stand-in for WeChat OpenSDK's ConstantsAPI (WeChat pay is billing, so the SDK is replaced): the
// command type of a pay request and its response.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
