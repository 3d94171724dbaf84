/*
 * Process-wide registry for the news feed. It holds the twelve category definitions keyed by id,
 * the category currently shown, the resolved theme colors and a saved parcelable state. Callers
 * reach it through getInstance. getCategories fixes the tab order, and createFragments turns that
 * order into one page fragment per category. applyTheme switches the context's theme and then
 * refreshes the shared ThemeColors that the tab adapter and other classes read.
 */
package com.cmcm.news;

import android.content.Context;
import android.os.Parcelable;

import com.cmcm.indianews_for_oem.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsCategoryManager {

    private Parcelable savedState;
    private float scrollOffset = 0.0f;
    private ThemeColors themeColors;
    private NewsCategory currentCategory;
    /**
     * Keys match the id passed to each NewsCategory, and getCategories relies on them for its
     * lookups.
     */
    private HashMap<String, NewsCategory> categories;

    private static NewsCategoryManager instance;

    private NewsCategoryManager() {
        themeColors = new ThemeColors(this);
        categories = new HashMap<String, NewsCategory>();

        categories.put("1", new NewsCategory("1", R.string.news_sort_recommended, "__all__"));
        categories.put("2", new NewsCategory("2", R.string.news_sort_video, "video"));
        categories.put("3", new NewsCategory("3", R.string.news_sort_entertainment, "entertainment"));
        categories.put("4", new NewsCategory("4", R.string.news_sort_sports, "sports"));
        categories.put("5", new NewsCategory("5", R.string.news_sort_world, "world"));
        categories.put("6", new NewsCategory("6", R.string.news_sort_politics, "politics"));
        categories.put("7", new NewsCategory("7", R.string.news_sort_science, "science"));
        categories.put("8", new NewsCategory("8",R.string.news_sort_health, "health"));
        categories.put("9", new NewsCategory("9",R.string.news_sort_tech, "tech"));
        categories.put("10", new NewsCategory("10",R.string.news_sort_business, "business"));
        categories.put("11", new NewsCategory("11",R.string.news_sort_food, "food"));
        categories.put("12", new NewsCategory("12",R.string.news_sort_travel, "travel"));
    }

    public static NewsCategoryManager getInstance() {
        if (instance == null) {
            // The null check is repeated inside the lock, so two threads that both pass the first
            // check still construct only one instance.
            synchronized (NewsCategoryManager.class) {
                if (instance == null) {
                    instance = new NewsCategoryManager();
                }
            }
        }
        return instance;
    }

    public void resetCategory() {
        currentCategory = categories.get("1");
    }

    /**
     * Null until resetCategory or setCurrentCategory has run.
     */
    public NewsCategory getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(NewsCategory category) {
        currentCategory = category;
    }

    public NewsCategory[] getCategories() {
        // The id list fixes the tab order. An id absent from the map would leave a null slot at
        // that position in the result.
        String config = "1,2,3,4,5,6,7,8,9,10,11,12";
        String[] split = config.split(",");
        NewsCategory[] result = new NewsCategory[split.length];
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            result[i] = categories.get(s);
        }
        return result;
    }

    public List<NewsFragment> createFragments() {
        NewsCategory[] categories = getCategories();
        List<NewsFragment> fragments = new ArrayList<>();
        for (NewsCategory category : categories) {
            // Each call builds fresh fragments, so calling it twice yields distinct page objects
            // for the same categories.
            fragments.add(NewsFragment.newInstance(category));
        }
        return fragments;
    }

    public ThemeColors getThemeColors() {
        return themeColors;
    }

    public void applyTheme(Context context, boolean dayTheme) {
        if (dayTheme) {
            context.setTheme(R.style.NewsDayTheme);
        } else {
            context.setTheme(R.style.NewsNightTheme);
        }
        // The theme is applied first because resolve reads the color attributes from the context's
        // current theme.
        themeColors.resolve(context, dayTheme);
    }

    public void setSavedState(Parcelable state) {
        this.savedState = state;
    }

    public Parcelable getSavedState() {
        return savedState;
    }

    public void setScrollOffset(float scrollOffset) {
        this.scrollOffset = scrollOffset;
    }
}
