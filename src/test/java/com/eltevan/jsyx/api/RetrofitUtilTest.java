package com.eltevan.jsyx.api;

import com.eltevan.jsyx.Screens;
import com.eltevan.jsyx.ShopRunner;
import com.eltevan.jsyx.stub.ShopServer;
import com.eltevan.jsyx.stub.ShopState;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.Callable;

import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(ShopRunner.class)
public class RetrofitUtilTest {

    /**
     * A call's form (msgdata JSON with the call's keys, msgdatasign = md5(msgdata + key), key) as the server reads
     * it: the stand-in checks the signature and changes the nickname only for a well-signed call.
     */
    @Test
    public void signedFormReachesTheServer() throws Exception {
        ShopState state = ShopServer.start().state();
        // Holds either the JSONObject or the Throwable. The instanceof assertion then prints the
        // error as its message.
        final Object[] reply = new Object[1];
        try {
            // Space, ampersand and non-ASCII characters must survive both the form encoding and
            // the signature.
            RetrofitUtil.getInstance().modnickname("20003", "新名字 A&B", new Subscriber<JSONObject>() {
                public void onNext(JSONObject o) {
                    reply[0] = o;
                }

                public void onError(Throwable e) {
                    reply[0] = e;
                }

                public void onCompleted() {
                }
            });
            assertTrue(Screens.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return reply[0] != null;
                }
            }));
            assertTrue(String.valueOf(reply[0]), reply[0] instanceof JSONObject);
            assertEquals("true", ((JSONObject) reply[0]).get("data"));
            assertEquals("新名字 A&B", state.userByCustom("20003").get("nickname"));
        } finally {
            state.reset();
        }
    }

    /** Both getDiscountHappy overloads claim a coupon at the discount action, never at the return apply. */
    @Test
    public void discountCallGoesToTheDiscountAction() {
        // request() builds the HTTP request without sending it, so only the URL is checked.
        String path = RetrofitStringUtil.getInstance().getApiService().getDiscountHappy(RetrofitOldUtil.PATH, "20003", "CP1")
                .request().url().encodedPath();
        assertTrue(path, path.endsWith("/getDiscountHappy.action"));
        assertFalse(path, path.contains("addReturnApply"));
    }
}
