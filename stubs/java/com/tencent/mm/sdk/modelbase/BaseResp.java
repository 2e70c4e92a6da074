// Stand-in for the old WeChat SDK (not on Maven Central): WeChat's answer, handed to the app's handler.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /**
     * The SDK also defines codes -3 to -6; only these three are here.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
