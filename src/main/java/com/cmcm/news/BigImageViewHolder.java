/*
 * Holder for big-cover news rows. After the shared fields are bound, it shows the first cover
 * image through Glide, or it hides the cover and its type badge when the item has no images. The
 * badge itself is set later by CoverImageTarget once the image arrives.
 */
package com.cmcm.news;

import android.text.TextUtils;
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

import java.util.List;

final class BigImageViewHolder extends BaseNewsViewHolder {
    ImageView coverView;
    ImageView newsTypeView;

    public BigImageViewHolder(View itemView) {
        super(itemView);
        coverView = findView(itemView, R.id.cover);
        newsTypeView = findView(itemView, R.id.news_type);
    }

    @Override
    void bindData(int position, NewsItem item) {
        super.bindData(position, item);
        List<UrlModel> coverImages = item.coverImages;
        // A null or empty image list hides both views; a list whose first url is empty leaves them
        // as the previous bind left them.
        if (coverImages == null || coverImages.size() == 0) {
            coverView.setVisibility(View.GONE);
            newsTypeView.setVisibility(View.GONE);
        } else {
            String imageUrl = null;
            if (coverImages != null && coverImages.size() > 0) {
                imageUrl = coverImages.get(0).url;
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                coverView.setVisibility(View.VISIBLE);
                // only reload when the view does not already show this url
                if (ViewTags.getTag(coverView) == null ||
                        !ViewTags.isTagEqual(coverView, imageUrl)
                ) {
                    // The url is stored on the view before loading, so a later rebind with the
                    // same url, for example after notifyDataSetChanged, skips the request.
                    ViewTags.setTagIfChanged(coverView, imageUrl);
                    // The placeholder animation uses the theme title color, with 6dp converted to
                    // pixels.
                    LoadingBarsDrawable loadingDrawable = new LoadingBarsDrawable(titleColor, ScreenUtil.dpToPx(6));
                        Glide.with(itemView.getContext())
                                .load(imageUrl)
                                .apply(RequestOptions.placeholderOf(loadingDrawable).centerCrop())
                                .into(new CoverImageTarget(
                                        this,
                                        coverView,
                                        item
                            ));
                }
            }
        }
    }
}
