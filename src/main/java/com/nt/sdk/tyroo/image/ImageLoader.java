/*
 * Wraps Glide around an application context, so the loader keeps no reference to an Activity
 * passed in.
 */
package com.nt.sdk.tyroo.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL into an ImageView in the background; an empty URL or a failed load leaves the
 * view as it was.
 */
public class ImageLoader {

	private final Context context;

	public ImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public void displayImage(String url, ImageView imageView) {
		// TextUtils.isEmpty is true for null too, so neither starts a request.
		if (!TextUtils.isEmpty(url)) {
			Glide.with(context).load(url).into(imageView);
		}
	}
}
