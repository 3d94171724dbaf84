/*
 * Empty interface; @Keep stops code shrinking from removing it.
 */
package com.cmcm.news.api;

import android.support.annotation.Keep;

@Keep
public interface EarnApi {
}
