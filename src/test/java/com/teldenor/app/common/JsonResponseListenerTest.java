/*
 * Feeds raw reply strings straight to a JsonResponseListener to check how each errorCode is
 * handled. Code 0 with an object result passes that object to the callback, and other codes toast
 * the server's message. Bodies that are not such an envelope toast a parse error, and code 1 marks
 * the session expired.
 */
package com.teldenor.app.common;

import com.teldenor.app.fujiabao.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonResponseListenerTest {

    @Test
    public void envelopeCodes() throws Exception {
        BaseActivity screen = Robolectric.buildActivity(ProtocolTextActivity.class).setup().get();
        AccountManager account = Applications.getInstance().getAccountManager();
        account.saveLogin("13800000000", "token", "10001");
        List<JSONObject> results = new ArrayList<>();
        JsonResponseListener listener = new JsonResponseListener(screen, results::add);

        // Only this reply reaches the callback; the three failing replies below leave the list at
        // size 1.
        listener.onResponse("{\"errorCode\":0,\"result\":{\"status\":1}}");
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getInt("status"));
        assertEquals(1, account.getLoginState());

        listener.onResponse("{\"errorCode\":2,\"errorMessage\":\"验证码错误\"}");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        listener.onResponse("{\"errorCode\":0,\"result\":[]}");
        assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
        listener.onResponse("<html>");
        assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, results.size());

        // Code 1 with an empty message toasts the expired-session resource, sets the state to 3
        // and makes requireLogin redirect again.
        listener.onResponse("{\"errorCode\":1,\"errorMessage\":\"\"}");
        assertEquals(3, account.getLoginState());
        assertEquals(screen.getString(R.string.hint_longin_is_invalidate), ShadowToast.getTextOfLatestToast());
        assertTrue(account.requireLogin(screen, true));
    }
}
