/*
 * Lists the ad layouts, each built with a numeric id and a text name; the name is read back
 * through getTypeName.
 */
package com.nt.sdk.tyroo.util;

public enum AdType {
	BANNER 					(1, "banner"),
	INTERSTITIAL 			(2, "interstitial"),
	EXPANDABLE 				(3, "expandable"),
	DIALOG					(4, "dialog"),
	INTERSTITIAL_LISTVIEW	(5, "interstitial_listview"),
	INTERSTITIAL_GRIDVIEW	(6, "interstitial_gridView"),
	NEWSFEED_CAROUSEL		(7, "newsfeed_carousel"),
	BLOCK_CAROUSEL			(8, "block_carousel"),
	DIALOG_LISTVIEW			(9, "dialog_listview"),
	DIALOG_GRIDVIEW			(10, "dialog_gridview"),
	NEWSFEED_LISTVIEW       (11, "newsfeed_listview"),
	BLOCK_LISTVIEW          (12, "block_listview"),
	CUSTOM_VIEW          	(13, "custom_view"),
	BLOCK_SINGLE            (14, "block_single"),
	BIGBLOCK_SINGLE         (15, "bigblock_single"),
	MEDIUM_BLOCK_CAROUSEL	(16, "medium_block_carousel");
	
    /**
     * Ids run from 1 to 16 in declaration order, one per constant.
     */
    private int typeId;
    private String typeName;
    private RequestType requestType;
    
    private AdType(int id, String name) {
        typeId = id;
        typeName = name;
        requestType = requestType;
    }
    /**
     * Returns the name exactly as declared, for example "block_listview" for BLOCK_LISTVIEW.
     */
    public String getTypeName() { return typeName; }

}
