/*
 * Every tab receives one of these on each refresh, along with its own index and the tab count.
 */
package com.cmcm.news.widget;

/**
 * A tab of a TabNavigator, told when its page becomes the selected one and when it stops being it.
 */
public interface TabView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
