/*
 * Keeps one instance per cache module class, here only CandyDbHelper, and hands them to the
 * database helper for table creation and upgrade. Every lookup locks the map, and the shared
 * instance comes from CacheRegistryHolder.
 */
package com.cmcm.news.database;

import com.cmcm.news.MainEntry;
import com.cmcm.news.rating.cache.CandyDbHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CacheRegistry {

    private final Map<Class<? extends BaseCacheDb>, CacheTable> modules = new HashMap<>();

    CacheRegistry() {
        // The application context is read once, when the registry is first built.
        modules.put(CandyDbHelper.class, new CandyDbHelper(MainEntry.getAppContext()));
    }

    public Collection<CacheTable> getModules() {
        Collection<CacheTable> collection;
        synchronized (modules) {
            collection = modules.values();
        }
        return collection;
    }

    /**
     * Returns null for a class that was never registered.
     */
    public Object getModule(Class<? extends BaseCacheDb> name) {
        Object moduleToReturn;

        synchronized (modules) {
            moduleToReturn = modules.get(name);
        }

        return moduleToReturn;
    }

    public static CacheRegistry getInstance() {
        return CacheRegistryHolder.instance;
    }
}
