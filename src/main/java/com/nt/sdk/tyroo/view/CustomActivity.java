/*
 * Activity that builds its screen in code and fills it with block ads. onCreate reads the
 * placement, search query, title and header colour from the launch intent. buildLayout makes a
 * header row with an image from a fixed URL and the title, both of which finish the activity when
 * tapped, then a progress bar and an empty vertical container. sendRequest hands that container to
 * a new AdWallView, and NoOffersCallback hides the progress bar and shows a message when no offers
 * come back.
 */
package com.nt.sdk.tyroo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nt.sdk.tyroo.callback.ResultCallback;
import com.nt.sdk.tyroo.image.ImageLoader;
import com.nt.sdk.tyroo.util.AdType;
import com.nt.sdk.tyroo.util.AppConfig;

public class CustomActivity   extends Activity{
    /**
     * context and progressBar are package-visible because NoOffersCallback reads them.
     */
    Context context;
    ProgressBar progressBar;
    private ImageLoader imageLoader;


    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onRestart() {
        super.onRestart();
    }

    @Override protected void onResume() {
        super.onResume();
    }


    /**
     * Built with this activity and shared by the title and the image, so a tap on either finishes
     * the activity.
     */
    private View.OnClickListener clickListener = new FinishOnClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // Must come before setContentView, which happens later in buildLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageLoader=new ImageLoader(context);

        Intent intent=getIntent();

        String placement=intent.getStringExtra("placementOne");

        String query=intent.getStringExtra("search");

        String title=intent.getStringExtra("title");
        String backgroundColor=intent.getStringExtra("categoryBackgroundColorCode");

        buildLayout(placement,query,title, backgroundColor);


    }

    private void buildLayout(String placement, String query, String title, String backgroundColor) {

        // Any exception here is only printed; if it happens before setContentView, the activity
        // shows no content.
        try {

            // The same params object sizes both the root and the content container, so both fill
            // their parent.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout linearLayout =new LinearLayout(context);
            linearLayout.setLayoutParams(params);
            linearLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            progressBar=new ProgressBar(context);

            LinearLayout headerLinearLayout=new LinearLayout(context);
            headerLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // A missing or malformed colour gives the header the brand colour.
            int headerColor;
            try {
                headerColor = Color.parseColor(backgroundColor);
            } catch (Exception e) {
                headerColor = Color.parseColor(AppConfig.brandColor);
            }
            headerLinearLayout.setBackgroundColor(headerColor);
            headerLinearLayout.setGravity(Gravity.CENTER);

            TextView textView=new TextView(context);
            LinearLayout.LayoutParams layoutParamsForText=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx(context,56),0.7f);
            textView.setLayoutParams(layoutParamsForText);
            textView.setText(title);

            textView.setOnClickListener(clickListener);
            textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            textView.setTypeface(Typeface.SANS_SERIF);
            textView.setTextColor(Color.parseColor(AppConfig.textColor));

            ImageView imageView=new ImageView(context);
            LinearLayout.LayoutParams layoutParamsForImageView=new LinearLayout.LayoutParams(dpToPx(context,30),dpToPx(context,20));
            imageView.setLayoutParams(layoutParamsForImageView);
            imageView.setOnClickListener(clickListener);
            // Padding is given in raw pixels, not dp.
            imageView.setPadding(10,0,0,0);
            imageLoader.displayImage("http://cdnimages.media.example/sdk/cmb.png",imageView);

            headerLinearLayout.addView(imageView);
            headerLinearLayout.addView(textView);
            LinearLayout listView=new LinearLayout(context);
            listView.setOrientation(LinearLayout.VERTICAL);
            listView.setLayoutParams(params);
            linearLayout.addView(headerLinearLayout);
            linearLayout.addView(progressBar);
            linearLayout.addView(listView);

            linearLayout.setPadding(0,0,0,dpToPx(context,5));


            setContentView(linearLayout);
            // Sent only after the layout is set, so AdWallView fills a container that is already
            // on screen.
            sendRequest (listView,placement,query);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void sendRequest(LinearLayout linearLayout, String placement,String query) {

        Log.d("ikn","sendtheRequest2");
        // The AdWallView is not stored; it works only through the container and the callback given
        // to it.
        new AdWallView(context, query, linearLayout, AdType.BLOCK_LISTVIEW, placement, 20,createResponseCallback (linearLayout));


    }

    private ResultCallback<Boolean> createResponseCallback(LinearLayout linearLayout) {
        return new NoOffersCallback(this,linearLayout);
    }
    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; for example, 5dp at
     * density 1.5 is 7.5 + 0.5 = 8.0, giving 8.
     */
    private int dpToPx(Context context,float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
