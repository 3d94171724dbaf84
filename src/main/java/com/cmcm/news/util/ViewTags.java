/*
 * Stores, compares and reads one object per View under the glide_tag_uri tag id. A null view is
 * rejected with a NullPointerException.
 */
package com.cmcm.news.util;

import android.view.View;

import com.cmcm.indianews_for_oem.R;

public class ViewTags {
    public static final boolean isTagEqual(View target, Object tag) {
        target = requireNonNull(target);
        // Comparison uses the stored tag's equals, so a stored null never matches, even when the
        // given tag is null.
        return target.getTag(R.id.glide_tag_uri) != null && target.getTag(R.id.glide_tag_uri).equals(tag);
    }

    public static final void setTagIfChanged(View target, Object tag) {
        target = requireNonNull(target);

        // The tag is written only when it differs, so setting the same URI string twice writes it
        // once.
        if (!isTagEqual(target, tag)) {
            target.setTag(R.id.glide_tag_uri, tag);
        }
    }

    public static final Object getTag(View target) {
        target = requireNonNull(target);
        return target.getTag(R.id.glide_tag_uri);
    }

    /**
     *
     * @param reference  an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T requireNonNull(T reference) {
        // Same check as Preconditions.requireNonNull, with no exception message.
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
