package com.cmcm.news.rating.cache;

/**
 * Holds the one RatingApi, built when this class first loads.
 */
class RatingApiHolder {

    static RatingApi api = new RatingApi();
}
