// Stand-in for the old WeChat SDK (not on Maven Central). There is no WeChat here: a share is not sent
// (sendReq answers false); a sign-in or pay request is answered "cancelled" (unpaid) through the app's own handler,
// wxapi.WXEntryActivity or wxapi.WXPayEntryActivity, unless a test's own call to setNextAnswer chose another answer
// for the next one. Only an answer that its own sendReq issued is taken: an intent from outside the app is not.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class WXAPIFactory {
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TICKET = "_wxapi_ticket";
    /** the tickets of the answers sendReq issued and no handler has taken yet */
    private static final Set<String> issued = Collections.synchronizedSet(new HashSet<String>());
    private static int nextAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;

    /** For tests only: the answer to the next sign-in or pay request. */
    public static void setNextAnswer(int errCode) {
        nextAnswer = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                String handler = req instanceof PayReq ? ".wxapi.WXPayEntryActivity"
                        : req instanceof SendAuth.Req ? ".wxapi.WXEntryActivity" : null;
                if (handler == null) return false;
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + handler);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_ERR_CODE, nextAnswer);
                String ticket = UUID.randomUUID().toString();
                issued.add(ticket);
                intent.putExtra(EXTRA_TICKET, ticket);
                nextAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !issued.remove(intent.getStringExtra(EXTRA_TICKET))) return false;
                // The SDK hands the handler a SendAuth.Resp or PayResp with their own fields; this
                // gives a bare BaseResp with only errCode set.
                BaseResp resp = new BaseResp() {
                };
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
