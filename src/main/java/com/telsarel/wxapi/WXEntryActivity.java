/*
 * Receives WeChat SDK callbacks after a share. onCreate passes the launching intent to the SDK,
 * which calls onReq or onResp on this activity. onResp records named events through UmengUtil for
 * successful shares, split by the transaction tag, and finishes the activity for every response.
 */
package com.telsarel.wxapi;

import android.os.Bundle;

import com.telsarel.R;
import com.telsarel.activity.BaseActivity;
import com.telsarel.helper.VersionPrefs;
import com.telsarel.util.UmengUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getSimpleName();
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        api = WXAPIFactory.createWXAPI(this, VersionPrefs.getWxAppID(), true);
        // The api must be created first; this call dispatches the intent to onReq or onResp.
        api.handleIntent(getIntent(), this);
    }

    /**
     * Requests are ignored and do not finish the activity.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A null response just closes the activity.
        if (baseResp == null) {
            finish();
            return;
        }
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                UmengUtil.trackEvent(WXEntryActivity.this, "share_to_wechat_succeed");
                // A transaction other than these two tags records only the general success event.
                if ("circle".equals(baseResp.transaction)) {
                    UmengUtil.trackEvent(WXEntryActivity.this, "wechat_circle_share_succeed");
                } else if ("friend".equals(baseResp.transaction)) {
                    UmengUtil.trackEvent(WXEntryActivity.this, "wechat_friend_share_succeed");
                }
                finish();
                break;
            // Any non-success code closes the activity without recording events.
            default:
                finish();
                break;
        }
    }
}
