package me.justin.douliao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import me.justin.douliao.app.AppConstants;
import me.justin.douliao.event.PayResultEvent;

/**
 * WeChat's pay result comes back to this activity (WeChat starts <package>.wxapi.WXPayEntryActivity).
 * It has no screen: it reads the result, posts it as a PayResultEvent for the paying screen
 * (BonusActivity, StoryFragment2) and finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstants.WECHAT_APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    /**
     * errCode 0 is paid; -2 the user cancelled; anything else failed. The text is what the paying
     * screen shows in its dialog.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
            String text;
            if (paid) {
                text = "支付成功";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                text = "支付已取消，未支付";
            } else {
                text = resp.errStr == null ? "支付失败" : "支付失败：" + resp.errStr;
            }
            EventBus.getDefault().post(new PayResultEvent(paid, text));
        }
        finish();
    }
}
