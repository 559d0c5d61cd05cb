// Stand-in for WeChat itself (a host app, not rebuilt). It registers an app id and keeps the
// request handed to sendReq, as WeChat would receive it. WeChat answers by starting the app's
// WXEntryActivity with the response in the intent's extras "errCode" and "transaction", which
// handleIntent passes to the handler's onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class StandInWXAPI implements IWXAPI {
    public String registeredAppId;
    public BaseReq sentReq;

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        sentReq = req;
        return registeredAppId != null;
    }

    /**
     * Only responses reach the handler here, and onReq is never called. The WeChat SDK also passes
     * requests from WeChat to onReq.
     */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("errCode")) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra("errCode", 0);
        resp.transaction = intent.getStringExtra("transaction");
        handler.onResp(resp);
        return true;
    }
}
