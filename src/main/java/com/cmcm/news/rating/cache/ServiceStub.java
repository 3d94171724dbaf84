package com.cmcm.news.rating.cache;

/**
 * An empty package-private class with no fields or methods.
 */
class ServiceStub {
}
