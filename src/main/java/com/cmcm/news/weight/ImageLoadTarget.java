/*
 * Glide ImageView target that adds nothing to DrawableImageViewTarget and serves as a base for
 * subclasses.
 */
package com.cmcm.news.weight;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/**
 * Glide target that shows the loaded drawable in its ImageView; subclasses add to
 * onResourceReady.
 */
public class ImageLoadTarget extends DrawableImageViewTarget {

    public ImageLoadTarget(ImageView view) {
        super(view);
    }
}
