package com.alterel.sdk.cmloginsdkjar.sdk.ssologin;

import com.alterel.sdk.cmloginsdkjar.Request$CmProxyReauthCallback;
import com.alterel.sdk.cmloginsdkjar.Response;
import com.alterel.sdk.cmloginsdkjar.model.CmProxyReauth;
import com.alterel.sdk.cmloginsdkjar.model.CmRawObject;

/**
 * Fills the caller's result array once the reauth request completes: slot 0 gets the sid and slot
 * 1 the SSO token, so the array needs at least two slots.
 */
class SsoService$IncomingHandler$1
  implements Request$CmProxyReauthCallback
{

  @Override
  public void onCompleted(CmRawObject cmrawobject, Response response)
  {
    authret[0] = cmrawobject.getData().cast(CmProxyReauth.class).getSid();
    authret[1] = cmrawobject.getData().cast(CmProxyReauth.class).getSsoToken();
  }

  final SsoService$IncomingHandler this$1;
  final String authret[];

  SsoService$IncomingHandler$1(SsoService$IncomingHandler final_incominghandler, String authret1[])
  {
    this$1 = final_incominghandler;
    authret = authret1;
  }
}
