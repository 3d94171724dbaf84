/*
 * Holds the single TopBuzzFeed, created when this class is first loaded; getInstance returns it.
 */
package com.cmcm.news.detail;

class RepositoryHolder {
    static TopBuzzFeed instance = new TopBuzzFeed();
}
