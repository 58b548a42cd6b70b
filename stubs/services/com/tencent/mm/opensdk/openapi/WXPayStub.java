// Stand-in for WeChat pay (WeChat OpenSDK's IWXAPI behind WXAPIFactory; payment is billing, so
// nothing is ever paid here). It answers the way WeChat answers an app: sendReq(PayReq) starts the
// app's own pay-result activity <package>.wxapi.WXPayEntryActivity with an intent carrying the
// response, and handleIntent turns that intent back into a PayResp for the handler's onResp.
// The response is NOT PAID (errCode -2, the user cancelled) unless a test has called
// answerNextPayWith(..) for the next request; nothing in the app calls that hook.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXPayStub implements IWXAPI {
    private static final String KEY_COMMAND = "wxstub_command_type";
    private static final String KEY_ERR_CODE = "wxstub_err_code";
    private static final String KEY_ERR_STR = "wxstub_err_str";
    private static final String KEY_TRANSACTION = "wxstub_transaction";
    private static final String KEY_OPEN_ID = "wxstub_open_id";
    private static final String KEY_PREPAY_ID = "wxstub_prepay_id";
    private static final String KEY_EXT_DATA = "wxstub_ext_data";

    /** The answer for the next pay request only; null means the usual not-paid answer. */
    private static Integer nextPayErrCode;
    private static PayReq lastPayReq;

    private final Context context;
    private final String appId;

    WXPayStub(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * Test hook: the next pay request is answered with errCode (0 = paid, -1 = failed,
     * -2 = cancelled); later ones are answered not paid again.
     */
    public static synchronized void answerNextPayWith(int errCode) {
        nextPayErrCode = errCode;
    }

    /**
     * The last pay request sent, or null when none was.
     */
    public static synchronized PayReq getLastPayReq() {
        return lastPayReq;
    }

    private static synchronized int takeNextPayErrCode() {
        int code = nextPayErrCode == null ? BaseResp.ErrCode.ERR_USER_CANCEL : nextPayErrCode;
        nextPayErrCode = null;
        return code;
    }

    /**
     * Only pay requests are understood; anything else is refused (returns false).
     */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq)) {
            return false;
        }
        PayReq payReq = (PayReq) req;
        synchronized (WXPayStub.class) {
            lastPayReq = payReq;
        }
        Bundle extras = new Bundle();
        extras.putInt(KEY_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX);
        extras.putInt(KEY_ERR_CODE, takeNextPayErrCode());
        extras.putString(KEY_TRANSACTION, payReq.transaction);
        extras.putString(KEY_OPEN_ID, payReq.openId);
        extras.putString(KEY_PREPAY_ID, payReq.prepayId);
        extras.putString(KEY_EXT_DATA, payReq.extData);

        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        return true;
    }

    /**
     * Reads a response sent by sendReq out of the intent and gives it to the handler. Returns
     * false (and calls nothing) for an intent that carries none.
     */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null
                || intent.getIntExtra(KEY_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.errStr = intent.getStringExtra(KEY_ERR_STR);
        resp.transaction = intent.getStringExtra(KEY_TRANSACTION);
        resp.openId = intent.getStringExtra(KEY_OPEN_ID);
        resp.prepayId = intent.getStringExtra(KEY_PREPAY_ID);
        resp.extData = intent.getStringExtra(KEY_EXT_DATA);
        handler.onResp(resp);
        return true;
    }
}
