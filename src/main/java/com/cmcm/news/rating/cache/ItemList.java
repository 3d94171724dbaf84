/*
 * Wraps a list of CandyDetailInfo items, with a getter only.
 */
package com.cmcm.news.rating.cache;

import java.util.List;

public class ItemList {

    private List<CandyDetailInfo> items;

    public List<CandyDetailInfo> getItems() {
        return items;
    }
}
