/*
 * Screen that shows one candy's detail. onCreate binds the views, then DetailLoader fetches the
 * record for the intent's "id" extra on AppExecutor. onDetailLoaded hands the result to
 * DetailBinder on the UI thread. The view fields are package-visible so DetailBinder can fill
 * them.
 */
package com.cmcm.news.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.rating.cache.RatingResult;
import com.cmcm.news.executor.AppExecutor;
import com.cmcm.news.util.ScreenUtil;

public class CandyDetailActivity extends Activity {
    TextView titleView;
    TextView contentView;
    TextView priceView;
    ImageView logoView;
    TextView stepView;
    private View clickView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_candy_detail);
        bindViews();
        loadCandyDetail();
    }

    private void bindViews() {
        logoView = (ImageView) findViewById(R.id.candy_detail_logo);
        titleView = (TextView) findViewById(R.id.candy_detail_title);
        contentView = (TextView) findViewById(R.id.candy_detail_content);
        priceView = (TextView) findViewById(R.id.candy_detail_price);
        stepView = (TextView) findViewById(R.id.candy_detail_step);
        clickView = findViewById(R.id.candy_detail_click);
        ViewCompat.setElevation(clickView, ScreenUtil.dpToPx(10.0F));
        findViewById(R.id.title_bar_back).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Loading runs off the main thread, so the views stay empty until the binder runs.
     */
    private void loadCandyDetail() {
        Runnable loadDetailTask = new DetailLoader(this);
        AppExecutor.execute(loadDetailTask);
    }

    /**
     * Called from the loader's background thread, so view work is posted with runOnUiThread
     * instead of being done here.
     */
    final void onDetailLoaded(RatingResult result) {
        DetailBinder binder = new DetailBinder(this, result);
        runOnUiThread(binder);
    }

}
