/*
 * Reacts to ViewPager page changes for the news category tabs. When the owning fragment has marked
 * its theme dirty, the newly selected page from the fragment's pager adapter gets its theme
 * refreshed and becomes the current category in the shared manager singleton. The scroll callbacks
 * do nothing.
 */
package com.cmcm.news;

import android.support.v4.view.ViewPager;

class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
    final RatingTokenNewsFragment fragment;
    final NewsCategory[] categories;

    CategoryPageChangeListener(RatingTokenNewsFragment fragment, NewsCategory[] categories) {
        this.fragment = fragment;
        this.categories = categories;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.mThemeDirty) {
            NewsFragment page = (NewsFragment) fragment.mNewsPagerAdapter.getItem(position);
            if (page != null) {
                page.updateTheme();

                // update current category
                NewsCategoryManager.getInstance().setCurrentCategory(page.getCategory());
            }
            // Cleared even when the page lookup returns null, so only the first selection after a
            // theme change re-themes a page.
            fragment.mThemeDirty = false;
        }
        try {
            String categoryId = categories[position].id;
            NewsCategoryManager.getInstance().getSavedState();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
