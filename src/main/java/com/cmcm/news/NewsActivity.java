/*
 * Hosts three tab fragments (token, news and settings) in one container and switches between them
 * by hiding and showing them rather than replacing them. onCreate applies the theme and sets the
 * layout. setupTabs then binds the bottom-bar clicks, attaches each fragment under a fixed tag,
 * and selects tab 0. Finally the guard service is started and a click is reported. Back presses
 * first go to any RTBaseFragment that wants to consume them.
 */
package com.cmcm.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.service.GuardService;
import com.cmcm.news.util.StatsReporter;

import java.util.List;

public class NewsActivity extends RewardsBaseActivity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private Fragment newsFragment;
    private Fragment tokenFragment;
    private NewsAboutFragment settingFragment;
    private LinearLayout bottomBar;

    /**
     * -1 means no tab is shown yet, so the first selectTab(0) passes the change check and actually
     * shows a fragment.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsCategoryManager.getInstance().applyTheme(this, true);
        setContentView(R.layout.rating_token__activity_news);

        setupTabs();

        GuardService.start(this);
        StatsReporter.reportClick();
    }


    /**
     * bindBottomBar must run before selectTab, which reads bottomBar to mark the selected child.
     * The fragments must be added before showFragment can hide or show them.
     */
    private void setupTabs() {
        bindBottomBar();

        setupTokenFragment();
        setupNewsFragment();
        setupSettingFragment();
        selectTab(0);
    }

    /**
     * A fragment already registered under the tag is reused before a new one is created, so the
     * same tab is not added twice. commitAllowingStateLoss lets the add go through even after
     * state has been saved.
     */
    private void setupTokenFragment() {
        // fragmentManager is assigned here and in setupNewsFragment. setupSettingFragment does not
        // assign it, so it has to run after one of these.
        fragmentManager = getSupportFragmentManager();
        if (tokenFragment == null) {
            Fragment tempFragment = fragmentManager.findFragmentByTag("tag_token_fragment");
            if (tempFragment != null) {
                tokenFragment = tempFragment;
            } else {
                tokenFragment = new RatingTokenFragment();
            }
        }
        if (!tokenFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.fragment_container, tokenFragment, "tag_token_fragment").commitAllowingStateLoss();
        }
    }


    private void setupNewsFragment() {
        fragmentManager = getSupportFragmentManager();
        if (newsFragment == null) {
            Fragment tempFragment = fragmentManager.findFragmentByTag("tag_news_fragment");
            if (tempFragment != null) {
                newsFragment = tempFragment;
            } else {
                newsFragment = new RatingTokenNewsFragment();
            }
        }
        if (!newsFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.fragment_container, newsFragment, "tag_news_fragment").commitAllowingStateLoss();
        }
    }

    private void setupSettingFragment() {
        if (settingFragment == null) {
            Fragment tempFragment = fragmentManager.findFragmentByTag("tag_setting_fragment");
            if (tempFragment != null) {
                // The cast expects whatever is registered under this tag to be a
                // NewsAboutFragment.
                settingFragment = (NewsAboutFragment) tempFragment;
            } else {
                settingFragment = new NewsAboutFragment();
            }
        }
        if (!settingFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.fragment_container, settingFragment, "tag_setting_fragment").commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Maps each bottom-bar item to its tab number: 0 token, 1 news, 2 settings.
        switch (v.getId()) {
            case R.id.ll_bottom_token:
                selectTab(0);
                break;
            case R.id.ll_bottom_token_news:
                selectTab(1);
                break;
            case R.id.ll_bottom_setting:
                selectTab(2);
                break;
        }
    }

    private void bindBottomBar() {
        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        findViewById(R.id.ll_bottom_token).setOnClickListener(this);
        findViewById(R.id.ll_bottom_token_news).setOnClickListener(this);
        findViewById(R.id.ll_bottom_setting).setOnClickListener(this);
    }

    /**
     * A tap on the tab already shown is ignored; otherwise its fragment is shown and the matching
     * bar child is marked selected.
     */
    private void selectTab(int type) {
        if (currentTab != type) {
            currentTab = type;
            showTabFragment(currentTab);
            updateTabSelection(currentTab);
        }
    }

    /**
     * Relies on the bar's child order matching the tab numbers, e.g. tab 1 selects child 1 and
     * deselects all the others.
     */
    private void updateTabSelection(int type) {
        for (int i = 0, count = bottomBar.getChildCount(); i < count; i++) {
            bottomBar.getChildAt(i).setSelected(type == i);
        }
    }


    /**
     * Any value other than 0, 1 or 2 shows nothing.
     */
    private void showTabFragment(int type) {
        switch (type) {
            case 0:
                showFragment(tokenFragment);
                break;
            case 1:
                showFragment(newsFragment);
                break;
            case 2:
                showFragment(settingFragment);
                break;
        }
    }

    /**
     * Every fragment other than curr is hidden, then curr is shown. Each hide and the show run in
     * a separate transaction committed with commit(), which, unlike commitAllowingStateLoss,
     * throws if state has already been saved.
     */
    private void showFragment(Fragment curr){
        if (newsFragment != curr) {
            hideFragment(newsFragment);
        }

        if (settingFragment != curr) {
            hideFragment(settingFragment);
        }

        if (tokenFragment != curr) {
            hideFragment(tokenFragment);
        }

        if (settingFragment != curr) {
            hideFragment(settingFragment);
        }

        if (curr != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.show(curr);
            ft.commit();
        }
    }

    private void hideFragment(Fragment curr) {
        if (curr != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(curr);
            ft.commit();
        }
    }

    /**
     * Each RTBaseFragment is asked in turn, and the first that returns true consumes the press. If
     * none does, or there are no fragments, the default back handling runs and the activity is
     * finished.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment f : fragments) {
                if (f instanceof RTBaseFragment) {
                    if (((RTBaseFragment) f).onBackPressed()) {
                        return;
                    }
                }
            }
            super.onBackPressed();
            finish();
        } else {
            super.onBackPressed();
            finish();
        }
    }

}
