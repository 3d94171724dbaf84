/*
 * Runnable that fills CandyDetailActivity's views from the first item of a loaded RatingResult; it
 * must run on the UI thread.
 */
package com.cmcm.news.ui.activity;

import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;

import com.bumptech.glide.Glide;
import com.cmcm.news.rating.cache.CandyDetailInfo;
import com.cmcm.news.rating.cache.RatingResult;
import com.cmcm.news.util.ToastUtil;

class DetailBinder implements Runnable {
    final CandyDetailActivity activity;

    final RatingResult detail;

    DetailBinder(CandyDetailActivity activity, RatingResult result) {
        this.activity = activity;
        detail = result;
    }

    @Override
    public void run() {
        CandyDetailInfo info = null;
        try {
            // Any missing level, such as a null result, null content or an empty item list, throws
            // and is caught. That leaves info null, so no view is touched.
            info = detail.getContent().getItems().get(0);
        } catch (Exception e) {
        }

        if (info != null) {
            try {
                Glide.with(activity).load(info.getLogoUrl()).into(activity.logoView);
                activity.titleView.setText(info.getTitle());
                activity.contentView.setText(info.getContentText());
                activity.priceView.setText(info.getPrice().getValue());

                String html = info.getHtml();
                // API 24 and later take an explicit compact mode; older releases only have the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    activity.stepView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    activity.stepView.setText(Html.fromHtml(html));
                }
                // Lets links in the HTML step text respond to taps.
                activity.stepView.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception ignore) {
                // A failure partway through leaves the views already set in place and shows a
                // toast instead.
                ToastUtil.show("There is a mistake here. Please contact us", 1000);
            }
        }
    }

}
