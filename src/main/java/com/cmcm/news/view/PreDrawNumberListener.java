/*
 * Before the view is drawn, looks for a run of digits in its text. When one is found, the listener
 * unregisters itself and asks the view to animate to that number. Otherwise it stays registered
 * and tries again on later passes.
 */
package com.cmcm.news.view;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PreDrawNumberListener implements ViewTreeObserver.OnPreDrawListener
{
    final CustomTextView view;

    PreDrawNumberListener(CustomTextView view)
    {
        this.view = view;
    }

    @Override
    public boolean onPreDraw()
    {
        CharSequence number = view.getText();
        if (!TextUtils.isEmpty(number))
        {
            Pattern pattern = Pattern.compile("^.*?(\\d+).*?$");
            Matcher matcher = pattern.matcher(number);
            if (matcher.find())
            {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                view.animateNumberTo(matcher.group(1));
            }
        }
        // Returning false cancels the current draw pass on every call, including calls where no
        // digits were found.
        return false;
    }
}
