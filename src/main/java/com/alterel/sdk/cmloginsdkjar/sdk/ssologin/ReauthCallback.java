/*
 * Callback that copies a completed reauth response's sid and SSO token into an array it shares
 * with IncomingHandler, which reads them once the request returns.
 */
package com.alterel.sdk.cmloginsdkjar.sdk.ssologin;

import com.alterel.sdk.cmloginsdkjar.Request;
import com.alterel.sdk.cmloginsdkjar.Response;
import com.alterel.sdk.cmloginsdkjar.model.CmProxyReauth;
import com.alterel.sdk.cmloginsdkjar.model.CmRawObject;

/**
 * Fills the caller's result array once the reauth request completes: slot 0 gets the sid and slot
 * 1 the SSO token, so the array needs at least two slots.
 */
class ReauthCallback
  implements Request.CmProxyReauthCallback
{

  @Override
  public void onCompleted(CmRawObject rawObject, Response response)
  {
    // Each slot casts the response data to CmProxyReauth on its own. The slot order matches the
    // keys IncomingHandler writes into its reply.
    authResult[0] = rawObject.getData().cast(CmProxyReauth.class).getSid();
    authResult[1] = rawObject.getData().cast(CmProxyReauth.class).getSsoToken();
  }

  final IncomingHandler handler;
  final String authResult[];

  ReauthCallback(IncomingHandler handler, String authResult[])
  {
    this.handler = handler;
    this.authResult = authResult;
  }
}
