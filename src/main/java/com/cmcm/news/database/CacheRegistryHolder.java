/*
 * Holds the one CacheRegistry, built when this class first initializes.
 */
package com.cmcm.news.database;

class CacheRegistryHolder {
    static CacheRegistry instance = new CacheRegistry();
}
