// Stand-in for the sign-in service's client library: the proxy reauth callback.
package com.alterel.sdk.cmloginsdkjar;

import com.alterel.sdk.cmloginsdkjar.model.CmRawObject;

public interface Request$CmProxyReauthCallback {
    void onCompleted(CmRawObject rawObject, Response response);
}
