/*
 * Runs one reauth per incoming message on this handler's thread and answers on the sender's
 * replyTo. The request's app id and SSO token go into a reauth request. Its callback fills a
 * two-slot array, and the reply bundle is built from that array.
 */
package com.alterel.sdk.cmloginsdkjar.sdk.ssologin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.alterel.sdk.cmloginsdkjar.Request;

/**
 * Answers MSG_REAUTH with MSG_REAUTH_RESULT: arg1 is 1 when the login library gave a sid, and the
 * data holds the sid and the new SSO token.
 */
class IncomingHandler extends Handler
{
  final SsoService service;

  IncomingHandler(SsoService service)
  {
    this.service = service;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if (msg.what != SsoService.MSG_REAUTH)
    {
      super.handleMessage(msg);
      return;
    }
    Bundle request = msg.getData();
    String authResult[] = new String[2];
    // The array is read only after executeAndWait returns. If the callback never wrote to it, both
    // slots stay null.
    Request.newCmProxyReauthRequest(request.getString(SsoService.KEY_APP_ID),
        request.getString(SsoService.KEY_SSO_TOKEN), new ReauthCallback(this, authResult))
        .executeAndWait();
    // arg1 is 1 only when slot 0 holds a sid. A missing token does not change it.
    Message reply = Message.obtain(null, SsoService.MSG_REAUTH_RESULT, authResult[0] != null ? 1 : 0, 0);
    Bundle result = new Bundle();
    result.putString(SsoService.KEY_SID, authResult[0]);
    result.putString(SsoService.KEY_SSO_TOKEN, authResult[1]);
    reply.setData(result);
    // Without a replyTo the work still runs, but the result is dropped.
    if (msg.replyTo == null)
      return;
    try
    {
      msg.replyTo.send(reply);
    }
    catch (RemoteException e)
    {
      Log.w("SsoService", "reply failed", e);
    }
  }
}
