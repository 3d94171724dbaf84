/*
 * Robolectric test that reaches SsoService through a Messenger on its binder and checks the
 * re-auth exchange. A request with an app id and a token gets exactly one MSG_REAUTH_RESULT reply:
 * arg1 1 with a sid and a token on success, arg1 0 and no sid when the token is null. Two
 * successful requests must get different sids.
 */
package com.alterel.sdk.cmloginsdkjar.sdk.ssologin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SsoServiceTest {

    private Message ask(Messenger service, String token) throws Exception {
        List<Message> replies = new ArrayList<>();
        // Replies go to a handler on the main looper, so they are handled only when the test idles
        // that looper.
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles the original once
                // handleMessage returns.
                replies.add(Message.obtain(msg));
            }
        });
        Message request = Message.obtain(null, SsoService.MSG_REAUTH);
        request.getData().putString(SsoService.KEY_APP_ID, "app-1");
        request.getData().putString(SsoService.KEY_SSO_TOKEN, token);
        request.replyTo = replyTo;
        service.send(request);
        // idle runs everything queued on the main looper, so any reply sent there has arrived
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        assertEquals(SsoService.MSG_REAUTH_RESULT, replies.get(0).what);
        return replies.get(0);
    }

    @Test
    public void reauthRequestIsAnsweredWithSidAndToken() throws Exception {
        SsoService service = Robolectric.buildService(SsoService.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent()));

        Message reply = ask(messenger, "token-1");
        assertEquals(1, reply.arg1);
        String sid = reply.getData().getString(SsoService.KEY_SID);
        assertNotNull(sid);
        assertNotNull(reply.getData().getString(SsoService.KEY_SSO_TOKEN));
        // A service that handed out a fixed sid would fail here.
        assertNotEquals(sid, ask(messenger, "token-2").getData().getString(SsoService.KEY_SID));

        // A null token is answered with a refusal, not ignored.
        Message refused = ask(messenger, null);
        assertEquals(0, refused.arg1);
        assertNull(refused.getData().getString(SsoService.KEY_SID));
    }
}
