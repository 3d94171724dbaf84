/*
 * Holds the one CandyRepository, built when this class first loads.
 */
package com.cmcm.news.rating.cache;

class CandyRepositoryHolder {

    static CandyRepository instance = new CandyRepository();
}
