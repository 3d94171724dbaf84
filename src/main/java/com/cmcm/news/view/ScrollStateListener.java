/*
 * Receives the events LoadMoreScrollListener derives from scrolling: raw state changes, reaching
 * the top, middle or bottom, and changes of scroll direction.
 */
package com.cmcm.news.view;

public interface ScrollStateListener {

   /**
    * 滚动状态变化
    */
   void scrollStateChange(int newScrollState);

   /**
    * 触顶
    */
   void reachTop();

   /**
    * 滚动到中点
    */
   void reachMiddle();

   /**
    * 触底
    */
   void reachBottom();

   /**
    * 上滚
    */
   void onScrollUp();

   /**
    * 下滚
    */
   void onScrollDown();
}
