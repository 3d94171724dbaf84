package com.cmcm.news.candy2;

import com.cmcm.news.candy.bean.CandyResponse;
import com.cmcm.news.rating.cache.RatingResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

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
    @GET("bitcion")
    Call<RatingResult> getBitcoinInfo
    (@Query("identifier") String identifier,
     @Query("lang") String lang);

    /**
     * 获取空投币信息列表
     */
    @GET("airdropList")
    Call<CandyResponse> getAirdropList
    (@Query("lang") String lang);
}
