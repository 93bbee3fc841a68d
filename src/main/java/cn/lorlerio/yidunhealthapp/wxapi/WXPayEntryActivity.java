/*
 * Receives WeChat's callbacks for this app. The intent the page is opened with, or one re-sent
 * through onNewIntent, goes to IWXAPI.handleIntent, which calls back onReq or onResp here. A
 * payment response makes PayManager save its transaction order, and every response closes the
 * page.
 */
package cn.lorlerio.yidunhealthapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tellerel.ydjk.pay.PayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页 (微信按 包名.wxapi.WXPayEntryActivity 打开): 把 PayManager 记下的交易单号交给 WXPayEntryHelper
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // A false result means the intent held nothing for the API, so the page closes at once
        // instead of staying open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when the page is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses reach PayManager. The error code is not checked here, so
        // saveTransOrder runs on success, cancel or failure alike.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayManager.getInstance().saveTransOrder();
        }
        finish();
    }
}
