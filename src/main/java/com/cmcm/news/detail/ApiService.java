package com.cmcm.news.detail;

import a.b.e_2;

import d.aw;

/**
 * Each method takes a complete URL with its query string already built.
 */
interface ApiService {

    @d.c.f
    e_2<aw<com.google.a.aa>> registerDevice(@d.c.x String url);

    @d.c.f
    e_2<aw<com.google.a.aa>> fetchStream(@d.c.x String url);
}
