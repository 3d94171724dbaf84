/*
 * Binds a news row that shows the base title and info plus a single cover image. The first URL in
 * the item's cover list is loaded with Glide into the cover view, using a loading-bars placeholder
 * drawn in the title color. That URL is stored as a view tag, so rebinding the same image skips a
 * new request.
 */
package com.cmcm.news;

import android.os.Build;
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

final class SingleImageViewHolder extends BaseNewsViewHolder {

    /*--------------------------------------------------------------------------------*/
    // Properties
    /*--------------------------------------------------------------------------------*/

    ImageView coverImage;

    /*--------------------------------------------------------------------------------*/
    // Constructors
    /*--------------------------------------------------------------------------------*/

    public SingleImageViewHolder(View itemView) {
        super(itemView);
        // Devices up to API 15 get five title lines, and newer ones get six.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            titleView.setMaxLines(5);
        } else {
            titleView.setMaxLines(6);
        }
        coverImage = findView(itemView, R.id.cover);

    }

    /*--------------------------------------------------------------------------------*/
    // Override Methods
    /*--------------------------------------------------------------------------------*/

    @Override
    void bindData(int position, NewsItem item) {
        super.bindData(position, item);

        List<UrlModel> images = item.coverImages;
        // With no covers the image is removed from layout (GONE), not just hidden.
        if (images == null || images.size() == 0) {
            coverImage.setVisibility(View.GONE);
        } else {
            // Only the first URL is used, and any further covers are ignored.
            UrlModel coverImageUrl = images.get(0);
            coverImage.setVisibility(View.VISIBLE);
            // The tag check avoids reloading when a recycled holder is bound to the same URL
            // again. A missing tag or a different URL updates the tag and starts a fresh load.
            if (ViewTags.getTag(coverImage) == null ||
                    !ViewTags.isTagEqual(coverImage, coverImageUrl.url)) {
                ViewTags.setTagIfChanged(coverImage, coverImageUrl.url);
                LoadingBarsDrawable loadingBarsDrawable = new LoadingBarsDrawable(titleColor, ScreenUtil.dpToPx(6));
                Glide.with(itemView.getContext())
                        .load(coverImageUrl.url)
                        .apply(RequestOptions.placeholderOf(loadingBarsDrawable).centerCrop())
                        .into(new ImageLoadTarget(coverImage));
            }
        }
    }
}
