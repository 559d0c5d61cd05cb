// Stand-in for the WeChat SDK's response base (WeChat is a host app, not rebuilt).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
    }
}
