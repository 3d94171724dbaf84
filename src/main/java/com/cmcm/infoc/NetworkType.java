/*
 * Connection state that decides whether a sender may post.
 */
package com.cmcm.infoc;

public enum NetworkType {
    NONE,
    MOBILE,
    WIFI
}
