package com.cmcm.news.detail;

import a.b.e_2;

import d.aw;

class ResponseCheckFunction implements a.b.d.f<aw<com.google.a.aa>, e_2<aw<com.google.a.aa>>> {
    final TopBuzzFeed repository;

    ResponseCheckFunction(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public e_2<aw<com.google.a.aa>> a(aw<com.google.a.aa> response) {
        // A "ret" other than "0" becomes an ApiException carrying that code for RetryErrorMapper.
        // Responses where c() is false, or whose body is null, pass through unchanged.
        if(response.c()){
            com.google.a.aa body = response.d();
            if(body != null){
                String ret = body.a("ret").b();
                if(!"0".equals(ret)){
                    return e_2.a(new ApiException(repository,ret));
                }
            }
            return e_2.b(response);
        }
        return e_2.b(response);

    }
}
