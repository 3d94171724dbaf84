/*
 * Composite title bar with left, center and right parts. The constructor inflates layout_title_bar
 * into itself and binds the text and icon views. It then applies each TitleBarView attribute the
 * XML actually sets, and wires the left and right layouts to TitleBarLeftClickListener and
 * TitleBarRightClickListener. The listener field is package-visible, so those classes can reach
 * whatever setTitleBarListener last stored.
 */
package com.cmcm.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.util.ScreenUtil;

public class TitleBarView extends RelativeLayout {
    private TextView leftText;
    private TextView rightText;
    private TextView titleText;

    private ImageView leftIcon;
    private ImageView rightIcon;

    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    TitleBarListener listener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the children, which bindViews then looks up.
        // bindViews must run before the attribute loop, because the loop writes into the bound
        // views.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);
        bindViews();


        // getIndexCount covers only attributes that were given a value, so unset ones keep the
        // layout's defaults. attrs may be null, in which case no attribute is applied.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.cmcm.onews.R.styleable.TitleBarView, defStyleAttr, 0);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case com.cmcm.onews.R.styleable.TitleBarView_titleBarLeftText:
                    leftText.setText(ta.getString(attr));
                    break;
                case com.cmcm.onews.R.styleable.TitleBarView_titleBarLeftTextColor:
                    // Black is only the fallback for when the value cannot be read as a color.
                    leftText.setTextColor(ta.getColor(attr, Color.BLACK));
                    break;
                case com.cmcm.onews.R.styleable.TitleBarView_titleBarLeftTextSize:
                    // getDimension returns pixels, and the value goes through ScreenUtil.pxToSp
                    // because the one-argument setTextSize takes sp.
                    leftText.setTextSize(ScreenUtil.pxToSp(ta.getDimension(attr, 0)));
                    break;
                case com.cmcm.onews.R.styleable.TitleBarView_titleBarTitleTextColor:
                    titleText.setTextColor(ta.getColor(attr, Color.BLACK));
                    break;
                case com.cmcm.onews.R.styleable.TitleBarView_titleBarTitleTextSize:
                    titleText.setTextSize(ScreenUtil.pxToSp(ta.getDimension(attr, 0)));
                    break;
                case com.cmcm.onews.R.styleable.TitleBarView_titleBarTitleText:
                    titleText.setText(ta.getString(attr));
                    break;
                case com.cmcm.onews.R.styleable.TitleBarView_titleBarRightTextColor:
                    rightText.setTextColor(ta.getColor(attr, Color.BLACK));
                    break;
                case com.cmcm.onews.R.styleable.TitleBarView_titleBarRightTextSize:
                    rightText.setTextSize(ScreenUtil.pxToSp(ta.getDimension(attr, 0)));
                    break;
                case com.cmcm.onews.R.styleable.TitleBarView_titleBarRightText:
                    rightText.setText(ta.getString(attr));
                    break;
                case com.cmcm.onews.R.styleable.TitleBarView_titleBarLeftIcon:
                    // A resource id of 0 is the fallback for when the value is not a reference.
                    leftIcon.setImageResource(ta.getResourceId(attr, 0));
                    break;
                case com.cmcm.onews.R.styleable.TitleBarView_titleBarRightIcon:
                    rightIcon.setImageResource(ta.getResourceId(attr, 0));
                    break;
            }
        }
        // Recycled once all attributes have been read; the array must not be used afterward.
        ta.recycle();

        leftLayout.setOnClickListener(new TitleBarLeftClickListener(this));
        rightLayout.setOnClickListener(new TitleBarRightClickListener(this));
    }

    /**
     * Replaces any earlier listener; null is stored as given.
     */
    public void setTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the child views by id; each cast assumes the layout uses these view types.
     */
    private void bindViews() {
        leftText = (TextView) findViewById(R.id.tv_left);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_right);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        leftLayout = (LinearLayout) findViewById(R.id.layout_left);
        rightLayout = (LinearLayout) findViewById(R.id.layout_right);
    }

}
