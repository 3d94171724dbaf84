/*
 * Wraps a response body as a status code, a message and a list of CandyItem entries. Only code and
 * data have getters; msg is exposed only through toString.
 */
package com.cmcm.news.candy.bean;

import java.util.List;

/**
 * 接口返回的数据结构
 */
public class CandyResponse {

    private int code;
    private String msg;
    private List<CandyItem> data;

    public CandyResponse() {
    }

    public int getCode() {
        return code;
    }

    public List<CandyItem> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CandyGsonBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
