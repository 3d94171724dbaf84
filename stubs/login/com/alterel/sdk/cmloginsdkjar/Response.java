// Stand-in for the sign-in service's client library: the status of one request.
package com.alterel.sdk.cmloginsdkjar;

public class Response {

    private final int code;
    private final String message;

    public Response(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
