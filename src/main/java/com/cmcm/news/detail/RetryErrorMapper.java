package com.cmcm.news.detail;

import io.reactivex.functions.Function;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

class RetryErrorMapper implements Function<Throwable, ObservableSource<?>> {
    final RetryHandler retryOwner;

    RetryErrorMapper(RetryHandler retryOwner) {
        this.retryOwner = retryOwner;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) {
        // Codes "1002" and "1004" start a new token registration and "2000" calls loadFeed. Any
        // other code, and any non-ApiException error, goes back through Observable.error.
        if(throwable instanceof ApiException){
            String exCode = ((ApiException)throwable).getCode();
            if("1002".equals(exCode) || "1004".equals(exCode)){
                return retryOwner.repository.fetchToken();
            }
            if("2000".equals(exCode)){
                return retryOwner.repository.loadFeed();
            }
        }
        return Observable.error(throwable);
    }
}
