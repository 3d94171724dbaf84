/*
 * Empty package-private class with no fields or methods.
 */
package com.cmcm.news.database;

class CacheConstants {
}
