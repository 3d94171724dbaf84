/*
 * Abstract source of a tab count, one view per index and one indicator, with a DataSetObservable
 * that calls onChanged on every registered observer when notifyDataSetChanged runs. TabNavigator
 * attaches through the package-private methods and rebuilds on each call.
 */
package com.cmcm.news.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Supplies a TabNavigator with its tabs and its indicator; notifyDataSetChanged rebuilds them.
 */
public abstract class TabAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract TabView createTabView(Context context, int index);

    public abstract Indicator createIndicator(Context context);

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    /**
     * DataSetObservable throws on a null or already registered observer, and on unregistering one
     * it does not hold.
     */
    final void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    final void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
