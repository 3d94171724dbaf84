/*
 * Fragment that builds the categorized news screen: a ViewPager of NewsFragments created by
 * NewsCategoryManager, topped by a MagicIndicator whose TabNavigator shows one tab per category.
 * Tabs and pager are tied both ways. Tab clicks move the pager through NavigatorClickListener, and
 * page events drive the indicator through IndicatorBinder. Theme colors from the manager paint the
 * backgrounds, divider and status bar. The manager's saved state is cleared when the fragment is
 * destroyed.
 */
package com.cmcm.news;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.util.InflaterUtil;
import com.cmcm.news.widget.MagicIndicator;
import com.cmcm.news.widget.TabNavigator;

import java.util.List;

public class RatingTokenNewsFragment extends Fragment implements View.OnClickListener {
    public final static String KEY_INLET = "inlet";

    public final static String KEY_EXTERNAL = "external";

    ViewPager mViewPager;
    NewsPagerAdapter mNewsPagerAdapter;
    private CategoryTabAdapter mNavigatorAdapter;
    private MagicIndicator mIndicator;
    private View mContentview;
    private View mDividerView;
    private View mRoot;

    private long mStartTime;

    boolean mThemeDirty = false;

    public RatingTokenNewsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        final LayoutInflater convertedInflater = InflaterUtil.getInflater(container.getContext(), inflater);

        final Bundle args = getArguments();

        // Inflated with a null parent, so the root element's layout_ attributes are not applied
        // and the container adds the view itself.
        mContentview = convertedInflater.inflate(R.layout.fragment_news, null);

        // initUi must run first, because initTheme uses the indicator, tab adapter, root and
        // divider views that initUi assigns.
        initUi();
        initTheme();

        NewsCategoryManager.getInstance().resetCategory();

        return mContentview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 4112 is handled, and only while the pager has a current fragment; a
        // result whose boolean extra showRedDot is true also calls showRewardTip.
        if (requestCode == 4112) {

            NewsFragment fragment = mNewsPagerAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.getCategory();
                if (NewsCategoryManager.getInstance().getSavedState() != null) {

                }

                if (data != null) {
                    if (data.getBooleanExtra("showRedDot", false)) {
                        showRewardTip();
                    }
                }
            }

        }
    }

    private void showRewardTip() {

    }

    private void initUi() {

        final ThemeColors theme = NewsCategoryManager.getInstance().getThemeColors();
        final NewsCategory[] allCategories = NewsCategoryManager.getInstance().getCategories();


        mViewPager = (ViewPager) mContentview.findViewById(R.id.view_pager);

        final List<NewsFragment> fragments = NewsCategoryManager.getInstance().createFragments();

        // Uses the activity's fragment manager, so the fragment must be attached when initUi runs.
        mNewsPagerAdapter = new NewsPagerAdapter(
                getActivity().getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(mNewsPagerAdapter);
        mViewPager.addOnPageChangeListener(new CategoryPageChangeListener(this, allCategories));

        mRoot = mContentview.findViewById(R.id.root);
        mDividerView = mContentview.findViewById(R.id.divider_news);
        mIndicator = (MagicIndicator) mContentview.findViewById(R.id.indicator);

        final TabNavigator navigator = new TabNavigator(getContext());
        navigator.setScrollPivotX(0.65f);

        // The tab adapter gets this fragment, through which NavigatorClickListener reaches
        // mViewPager to switch pages on a tab click.
        mNavigatorAdapter = new CategoryTabAdapter(this, allCategories, theme);
        navigator.setAdapter(mNavigatorAdapter);

        mIndicator.setNavigator(navigator);

        IndicatorBinder.bind(mIndicator, mViewPager);

    }



    private void initTheme() {
        ThemeColors theme = NewsCategoryManager.getInstance().getThemeColors();

        mIndicator.setBackgroundColor(theme.backgroundColor);
        mNavigatorAdapter.notifyDataSetChanged();

        //root
        ViewCompat.setBackground(mRoot, new ColorDrawable(theme.backgroundColor));
        final Drawable root = ContextCompat.getDrawable(getContext(), R.drawable.icon_news_back_normal);
        // Wrapping and mutating before tinting keeps the tint off other users of the same drawable
        // resource.
        DrawableCompat.setTint(DrawableCompat.wrap(root).mutate(), theme.titleColor);
        final Drawable night;
        if (NewsCategoryManager.getInstance().getThemeColors().isDayTheme) {
            night = ContextCompat.getDrawable(getContext(), R.drawable.icon_news_night);
            DrawableCompat.setTint(DrawableCompat.wrap(night).mutate(), theme.titleColor);
        } else {
            night = ContextCompat.getDrawable(getContext(), R.drawable.icon_news_day);
            DrawableCompat.setTint(DrawableCompat.wrap(night).mutate(), theme.titleColor);
        }


        ViewCompat.setBackground(mDividerView, new ColorDrawable(theme.dividerColor));

        refreshStatusBar();
    }

    private void refreshStatusBar() {
        // setStatusBarColor exists from API 21, so older devices keep their status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue typedValue = new TypedValue();
            // colorPrimary must resolve to a color resource, since its resourceId is passed to
            // getColor.
            getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            Window window = getActivity().getWindow();
            int mainColor = getResources().getColor(typedValue.resourceId);
            // For example, an opaque primary 0xFF336699 becomes 0xCC336699, since 255 * 0.8 = 204
            // = 0xCC.
            window.setStatusBarColor(applyAlpha(mainColor, 0.8f));
        }
    }

    private void updateTheme(boolean newIsday) {
        // The manager's theme is switched before initTheme so the repaint reads the new colors,
        // and the visible news page is told to update last.
        NewsCategoryManager.getInstance().applyTheme(getContext(), newIsday);

        initTheme();

        mNewsPagerAdapter.getCurrentFragment().updateTheme();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.news_back) {
        }
    }

    @Override
    public void onStart() {
        mStartTime = SystemClock.elapsedRealtime();
        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this, NewsItemClickListener passes a null user_info until a new state is saved.
        NewsCategoryManager.getInstance().setSavedState(null);
    }

    /**
     * Scales only the alpha channel, truncating toward zero. alpha is meant to lie in 0..1, and
     * red, green and blue pass through unchanged.
     */
    public static int applyAlpha(int color, float alpha) {
        int alphaColor = (int) (Color.alpha(color) * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alphaColor, red, green, blue);
    }
}
