/*
 * Runtime-visible method annotation read by TimeoutCallAdapterFactory, with timeouts in
 * milliseconds that default to 5000 for connect and read and 10000 overall.
 */
package com.cmcm.news.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Timeout {
    // 默认不重试
    boolean enabled() default false;
    int retries() default 0;
    long connectTimeout() default 5 * 1000;
    long readTimeout() default 5 * 1000;
    long callTimeout() default 10 * 1000;
}
