/*
 * Package-private class with no fields or methods.
 */
package com.cmcm.news.view;

class EmptyHolder {
}
