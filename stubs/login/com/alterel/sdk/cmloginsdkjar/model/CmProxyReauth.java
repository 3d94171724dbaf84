// Stand-in for the sign-in service's client library: the answer to a proxy reauth.
package com.alterel.sdk.cmloginsdkjar.model;

public class CmProxyReauth {

    private final String sid;
    private final String ssoToken;

    public CmProxyReauth(CmRawObject raw) {
        sid = raw.getString("sid");
        ssoToken = raw.getString("sso_token");
    }

    public String getSid() {
        return sid;
    }

    public String getSsoToken() {
        return ssoToken;
    }
}
