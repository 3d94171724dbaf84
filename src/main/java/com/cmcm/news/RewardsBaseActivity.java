/*
 * Base activity that, when destroyed, disposes its CompositeDisposable and dismisses its loading
 * dialog before calling super.onDestroy; the null checks let either be absent.
 */
package com.cmcm.news;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cmcm.news.view.AnimatedDialog;

import io.reactivex.disposables.CompositeDisposable;

public class RewardsBaseActivity extends AppCompatActivity {

    private AnimatedDialog loadingDialog;
    private CompositeDisposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void dismissLoadingDialog() {
        // Dismisses only a dialog that exists and is showing, so repeated calls do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        dismissLoadingDialog();
        super.onDestroy();
    }
}
