/*
 * Fragment that hosts a KWebView loading a fixed page and swaps between the web view and a retry
 * layout as loads fail or succeed. It registers itself as the web view's event listener, so the
 * KWebEventListener callbacks below drive that swap. The back key walks the web history before
 * leaving. The retry button takes its colors from NewsCategoryManager's theme.
 */
package com.cmcm.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.util.GradientUtil;
import com.cmcm.news.util.ScreenUtil;
import com.cmcm.news.view.KWebEventListener;
import com.cmcm.news.view.KWebView;

public class RatingTokenFragment extends RTBaseFragment implements KWebEventListener {
    KWebView webview;
    ProgressBar progressBar;
    private View rootView;
    private View retryLayout;
    private static final String EXTRA__ADDRESS = "address";
    private static final String RATING_TOKEN_URL = "https://m.dapp-portal.example/dappbrowser.html";
    private static final String BANNER_URL = "https://www.invite-partner.example/media/invite?user_from=51";

    private static final int PICK_IMAGE = 1;
    private static final int CAPTURE_IMAGE = 2;
    private static final String IMAGE_TYPE = "image/*";
    private String capturedImagePath = null;

    public RatingTokenFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept in a field because initView, run from onViewCreated, looks up every view through
        // it.
        rootView = inflater.inflate(R.layout.fragment_rating_token, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }


    private void init(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        webview = (KWebView) rootView.findViewById(R.id.webview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        retryLayout = rootView.findViewById(R.id.retry_layout);
        TextView retryBtn = (TextView) rootView.findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(new RatingTokenLinkClickListener(this));
        ThemeColors themeColors = NewsCategoryManager.getInstance().getThemeColors();
        retryBtn.setTextColor(themeColors.retryColor);
        // The button background is built by GradientUtil from a transparent fill and the theme
        // retry color.
        ViewCompat.setBackground(retryBtn, GradientUtil.createBorderedDrawable(getContext(),
                                        Color.TRANSPARENT, themeColors.retryColor, 1, ScreenUtil.dpToPx(20)));
        // Settings and the event listener are applied before loadUrl so they are in effect for the
        // first load.
        initWebSettings();
        webview.loadUrl(RATING_TOKEN_URL);

        rootView.findViewById(R.id.ratting_token_banner)
                .setOnClickListener(new InviteClickListener(this));

    }



    private void initWebSettings() {
        webview.setWebChromeClient(new ProgressWebChromeClient(this));

        WebSettings settings = webview.getSettings();
        // JavaScript and DOM storage are on for the page. Wide viewport with overview mode fits
        // the page to the screen width, and zoom works by gesture with the on-screen buttons
        // hidden.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);

        webview.setWebEventListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the press was used to go back in the web history; otherwise the base
        // fragment decides.
        boolean res = false;
        if (webview.canGoBack()) {
            webview.goBack();
            res = true;
        } else {
            res = super.onBackPressed();
        }
        return res;
    }

    @Override
    public boolean onShouldOverrideUrlLoading(String url) {
        return false;

    }

    @Override
    public void onHideLoading(boolean success) {
        // An unsuccessful hide changes nothing here; the error path is left to onLoadError.
        if (success) {
            webViewLoaded();
        }
    }

    @Override
    public void onStartLoading(String url) {
        // A new load hides the retry layout. The web view is made visible again when a load
        // finishes well (onHideLoading) or in onFinish.
        if (retryLayout != null) {
            retryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(String title) {

    }



    @Override
    public void onFinish() {
        // Restores the web view and hides the retry layout without checking the load result.
        webViewLoaded();
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onShowCloseBtn() {
    }

    @Override
    public void onHideCloseBtn() {
    }

    @Override
    public void onLoadError() {
        // Shows the retry layout in place of the web view.
        webViewLoadError();
    }

    private void webViewLoadError() {
        // The null checks make both helpers do nothing until initView has assigned the views.
        if (retryLayout != null) {
            retryLayout.setVisibility(View.VISIBLE);
        }

        if (webview != null) {
            webview.setVisibility(View.GONE);
        }
    }

    private void webViewLoaded() {
        if (retryLayout != null) {
            retryLayout.setVisibility(View.GONE);
        }

        if (webview != null) {
            webview.setVisibility(View.VISIBLE);
        }
    }
}
