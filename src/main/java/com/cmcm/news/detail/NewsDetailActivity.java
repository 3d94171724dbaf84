/*
 * Shows one article URL in a KWebView inside a pull-to-refresh layout, with back and close buttons
 * and a title view. start() launches it, optionally for a result on the enclosing activity. The
 * web view's listener callbacks drive page state: onStartLoading shows the spinner and mask and
 * pauses reading time, onHideLoading injects the day/night script and tries to restart the
 * ReadingTimer, and onLoadError marks a failure until the next finished load. The timer also
 * follows onResume and onPause, and onDestroy detaches the listener, releases the web view and
 * clears the handler.
 */
package com.cmcm.news.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.NewsCategoryManager;
import com.cmcm.news.ThemeColors;
import com.cmcm.news.view.KWebEventListener;
import com.cmcm.news.view.KWebView;
import com.cmcm.news.view.wrapper.ViewContextWrapper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class NewsDetailActivity extends Activity implements
        DialogInterface.OnDismissListener,
        SwipeRefreshLayout.OnChildScrollUpCallback,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        KWebEventListener {

    View backButton;
    SwipeRefreshLayout refreshLayout;
    KWebView webView;
    TextView titleView;
    View closeButton;
    View webMask;
    String currentUrl;
    private long startTime;
    private PopupWindow popup;
    private ReadingTimer readingTimer;

    private ThemeColors themeColors;
    private ActivityHandler handler;

    /**
     * Starts true and is cleared by every onHideLoading call, finished or not.
     */
    AtomicBoolean loading = new AtomicBoolean(true);
    /**
     * Set by onLoadError and cleared by the next onHideLoading that reports a finished page.
     */
    AtomicBoolean loadFailed = new AtomicBoolean(false);
    /**
     * Reset to 0 when the page URL changes and on destroy; startTimer requires it to be below 2.
     */
    private AtomicInteger loadCount = new AtomicInteger(0);
    AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Mirrors the last onHideLoading result and is cleared by onStartLoading; startTimer refuses
     * to start while it is false.
     */
    private boolean pageFinished;

    /**
     * Returns without starting anything when extras lack a non-empty url; null extras start the
     * activity with no extras at all.
     */
    public static final void start(Context c, Bundle extras) {
        Intent intent = new Intent(c, NewsDetailActivity.class);
        if (extras != null) {
            String url = extras.containsKey("url") ? extras.getString("url") : null;
            if (TextUtils.isEmpty(url)) {
                return;
            }
            boolean isExternal = extras.containsKey("external") && extras.getBoolean("external");

            intent.putExtras(extras);

            // External launches get NEW_TASK, which Android requires when the context is not an
            // activity, and CLEAR_TOP to drop activities stacked above an existing instance.
            if (isExternal) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // For need_calback the result goes to the activity found under c with request code
            // 0x1010; if none is found, nothing starts. Since finish always sets RESULT_OK, that
            // caller sees OK on every exit.
            if (extras.getBoolean("need_calback")) {
                Activity activity = findActivity(c);
                if (activity != null) {
                    activity.startActivityForResult(intent, 0x1010);
                }

                return;
            }
        }

        c.startActivity(intent);
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity appears; any other context, or
     * null, gives null.
     */
    public static final Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper)
            return findActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout and the later attribute lookups use
        // NewsDayTheme.
        setTheme(R.style.NewsDayTheme);

        themeColors = NewsCategoryManager.getInstance().getThemeColors();

        setContentView(R.layout.activity_news_details);
        handler = new ActivityHandler(this);
        readingTimer = new ReadingTimer();
        Intent intent = getIntent();
        // An intent with extras but no url finishes at once, before any view is looked up.
        if (intent != null && intent.getExtras() != null) {
            if (!intent.getExtras().containsKey("url")) {
                finish();
                return;
            }

            this.currentUrl = intent.getExtras().getString("url");
            if (intent.getExtras().containsKey("inlet")) {
                intent.getExtras().getString("inlet");
            }
        }

        webMask = findViewById(R.id.web_view_mask);

        backButton = findViewById(R.id.news_back);
        backButton.setOnClickListener(this);
        ///设置icon颜色
        Resources.Theme theme = getTheme();
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.news_title_color, typedValue, true);
        int textColor = ContextCompat.getColor(this, typedValue.resourceId);
        Drawable ic = ContextCompat.getDrawable(this, R.drawable.icon_reward_day_normal);
        Drawable wrapped = DrawableCompat.wrap(ic);
        wrapped = wrapped.mutate();
        DrawableCompat.setTint(wrapped, textColor);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Lets this activity decide, through canChildScrollUp, when a pull should refresh instead
        // of scrolling the page.
        refreshLayout.setOnChildScrollUpCallback(this);
        refreshLayout.setOnRefreshListener(this);

        closeButton = findViewById(R.id.news_close);

        closeButton.setOnClickListener(this);

        this.runOnUiThread(new RefreshRunnable(this));

        webView = (KWebView) findViewById(R.id.web_view);
        // Registers for KWebView callbacks; onDestroy removes this registration before releasing
        // the view.
        webView.setWebEventListener(this);
        webView.setOnTouchListener(new DetailTouchListener(this));

        titleView = (TextView) findViewById(R.id.news_title);
        titleView.setVisibility(View.GONE);

        webView.loadUrl(this.currentUrl);
        TypedValue typedValue1 = new TypedValue();
        theme.resolveAttribute(R.attr.news_title_color, typedValue1, true);
        // The spinner takes news_title_color and its disc news_background_color from the current
        // theme.
        refreshLayout.setColorSchemeColors(getResources().getColor(typedValue1.resourceId));
        theme.resolveAttribute(R.attr.news_background_color, typedValue1, true);
        int refreshColor = getResources().getColor(typedValue1.resourceId);
        refreshLayout.setProgressBackgroundColorSchemeColor(refreshColor);

        applyStatusBarColor();
    }

    protected void onResume() {
        super.onResume();

        // Resumes reading time if the page finished loading before the pause.
        startTimer();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Runs the timer only for a finished page, a loadCount below 2 and a timer that onDestroy has
     * not yet set to null.
     */
    final void startTimer() {
        if (loadCount.get() < 2
                && pageFinished
                && readingTimer != null) {
            readingTimer.start();
        }
    }

    private void stopTimer() {
        if (readingTimer != null) {
            // ReadingTimer.stop commits the progress made so far, so pausing keeps partial reading
            // time.
            readingTimer.stop();
        }
    }

    protected void onPause() {
        super.onPause();

        stopTimer();
    }


    private void applyStatusBarColor() {
        // setStatusBarColor exists only from Lollipop, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            getWindow().setStatusBarColor(
                    adjustAlpha(getResources().getColor(typedValue.resourceId), 0.8f));
        }
    }

    /**
     * Scales only the alpha channel and truncates: 0xFF336699 with 0.8 gives alpha 204, so
     * 0xCC336699.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = (int) (Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        // Any positive scrollY reports that the page can still scroll up, so the pull moves the
        // page; only at the top does it refresh.
        int t = webView.getScrollY();
        return t > 0;
    }

    public void onRefresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void onClick(View v) {
        // Back steps through web history before leaving; close always leaves.
        if (v.getId() == R.id.news_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.news_close) {
            finish();
        }
    }

    public void onHideLoading(boolean done) {
        pageFinished = done;

        // Only a finished load restarts the timer and injects the script; loading and the spinner
        // are cleared either way.
        if (done) {
            startTimer();

            // Adds a style element whose rules all apply under #root.night, and defines night()
            // and day() to set or clear that class on #root.
            String mainJS = "//追加css样式\n" +
                    "var doc = document;\n" +
                    "var body = doc.querySelector('body');\n" +
                    "var $style = doc.createElement('style'),\n" +
                    "\t$stylestr = '#root.night .item-wrapper{border-top: #2a2a2a solid 1px;} #root.night .story-mobile-container .label {border-top:0;} #root.night .story-mobile-container .comment-item {box-shadow: none} #root.night .feed-card {border-radius:0;} #root.night article, #root.night .comment-item, #root.night .comment-container, #root.night .recommend-section header, #root.night .recommend-section .feed-card {background: #0D112B!important;} #root.night .content, #root.night .publish-time, #root.night .author-name, #root.night .recommend-section .feed-card, #root.night .recommend-section header, #root.night article p, #root.night article h1, #root.night article div, #root.night article figcaption {color:#fff!important;}';\n" +
                    "$style.type = 'text/css';\n" +
                    "$style.innerHTML = $stylestr;\n" +
                    "body.appendChild($style);\n" +
                    "function night() {\n" +
                    "\tdoc.querySelector('#root').setAttribute('class', 'night')\n" +
                    "}\n" +
                    "\n" +
                    "function day() {\n" +
                    "\tdoc.querySelector('#root').setAttribute('class', '')\n" +
                    "}";

            // Must run before day() so that the function exists when it is called.
            runJs(mainJS);

            String fn = "day()";

            // Always selects day mode, leaving the injected night rules inactive.
            runJs(fn);

            if (loadFailed.get()) {
                loadFailed.set(false);
            }
        }

        loading.set(false);

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void runJs(String fn) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat, evaluateJavascript runs the script and passes its result to
            // JsResultCallback.
            webView.evaluateJavascript("javascript:" + fn, new JsResultCallback(NewsDetailActivity.this));
        } else {
            // The javascript: URL path has no result callback, so the mask is hidden here after a
            // delay instead.
            webView.loadUrl("javascript:" + fn);
            hideWebMaskDelayed();
        }
    }

    public void onStartLoading(String url) {
        pageFinished = false;

        // Reading time stops while a page loads; onHideLoading restarts it when the load is done.
        stopTimer();
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }

        showWebMask();

        // A reload of the same URL keeps loadCount; a new URL resets it to 0.
        if (!TextUtils.equals(this.currentUrl, url)) {
            this.currentUrl = url;
            this.loadCount.set(0);
        }
    }

    private void showWebMask() {
        if (webMask.getVisibility() != View.VISIBLE) {
            webMask.setVisibility(View.VISIBLE);
        }
    }

    final void hideWebMaskDelayed() {
        if (webMask != null) {
            // HideViewRunnable runs 500 ms later on the mask's handler.
            webMask.postDelayed(new HideViewRunnable(NewsDetailActivity.this), 500);
        }
    }

    public void onReceivedTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void onDismiss(DialogInterface dialog) {
    }

    public void onLoadError() {
        // Repeated errors set the flag once; the next finished load clears it.
        if (!loadFailed.get()) {
            loadFailed.set(true);
        }
    }

    public boolean onShouldOverrideUrlLoading(String url) {
        return false;
    }

    public void onFinish() {

    }

    public void onProgressChanged(int progress) {
    }

    public void onShowCloseBtn() {
        // Both close-button callbacks change visibility only when it differs, and tolerate a
        // missing view.
        if (closeButton != null && closeButton.getVisibility() != View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public void onHideCloseBtn() {
        if (closeButton != null && closeButton.getVisibility() == View.VISIBLE) {
            closeButton.setVisibility(View.GONE);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back first closes the popup, then steps back in web history,
        // and only then falls through to the default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.popup != null && this.popup.isShowing()) {
                this.popup.dismiss();
                ret = true;
            } else if (this.webView != null && this.webView.canGoBack()) {
                this.webView.goBack();
                ret = true;
            }
        }

        if (!ret) {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    protected void onStart() {
        startTime = SystemClock.elapsedRealtime();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        // Teardown order matters: the web view listener goes first so no callbacks arrive during
        // release, then stopTimer commits progress, which can still call the listener's
        // onComplete, and only then is the listener cleared.
        loadCount.set(0);

        if (webView != null) {
            webView.setWebEventListener(null);
            webView.release();
        }

        stopTimer();
        if (readingTimer != null) {
            readingTimer.setListener(null);
        }

        readingTimer = null;

        if (handler != null) {
            // Drops any pending messages and posted Runnables so none run after destroy.
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped in ViewContextWrapper before the activity uses it.
        super.attachBaseContext(new ViewContextWrapper(newBase));
    }

    @Override
    public void onBackPressed() {
        // Skips the default back handling and goes straight to finish, which sets the result.
        finish();
    }

    @Override
    public void finish() {
        // Every exit, by back, close or a missing url, returns RESULT_OK with an empty intent.
        setResult(Activity.RESULT_OK, new Intent());
        super.finish();
    }
}
