/*
 * A settings fragment that shows the app version next to icon-font glyphs and opens the privacy
 * policy screen when the policy row is tapped. The version name is read from the package manager
 * once and then cached.
 */
package com.cmcm.news;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.util.IconFontLoader;

public class NewsAboutFragment extends Fragment implements View.OnClickListener {
    private String mVersionName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // The three text views below show icon glyphs, which only render correctly in this icon
        // typeface.
        Typeface typeface = IconFontLoader.getIconTypeface(getActivity());
        ((TextView) view.findViewById(R.id.setting_policy_icon_img)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.setting_policy_icon_img_arrow)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.setting_version_img)).setTypeface(typeface);
        ((TextView) view.findViewById(R.id.setting_version_name)).setText(getVersionName());
        view.findViewById(R.id.setting_policy).setOnClickListener(this);
        view.findViewById(R.id.ratingtoken__setting_version_layout).setOnClickListener(this);
        return view;
    }

    /**
     * Queries the package manager through the application context only while the cached name is
     * null or empty. Any exception is swallowed, so the method can return null, and a failed
     * lookup is simply tried again on the next call.
     */
    public String getVersionName() {
        if (TextUtils.isEmpty(mVersionName)) {
            PackageManager manager = MainEntry.getAppContext().getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(MainEntry.getAppContext().getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info != null)
                    mVersionName = info.versionName;
            } catch (Exception e) {}
        }
        return mVersionName;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_policy:
                // start adds FLAG_ACTIVITY_NEW_TASK only when it is given a non-Activity context;
                // here it receives the hosting activity.
                PrivacyPolicyActivity.start(getActivity());
                break;
        }
    }
}
