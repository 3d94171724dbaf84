package com.cmcm.news.detail;

import a.b.e_2;
import a.b.g_2;

class RetryErrorMapper implements a.b.d.f<Throwable, g_2<?>> {
    final RetryHandler retryOwner;

    RetryErrorMapper(RetryHandler retryOwner) {
        this.retryOwner = retryOwner;
    }

    @Override
    public g_2<?> a(Throwable throwable) {
        // Codes "1002" and "1004" start a new token registration and "2000" calls loadFeed. Any
        // other code, and any non-ApiException error, goes back through e_2.a.
        if(throwable instanceof ApiException){
            String exCode = ((ApiException)throwable).getCode();
            if("1002".equals(exCode) || "1004".equals(exCode)){
                return retryOwner.repository.fetchToken();
            }
            if("2000".equals(exCode)){
                return retryOwner.repository.loadFeed();
            }
        }
        return e_2.a(throwable);
    }
}
