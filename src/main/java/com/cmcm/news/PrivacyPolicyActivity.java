/*
 * Shows the privacy policy page in a WebView under a title bar with an icon-font back button. The
 * WebView follows the activity lifecycle: it is resumed, paused and destroyed along with the
 * activity.
 */
package com.cmcm.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.util.IconFont;

public class PrivacyPolicyActivity extends Activity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onews_activity_privacy_policy);
        TextView title = (TextView) findViewById(R.id.common_title);
        title.setText(getResources().getString(R.string.onews__setting_policy));
        TextView back = (TextView) findViewById(R.id.common_back);
        back.setText(getString(R.string.onews_login_back_icon));
        back.setTypeface(IconFont.getInstance().getTypeface(this));
        back.setOnClickListener(new PrivacyPolicyBackClickListener(this));
        webView = (WebView) findViewById(R.id.web_view_policy);
        // The settings must be applied before loadUrl so that the page loads with JavaScript on
        // and zoom controls off.
        setupWebSettings();
        webView.loadUrl("http://www.news-app.example/protocol/site/privacy.html");
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        // A non-Activity context, such as the application context, has no task to launch into, so
        // NEW_TASK is added; an Activity context starts the screen in its own task.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView; it must not be used after this call.
        webView.destroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //js代码执行
        settings.setSupportZoom(false); // 隐藏View默认放大缩小按钮
        settings.setBuiltInZoomControls(false);
        // The default size of 10 applies only to text that the page leaves unsized.
        settings.setDefaultFontSize(10);
    }

}
