/*
 * Exception that carries a non-"0" server "ret" code, read back through getCode, along with the
 * repository that raised it.
 */
package com.cmcm.news.detail;

class ApiException extends Exception {
    final TopBuzzFeed repository;
    private final String code;

    public ApiException(TopBuzzFeed repository, String code) {
        this.repository = repository;
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
