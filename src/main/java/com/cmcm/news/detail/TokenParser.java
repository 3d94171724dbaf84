package com.cmcm.news.detail;

import d.aw;

class TokenParser implements a.b.d.f<aw<com.google.a.aa>, String> {
    final TopBuzzFeed repository;

    TokenParser(TopBuzzFeed repository) {
        this.repository = repository;
    }

    @Override
    public String a(aw<com.google.a.aa> response) {
        String result = null;
        // Yields the token only when response.c() is true and "ret" equals "0"; in every other
        // case it yields null.
        if(response.c()){
            com.google.a.aa body = response.d();
            String ret = body.a("ret").b();
            String token = body.b("data").a("token").b();
            if("0".equals(ret)){
                result = token;
            }
        }
        return result;
    }

}
