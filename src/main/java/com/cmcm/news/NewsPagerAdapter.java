/*
 * Serves a fixed list of category page fragments to a ViewPager through FragmentStatePagerAdapter
 * and remembers which one is currently primary. The list is copied at construction, so later
 * changes to the caller's list do not reach the pager.
 */
package com.cmcm.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    private List<NewsFragment> fragments;
    private NewsFragment currentFragment;  //当前页NewsFragment

    public NewsPagerAdapter(FragmentManager fragmentManager, List<NewsFragment> fragments) {
        super(fragmentManager);
        this.fragments = new ArrayList<>();
        this.fragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Updated each time the pager reports its primary item; null until the first such call.
        currentFragment = (NewsFragment)object;
        super.setPrimaryItem(container, position, object);
    }

    public NewsFragment getCurrentFragment() {
        return currentFragment;
    }
}
