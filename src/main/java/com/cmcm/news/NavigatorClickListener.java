/*
 * Tab click handler that moves the fragment's view pager to the page index captured when the tab
 * was created.
 */
package com.cmcm.news;

import android.view.View;

class NavigatorClickListener implements View.OnClickListener {
    final CategoryTabAdapter adapter;
    final int position;

    NavigatorClickListener(CategoryTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.mViewPager.setCurrentItem(position);
    }
}
