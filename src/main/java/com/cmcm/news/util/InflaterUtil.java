/*
 * Returns a LayoutInflater for a Context, falling back to one the caller supplies.
 */
package com.cmcm.news.util;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;

public class InflaterUtil {

    private final static Uri externalImagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * If LayoutInflater.from throws or returns null, the passed inflater is returned unchanged,
     * and that one may itself be null.
     */
    public static LayoutInflater getInflater(Context context, LayoutInflater inflater) {
        LayoutInflater result = null;
        try{
            result = LayoutInflater.from(context);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(result != null){
            return result;
        }else{
            return inflater;
        }
    }
}
