/*
 * Binds a news row with up to three cover images beside the base title and info. Visibility is set
 * first from the number of cover URLs. Each visible slot is then filled in order from the matching
 * list entry by a Glide load with a loading-bars placeholder. A load is skipped when the view's
 * tag already holds that URL.
 */
package com.cmcm.news;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.detail.NewsItem;
import com.cmcm.news.detail.UrlModel;
import com.cmcm.news.util.ScreenUtil;
import com.cmcm.news.util.ViewTags;
import com.cmcm.news.view.LoadingBarsDrawable;
import com.cmcm.news.weight.ImageLoadTarget;

import java.util.List;

class ThreeImageViewHolder extends BaseNewsViewHolder {

    /*--------------------------------------------------------------------------------*/
    // Properties
    /*--------------------------------------------------------------------------------*/

    ImageView coverImage1, coverImage2, coverImage3;

    /*--------------------------------------------------------------------------------*/
    // Constructors
    /*--------------------------------------------------------------------------------*/

    public ThreeImageViewHolder(View itemView) {
        super(itemView);
        // The three cover views are looked up once here and reused on every bind of this recycled
        // holder.
        coverImage1 = findView(itemView, R.id.cover1);
        coverImage2 = findView(itemView, R.id.cover2);
        coverImage3 = findView(itemView, R.id.cover3);
    }

    /*--------------------------------------------------------------------------------*/
    // Override Methods
    /*--------------------------------------------------------------------------------*/

    @Override
    void bindData(int position, NewsItem item) {
        super.bindData(position, item);
        List<UrlModel> images = item.coverImages;
        // With no covers, all three slots are removed from layout (GONE).
        if (images == null || images.size() == 0) {
            coverImage1.setVisibility(View.GONE);
            coverImage2.setVisibility(View.GONE);
            coverImage3.setVisibility(View.GONE);
        } else {
            // With at least one cover, the slots start INVISIBLE so unused ones keep their space.
            // For example, two URLs show cover1 and cover2 while cover3 remains an empty gap.
            coverImage1.setVisibility(View.INVISIBLE);
            coverImage2.setVisibility(View.INVISIBLE);
            coverImage3.setVisibility(View.INVISIBLE);
            if (images.size() > 0) {
                coverImage1.setVisibility(View.VISIBLE);
            }
            if (images.size() > 1) {
                coverImage2.setVisibility(View.VISIBLE);
            }
            if (images.size() > 2) {
                coverImage3.setVisibility(View.VISIBLE);
            }

            // The loads are nested, so slot two is reached only when slot one is visible and slot
            // three only when slot two is. This matches the size checks above.
            if (coverImage1.getVisibility() == View.VISIBLE) {
                UrlModel coverImageUrl = images.get(0);
                // A missing tag or a different URL means the slot was last bound to another image,
                // so the tag is updated and a new request starts. The same URL leaves the current
                // image in place.
                if (ViewTags.getTag(coverImage1) == null ||
                    !ViewTags.isTagEqual(coverImage1, coverImageUrl.url)) {
                    ViewTags.setTagIfChanged(coverImage1, coverImageUrl.url);
                    // A fresh placeholder is built for each request, drawn in the title color with
                    // a 6dp size argument converted to pixels.
                    LoadingBarsDrawable loadingBarsDrawable = new LoadingBarsDrawable(titleColor, ScreenUtil.dpToPx(6));
                    Glide.with(itemView.getContext())
                            .load(coverImageUrl.url)
                            .apply(RequestOptions.placeholderOf(loadingBarsDrawable).centerCrop())
                            .into(new ImageLoadTarget(coverImage1));
                }

                if (coverImage2.getVisibility() == View.VISIBLE) {
                    // coverImageUrl is reused for the second entry. Index 1 exists because slot
                    // two is visible only when the list holds more than one URL.
                    coverImageUrl = images.get(1);
                    if (ViewTags.getTag(coverImage2) == null ||
                            !ViewTags.isTagEqual(coverImage2, coverImageUrl.url)) {
                        ViewTags.setTagIfChanged(coverImage2, coverImageUrl.url);
                        LoadingBarsDrawable loadingBarsDrawable = new LoadingBarsDrawable(titleColor, ScreenUtil.dpToPx(6));
                        Glide.with(itemView.getContext())
                                .load(coverImageUrl.url)
                                .apply(RequestOptions.placeholderOf(loadingBarsDrawable).centerCrop())
                                .into(new ImageLoadTarget(coverImage2));
                    }

                    if (coverImage3.getVisibility() == View.VISIBLE) {
                        // Index 2 exists because slot three is visible only for three or more
                        // URLs, and any URLs beyond the third are never shown.
                        coverImageUrl = images.get(2);
                        if (ViewTags.getTag(coverImage3) == null ||
                                !ViewTags.isTagEqual(coverImage3, coverImageUrl.url)) {
                            ViewTags.setTagIfChanged(coverImage3, coverImageUrl.url);
                            LoadingBarsDrawable loadingBarsDrawable = new LoadingBarsDrawable(titleColor, ScreenUtil.dpToPx(6));
                            Glide.with(itemView.getContext())
                                    .load(coverImageUrl.url)
                                    .apply(RequestOptions.placeholderOf(loadingBarsDrawable).centerCrop())
                                    .into(new ImageLoadTarget(coverImage3));
                        }
                    }
                }
            }
        }
    }
}
