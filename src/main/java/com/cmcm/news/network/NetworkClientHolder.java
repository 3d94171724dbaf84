/*
 * Holds the single NetworkClient, created when this class is first initialized.
 */
package com.cmcm.news.network;

class NetworkClientHolder {
    static final NetworkClient INSTANCE = new NetworkClient();

}
