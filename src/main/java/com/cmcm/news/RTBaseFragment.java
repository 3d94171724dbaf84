/*
 * A base fragment whose back handler consumes nothing unless a subclass overrides it.
 */
package com.cmcm.news;

import android.support.v4.app.Fragment;

public class RTBaseFragment extends Fragment {

    public boolean onBackPressed() {
        return false;
    }
}
