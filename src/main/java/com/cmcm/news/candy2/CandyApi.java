package com.cmcm.news.candy2;

import com.cmcm.news.candy.bean.CandyResponse;
import com.cmcm.news.rating.cache.RatingResult;

import d.c.f;
import d.c.t;
import d.g;

/**
 * 通信接口
 */
public interface CandyApi {

    /**
     * 获取比特币表现
     *
     * @param identifier 标识
     * @param lang       语言
     */
    @f(a = "bitcion")
    g<RatingResult> getBitcoinInfo
    (@t(a = "identifier") String identifier,
     @t(a = "lang") String lang);

    /**
     * 获取空投币信息列表
     */
    @f(a = "airdropList")
    g<CandyResponse> getAirdropList
    (@t(a = "lang") String lang);
}
