/*
 * Gives bound clients a Messenger backed by IncomingHandler. The message codes and bundle keys
 * declared here are the protocol both sides use.
 */
package com.alterel.sdk.cmloginsdkjar.sdk.ssologin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Bound service: other apps send a reauth request to its Messenger and get the sid and SSO token
 * back on the request's replyTo.
 */
public class SsoService extends Service
{
  public static final int MSG_REAUTH = 1;
  public static final int MSG_REAUTH_RESULT = 2;
  public static final String KEY_APP_ID = "appid";
  public static final String KEY_SSO_TOKEN = "ssotoken";
  public static final String KEY_SID = "sid";

  private Messenger messenger;

  @Override
  public void onCreate()
  {
    super.onCreate();
    // IncomingHandler takes the looper of the thread creating it, and a service's onCreate runs on
    // the main thread, so reauth requests are handled there one at a time.
    messenger = new Messenger(new IncomingHandler(this));
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return messenger.getBinder();
  }
}
