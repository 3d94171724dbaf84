/*
 * Builds Android ad views for one placement and reports the outcome through a ResultCallback. The
 * full constructor stores the target layout, ad type, product string and item count, then sends
 * one ad request through AdLoader with a ParsedResponseCallback built on this instance.
 * renderLayout reads the ads held in offerList and picks a layout by carouselType. Each layout
 * first creates the shared container field, inside a scroll view added to rootLayout or inside a
 * Dialog, then appends one card per ad, each with a click listener and a scroll listener built on
 * this instance. The card builders share getScreenWidth, toPixels, loadRatingImage,
 * setCurrencySymbol and bindPricing, and load every image through imageLoader. Clicks end in
 * openOffer or openUrl, which insert tracking ids into the target URL's "&optionalParams=" marker
 * and open it with an ACTION_VIEW intent.
 */
package com.nt.sdk.tyroo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nt.sdk.tyroo.callback.ResultCallback;
import com.nt.sdk.tyroo.image.ImageLoader;
import com.nt.sdk.tyroo.model.AdRequest;
import com.nt.sdk.tyroo.model.AdItem;
import com.nt.sdk.tyroo.model.AdResponse;
import com.nt.sdk.tyroo.model.AdWallSettings;
import com.nt.sdk.tyroo.request.AdLoader;
import com.nt.sdk.tyroo.util.AdType;
import com.nt.sdk.tyroo.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one placement. Its fields are filled by the constructors and read later by
 * renderLayout and the card builders, so a constructor must finish before anything is rendered.
 */
public class AdWallView 
{
	/**
	 * Static, so all instances share it. Each constructor replaces it, and the BLOCK_LISTVIEW and
	 * DIALOG_GRIDVIEW layouts attach whichever adapter was created last.
	 */
	private static AdListAdapter gridAdapter;
	/**
	 * Starts as an empty AdResponse in the constructor. buildProducts sends its ad count as the
	 * start index, and renderLayout and refreshVisibleItems index into its ads list by position.
	 */
	AdResponse offerList;
	/**
	 * Holds the most recent dialog made by buildListDialog, showGridDialog or showProductDialog.
	 * showProductDialog cancels it first if it is still showing.
	 */
	Dialog dialog;
	private LinearLayout rootLayout;
	private Context context;
	/**
	 * Sent as the size string of the single AdWallSettings entry. The default of 10 is replaced by
	 * the prodCount argument of the full constructor.
	 */
	private int productCount=10;
	private AdType carouselType;
	private String productUrls;
	/**
	 * Replaced by each of addHorizontalCarousel, addScrollCarousel, buildListDialog and
	 * showGridDialog. renderLayout appends item views to whichever LinearLayout was created last,
	 * so one of these builders must run before its item loop.
	 */
	private LinearLayout container;
	static String TAG="NTAdWallView";	
	/**
	 * renderLayout reports true once a matching layout is built and false when it catches an
	 * exception.
	 */
	ResultCallback<Boolean> callback;//for rendering success callback
	ResultCallback secondaryCallback;
	private ImageLoader imageLoader;
	/**
	 * Zero means the screen size has not been read yet. isOnScreen fills both values once, and
	 * because they are static they keep the first size read for every instance afterwards.
	 */
	private static int screenWidthCache=0;
	private static int screenHeightCache=0;
	/**
	 * -1 means unread. getScreenWidth stores the first width it measures and returns that value
	 * from then on, whatever context is passed later.
	 */
	private static int screenWidth=-1;
	GridView gridView;
	/**
	 * Rough screen test on absolute coordinates. It returns false when the view's right edge or
	 * bottom edge lies left of or above the screen origin, or when its top-left corner lies beyond
	 * the cached screen size. For example, a 200 px wide view at x = -300 ends at -100 and is off
	 * screen, and on a 1080 by 1920 screen a view at (1100, 50) is off screen.
	 */
	public boolean isOnScreen(View view)
	{
		// Keeps -1 unless getLocationOnScreen overwrites both entries.
		int[] location = {-1, -1};
        view.getLocationOnScreen(location);
        if ((location[0] + view.getWidth()) < 0) return false;
        if ((location[1] + view.getHeight()) < 0) return false;

        // The screen size is read only while either cache is still zero, so later calls skip the
        // WindowManager lookup.
        if (screenWidthCache == 0 || screenHeightCache == 0)
        {
            // AppContextHolder.context is set by the constructor. Without it the method returns
            // false and leaves both caches empty, so the next call tries again.
            if (AppContextHolder.context == null)
            	return false;

            Display display = ((WindowManager) (AppContextHolder.context).getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Display.getSize is missing on older platform versions. The NoSuchMethodError branch
            // then falls back to the older getWidth and getHeight calls.
            try
            {
                Point point = new Point();
                display.getSize(point);
                screenWidthCache = point.x;
                screenHeightCache = point.y;
            }
            catch (NoSuchMethodError e)
            {
                screenWidthCache = display.getWidth();
                screenHeightCache = display.getHeight();
            }
        }

        // Only a corner strictly beyond the cached size counts as off screen, so a view whose
        // top-left corner sits exactly at (width, height) still returns true.
        return !(location[0] > screenWidthCache || location[1] > screenHeightCache);
	}
	
	/**
	 * addHorizontalCarousel fills this with the hit rect of the HorizontalScrollView it creates.
	 */
	Rect visibleRect=new Rect();
	/**
	 * Set to true at the start of renderLayout. The constructor resets it to false.
	 */
	boolean isRendering=false;
	/**
	 * loadAds sends a request only while this is false and sets it to true before sending, so an
	 * instance sends no further request while the flag stays set.
	 */
	boolean isLoading=false;
	/**
	 * Each offer is flagged as impressed before it is tracked, so an offer object is reported at
	 * most once however often the grid scrolls. The loop reads the offerList field and covers
	 * positions from the first visible one to the last visible one, both included.
	 */
	void refreshVisibleItems(AdResponse items,GridView gridView)
	{
		if(gridView!=null)
		{
			for(int r=(gridView.getFirstVisiblePosition());r<=gridView.getLastVisiblePosition();r++)
			{
				// Skips positions the grid reports beyond the end of the list. With visible
				// positions 4 to 7 and six ads, only 4 and 5 are checked.
				if(r<offerList.getAds().size())
				{
					// isEnabled works as the already-tracked flag here. It is set before
					// trackItemEvent, so the ad is flagged even if tracking throws.
					if(!offerList.getAds().get(r).isEnabled())
					{
						offerList.getAds().get(r).setEnabled(true);
						Utils.trackItemEvent(offerList.getAds().get(r), TAG);	
					}
				}
			}	
		}
	}

	/**
	 * Puts a fresh horizontal LinearLayout into container, wraps it in a HorizontalScrollView and
	 * appends that to rootLayout. renderLayout then adds the item cards to container, so the cards
	 * scroll sideways as one row.
	 */
	private void addHorizontalCarousel(AdResponse offers)
	{
		// Built with the view's own context, so rootLayout must already be set by the full
		// constructor or the addView call below throws.
		HorizontalScrollView scrollView=new HorizontalScrollView(context);
		scrollView.getHitRect(visibleRect);
		{
			container=new LinearLayout(context);
			container.setOrientation(LinearLayout.HORIZONTAL);
			scrollView.addView(container);
		}      
		rootLayout.addView(scrollView);	
	}
	
	/**
	 * Vertical counterpart of addHorizontalCarousel: a fresh vertical container inside a
	 * ScrollView appended to rootLayout, used by BLOCK_SINGLE, BIGBLOCK_SINGLE and
	 * NEWSFEED_LISTVIEW.
	 */
	private void addScrollCarousel(AdResponse offers)
	{
		ScrollView scrollView=new ScrollView(context);
		{
			container=new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);
			scrollView.addView(container);
		}      
		rootLayout.addView(scrollView);	
	}
	
	/**
	 * Builds a titled Dialog whose content is a ScrollView holding a new vertical container. It
	 * does not touch rootLayout, so the cards appear only in the dialog.
	 */
	private void buildListDialog()
	{
		dialog=new Dialog(context);
        dialog.setTitle("CHECKOUT THESE OFFERS");
        ScrollView parent=new ScrollView(context);
    	{
    		container=new LinearLayout(context);
        	container.setOrientation(LinearLayout.VERTICAL);
        	parent.addView(container);
    	}
        dialog.setContentView(parent);
	}
	
	/**
	 * Builds a dialog whose content is a two-column GridView fed by the shared gridAdapter, sizes
	 * the window and shows it. Unlike the other layouts it adds no cards to container; the adapter
	 * supplies the item views.
	 */
	private void showGridDialog()
	{
		dialog=new Dialog(context);
		// requestWindowFeature has to come before setContentView, which the code keeps.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle("CHECKOUT THESE OFFERS");
        ScrollView parent=new ScrollView(context);
    	{
    		container=new LinearLayout(context);
        	container.setOrientation(LinearLayout.VERTICAL);
    		
    		//GridView
    		{
    			gridView=new GridView(context);
    			gridView.setFocusable(false);
    			gridView.setNumColumns(2);
    			gridView.setPadding(0, 10, 0, 10);
    			gridView.setGravity(Gravity.CENTER);
    			gridView.setVerticalSpacing(5);
    			// Spacing is in pixels, so -3 pulls the two columns 3 px closer together.
    			gridView.setHorizontalSpacing(-3);
    			// The adapter gets offerList before it is attached, so the grid's first layout
    			// already sees the ads.
    			gridAdapter.setItems(offerList);
    			gridView.setAdapter(gridAdapter);
    			container.addView(gridView);
    		}
    		//GridView
        	
        	parent.addView(container);
    	}
        dialog.setContentView(parent);
        
	        // Called after setContentView. 320 by 1000 dp becomes 640 by 2000 px at density 2
	        // through toPixels.
	        dialog.getWindow().setLayout(toPixels(context,320), toPixels(context,1000));
	        
        
        dialog.show();
	}
	/**
	 * Adds one tappable banner image under rootLayout, as wide as the screen and a third as tall;
	 * a 1080 px screen gives 1080 by 360 px. FIT_XY stretches the image to that box whatever its
	 * own aspect ratio. The image comes from a fixed address, not from offerList.
	 */
	private void addBanner()
	{
		final ImageView bannerImage = new ImageView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getScreenWidth(context),(getScreenWidth(context))/3);
		lp.topMargin=toPixels(context,5);
		bannerImage.setLayoutParams(lp);
		// The tap goes to a DismissClickListener built on this instance.
		bannerImage.setOnClickListener(createBannerClickListener());
		bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage("http://cdnimages.adnetwork.example/sdk/bannertab.jpg",bannerImage);
		rootLayout.addView(bannerImage);	
	}
	/**
	 * Hears each tap on the BANNER type's banner, with true.
	 */
	public void setSecondaryCallback(ResultCallback<Boolean> secondaryCallback)
	{
		this.secondaryCallback=secondaryCallback;
	}
	/**
	 * Returns a new listener on each call, holding a reference to this view.
	 */
	private View.OnClickListener createBannerClickListener()
	{
		return new DismissClickListener(this);
		
	}
	/**
	 * Shows one ad as a full product card in a new title-less dialog. Any dialog still showing
	 * from the dialog field is cancelled first, so at most one dialog from this field is on
	 * screen. The dialog uses the context passed in, but the card's views are built with the field
	 * context.
	 */
	void showProductDialog(Context context,AdItem currItem)
	{
		if(dialog!=null && dialog.isShowing())
		{
			dialog.cancel();
		}
		this.dialog=new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 // buildDialogProductCard reads the item's image, product and price attributes, so those
		 // must be non-null.
		 RelativeLayout card=buildDialogProductCard(currItem);
		  dialog.setContentView(card);
  	  		dialog.show();
	}

	/**
	 * Light constructor. It does not set rootLayout, carouselType, callback or productUrls, so
	 * renderLayout and loadAds need the full constructor.
	 */
	public AdWallView(Context ctx)
	{
		this.context=ctx;
		// Stores the application context in a shared holder. isOnScreen and buildRequest read it
		// from there, so no request is built before this line has run.
		AppContextHolder.context=ctx.getApplicationContext();
		isRendering=false;
		// Replaces the static adapter for every instance, not just this one.
		gridAdapter=new AdListAdapter(this,ctx);
		// An empty response, so the first request's start index is 0.
		offerList=new AdResponse();
		imageLoader=new ImageLoader(this.context);
	}
	/**
	 * Sets every field before loadAds runs, because buildRequest reads productUrls and
	 * productCount and the request is sent from inside this constructor.
	 */
	public AdWallView(Context ctx,String categoryList,LinearLayout rootLayout,AdType adCarouselType,String products,int prodCount,ResultCallback<Boolean> callback)
	{
		// Runs first so offerList, imageLoader and the application context exist before the
		// request is built.
		this(ctx);
		// Passes the product string to Utils before the request goes out.
		Utils.setAdGroupId(products);
		productUrls=products;
		this.rootLayout=rootLayout;
		this.carouselType=adCarouselType;
		this.productCount=prodCount;
		this.callback=callback;
		loadAds(ctx,categoryList);
	}
	/**
	 * The guard allows one request at a time. The request uses the field context, while the
	 * context argument goes only to the response callback.
	 */
	private void loadAds(Context context,String categoryList)
	{		
		if(!isLoading)
		{
			isLoading=true;
			new AdLoader(this.context).requestAds(buildRequest(categoryList), createCallback(context));
		}
		
	}

	/**
	 * Fills an AdRequest with session and device details, the contextual tags and the product
	 * entries from buildProducts. The package name comes from the application context stored by
	 * the constructor.
	 */
	private AdRequest buildRequest(String categoryList) 
	{
		//create ad request
		AdRequest adRequest=new AdRequest();
		adRequest.setHashCode(Utils.getSessionKey());
		adRequest.setDeviceLanguage("IN");
		// The first entry is sent as the device X value and the second as the device Y value.
		int[] screenSize=Utils.readScreenSize(context);
		
		adRequest.setDeviceX(String.valueOf(screenSize[0]));
		adRequest.setDeviceY(String.valueOf(screenSize[1]));
		adRequest.setPackageName(AppContextHolder.context.getPackageName());
		
		adRequest.setIsMobile("true");
		adRequest.setRequestSource("SDK");
		adRequest.setApiVersion("3");
		adRequest.setSecondaryHash(Utils.getAdIdString());
		// The categoryList string is passed through unchanged, so null or empty input is sent as
		// it is.
		adRequest.setContextualTags(categoryList);
	
		//This adds a product
		adRequest.setAds(buildProducts());
		return adRequest;
	}
	/**
	 * Always returns a list with exactly one entry, built from the whole productUrls string, which
	 * must be non-null because toString is called on it. Repeat sending is off and the ad-wall
	 * flag is sent as "false".
	 */
	private List<AdWallSettings> buildProducts()
	{
		List<AdWallSettings> products=new ArrayList<AdWallSettings>();
		String url=productUrls.toString();
		List<String> items=new ArrayList<String>();
		items.add(url);
		for(String item:items)
		{
			AdWallSettings product=new AdWallSettings();
			product.setAdViewId(item);
			product.setIsAdWall("false");
			product.setSendRepeat(false);
  	    	product.setSize(String.valueOf(productCount));
			// With no ads held yet the offset is "0". If ten ads are already held it is "10", so
			// the next page starts after them.
			product.setStartIndex(String.valueOf(offerList.getAds().size()));//WE SEND THEM AS OFFSET AS NUMBER OF ITEMS ALREADY RETURNED
			products.add(product);
		}
		return products;
	}
	/**
	 * The returned callback holds this instance and the context from loadAds.
	 */
	private ResultCallback<String> createCallback(final Context context)
	{
		return new ParsedResponseCallback(this,context);
	}
	/**
	 * Builds the views for carouselType from the ads now in offerList, then reports the result.
	 * Types are compared by name, ignoring case, in a fixed order, and the first match wins. If no
	 * type matches, nothing is built and the callback is not called, but the group event is still
	 * tracked. Any exception thrown while building is printed and reported as false.
	 */
	void renderLayout(Context context)
	{
		try
		{
			isRendering=true;
			// carouselType must be set; a null value throws here, and the catch reports false.
			if(carouselType.getTypeName().equalsIgnoreCase(AdType.NEWSFEED_CAROUSEL.getTypeName()))
			{
				// Creates the container that this loop fills; without it the loop would append to
				// an older container or to null.
				addHorizontalCarousel(offerList);
				for(int l=0;l<offerList.getAds().size();l++)
				{
					// Offers of type "product", ignoring case, get a list-row layout and every
					// other type gets the grid-row layout. getOfferType must be non-null.
					if(offerList.getAds().get(l).getOfferType().equalsIgnoreCase("product"))
					{
						final RelativeLayout itemTemp=buildListItem(offerList.getAds().get(l));	
						{
							// The tag holds the ad's index in offerList. The container's own tag
							// ends up holding the last index added.
							itemTemp.setTag(l);
							// A listener object per item, built on this instance and the item
							// view, is registered with the item's view tree observer.
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollViewImpressionListener(this,itemTemp));
							// The listener carries the index l, so a click can find its ad in
							// offerList.
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							container.addView(itemTemp);
							container.setTag(l);
						}
					}
					else
					{
						final RelativeLayout itemTemp=buildGridItem(offerList.getAds().get(l));
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollItemImpressionListener(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);
						}
					}
					
				}
				// Reported only after every ad has been added; an exception part way through skips
				// this and reports false instead.
				callback.onResult(true);
			}
			else if(carouselType.getTypeName().equalsIgnoreCase(AdType.BLOCK_CAROUSEL.getTypeName()))
			{
				// Horizontal row of block cards: buildBlockCard for products, buildBlockListCard
				// for other offers, each with its own listener class.
				addHorizontalCarousel(offerList);
				for(int l=0;l<offerList.getAds().size();l++)
				{
					if(offerList.getAds().get(l).getOfferType().equalsIgnoreCase("product"))
					{
						final LinearLayout itemTemp=buildBlockCard(offerList.getAds().get(l));
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollBlockImpressionListener(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);
						}
					}
					else
					{
						final LinearLayout itemTemp=buildBlockListCard(offerList.getAds().get(l));
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollTileImpressionListener(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);
						}
					}
					
				}
				callback.onResult(true);
			}
			else if(carouselType.getTypeName().equalsIgnoreCase(AdType.MEDIUM_BLOCK_CAROUSEL.getTypeName()))
			{
				// Same row as BLOCK_CAROUSEL, but with the sized builders at a 180 by 200 dp
				// image.
				addHorizontalCarousel(offerList);
				for(int l=0;l<offerList.getAds().size();l++)
				{
					if(offerList.getAds().get(l).getOfferType().equalsIgnoreCase("product"))
					{
						final LinearLayout itemTemp=buildSizedCard(offerList.getAds().get(l),180f,200f);
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollCardImpressionListener(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);
						}
					}
					else
					{
						final LinearLayout itemTemp=buildSizedListCard(offerList.getAds().get(l),180f,200f);		
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollSlotImpressionListener(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);	
						}	
					}
					
				}
				callback.onResult(true);
			}
			else if(carouselType.getTypeName().equalsIgnoreCase(AdType.BLOCK_LISTVIEW.getTypeName()))
			{
	    			// Adds a two-column GridView straight to rootLayout, with no scroll view or
	    			// container around it, using the same settings as showGridDialog. The grid's
	    			// cells come from the shared adapter, not from this class's card builders.
	    			gridView=new GridView(context);
	    			gridView.setFocusable(false);
	    			gridView.setNumColumns(2);
	    			gridView.setPadding(0, 10, 0, 10);
	    			gridView.setGravity(Gravity.CENTER);
	    			gridView.setVerticalSpacing(5);
	    			gridView.setHorizontalSpacing(-3);
	    			gridAdapter.setItems(offerList);
	    			gridView.setAdapter(gridAdapter);
	    			this.rootLayout.addView(gridView);
				
	    			callback.onResult(true);
			}
			else if(carouselType.getTypeName().equalsIgnoreCase(AdType.BLOCK_SINGLE.getTypeName()))
			{
				// Vertical list using the sized builders at a 100 by 100 dp image.
				addScrollCarousel(offerList);
				for(int l=0;l<offerList.getAds().size();l++)
				{
					if(offerList.getAds().get(l).getOfferType().equalsIgnoreCase("product"))
					{
						final LinearLayout itemTemp=buildSizedCard(offerList.getAds().get(l),100f,100f);
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollMonitor(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);
						}
					}
					else
					{
						final LinearLayout itemTemp=buildSizedListCard(offerList.getAds().get(l),100f,100f);		
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollEventTracker(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);	
						}	
					}
					
				}
				callback.onResult(true);
			}
			else if(carouselType.getTypeName().equalsIgnoreCase(AdType.BIGBLOCK_SINGLE.getTypeName()))
			{
				// Vertical list using the sized builders at a 350 by 510 dp image.
				addScrollCarousel(offerList);
				for(int l=0;l<offerList.getAds().size();l++)
				{
					if(offerList.getAds().get(l).getOfferType().equalsIgnoreCase("product"))
					{
						final LinearLayout itemTemp=buildSizedCard(offerList.getAds().get(l),350f,510f);
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollAdTracker(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);
						}
					}
					else
					{
						final LinearLayout itemTemp=buildSizedListCard(offerList.getAds().get(l),350f,510f);		
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollExposureTracker(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);	
						}	
					}
					
				}
				callback.onResult(true);
			}
			else if(carouselType.getTypeName().equalsIgnoreCase(AdType.NEWSFEED_LISTVIEW.getTypeName()))
			{
				// Same rows as NEWSFEED_CAROUSEL, but stacked in a vertical ScrollView instead of
				// a horizontal one.
				addScrollCarousel(offerList);
				for(int l=0;l<offerList.getAds().size();l++)
				{
					if(offerList.getAds().get(l).getOfferType().equalsIgnoreCase("product"))
					{
						final RelativeLayout itemTemp=buildListItem(offerList.getAds().get(l));	
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollImpressionTracker(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);
						}
					}
					else
					{
						final RelativeLayout itemTemp=buildGridItem(offerList.getAds().get(l));
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollReportTracker(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);
						}
					}
					
				}
				callback.onResult(true);
			}
			else if(carouselType.getTypeName().equalsIgnoreCase(AdType.DIALOG_LISTVIEW.getTypeName()))
			{
				// buildListDialog only builds the dialog. It is shown below, after the loop has
				// filled its container.
				buildListDialog();
	            // Appends the rows to the container inside the dialog, not to rootLayout.
	            for(int l=0;l<offerList.getAds().size();l++)
				{
					if(offerList.getAds().get(l).getOfferType().equalsIgnoreCase("product"))
					{
						final RelativeLayout itemTemp=buildListItem(offerList.getAds().get(l));	
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollViewabilityTracker(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);
						}
					}
					else
					{
						final RelativeLayout itemTemp=buildGridItem(offerList.getAds().get(l));
						{
							itemTemp.setOnClickListener(createItemClickListener(context,l));
							itemTemp.setTag(l);
							itemTemp.getViewTreeObserver().addOnScrollChangedListener(new ScrollVisibilityWatcher(this,itemTemp));
							container.addView(itemTemp);
							container.setTag(l);
						}
					}
					
				}
			
				
				// Shown only after every row has been added.
				dialog.show();
	            callback.onResult(true);
			} 
			else if(carouselType.getTypeName().equalsIgnoreCase(AdType.DIALOG_GRIDVIEW.getTypeName()))
			{
			   	// The cells come from gridAdapter, which showGridDialog has already loaded with
			   	// offerList, so no item loop runs here.
			   	showGridDialog();
			   	dialog.show();
				callback.onResult(true);
			}
			else if(carouselType.getTypeName().equalsIgnoreCase(AdType.BANNER.getTypeName()))
			{
				// The banner uses none of the ads in offerList.
				addBanner();
				callback.onResult(true);
			}
			// Runs after whichever branch matched, and also when none did.
			Utils.trackGroupEvent(offerList,TAG);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			callback.onResult(false);
		}
		
	}
	/**
	 * Builds one row for non-product offers: image on the left, title, text and rating image
	 * beside it, and a price box on the right. The light-gray outer layout shows as a 1 dp border
	 * around the white inner one. The ids 1 to 4 only need to differ within this row, because the
	 * RIGHT_OF and BELOW rules below refer to them.
	 */
	private RelativeLayout buildGridItem(AdItem mItem)
	{
			int fullwidth=getScreenWidth(context);
			int contentpadding=5;
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout content=new RelativeLayout(this.context);
			content.setLayoutParams(rparams);
			content.setBackgroundColor(Color.LTGRAY);
			{
					RelativeLayout.LayoutParams cparam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					cparam.setMargins(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
					RelativeLayout inner=new RelativeLayout(this.context);
					inner.setLayoutParams(cparam);
					inner.setBackgroundColor(Color.WHITE);
					content.addView(inner);
				{
						//FINCOMPARE
						RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						// Margins of 5 dp on three sides and 2 dp on the right, all converted with
						// toPixels.
						imageparams.setMargins(toPixels(context,contentpadding), toPixels(context,contentpadding), toPixels(context,2), toPixels(context,contentpadding));
							RelativeLayout layout=new RelativeLayout(this.context);
							layout.setLayoutParams(imageparams);
							layout.setBackgroundColor(Color.LTGRAY);
							// The 1 dp padding on a light-gray frame around a white layout draws a
							// thin border around the image.
							layout.setPadding(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
							RelativeLayout layoutinner=new RelativeLayout(this.context);
							layoutinner.setBackgroundColor(Color.WHITE);
							// A quarter of the screen wide and 75 dp tall; on a 1080 px screen the
							// image is 270 px wide.
							LinearLayout.LayoutParams mainimageparams=new LinearLayout.LayoutParams(fullwidth/4,toPixels(context,75));
							ImageView mainImage=new ImageView(this.context);
							mainImage.setLayoutParams(mainimageparams);
							mainImage.setPadding(toPixels(context,2),toPixels(context,2) , toPixels(context,2),toPixels(context,2));
							layoutinner.addView(mainImage);
						layout.addView(layoutinner);
						layout.setId(1);
						inner.addView(layout);
							{String mainImageUrl=mItem.getImageAttributes().getDirectImageUrl();
								imageLoader.displayImage(mainImageUrl, mainImage);}
						//FINCOMPARE
					
					
						//MAIN TITLE
						RelativeLayout.LayoutParams titleparams = new RelativeLayout.LayoutParams(fullwidth/2,LinearLayout.LayoutParams.WRAP_CONTENT);
						titleparams.setMargins(toPixels(context,contentpadding), toPixels(context,contentpadding),toPixels(context,1), toPixels(context,1));
						// Places the title to the right of the image frame with id 1.
						titleparams.addRule(RelativeLayout.RIGHT_OF,1);
						TextView mainTitle=new TextView(this.context);
						mainTitle.setText(mItem.getAppAttributes().getTitle());
						mainTitle.setLayoutParams(titleparams);
						mainTitle.setId(2);
						mainTitle.setMaxLines(1);
						inner.addView(mainTitle);
						//MAIN TITLE
					
						//MAIN DESC

						RelativeLayout.LayoutParams descparams = new RelativeLayout.LayoutParams(fullwidth/2,LinearLayout.LayoutParams.WRAP_CONTENT);
						descparams.setMargins(toPixels(context,contentpadding), toPixels(context,1),toPixels(context,1), toPixels(context,2));
						descparams.addRule(RelativeLayout.RIGHT_OF,1);
						// Under the title, which has id 2, and still to the right of the image.
						descparams.addRule(RelativeLayout.BELOW,2);
						TextView mainDesc=new TextView(this.context);
						mainDesc.setLayoutParams(descparams);
						mainDesc.setId(3);
						mainDesc.setMaxLines(2);
						// An empty cashback shows the offer description and "FREE" in the price box.
						// Any other cashback is put into the talk-time text. getCashback must not
						// return null, because toString is called on it.
						if(mItem.getProductAttributes().getCashback().toString().equalsIgnoreCase(""))
						{
							mainDesc.setText(mItem.getAppAttributes().getSubtitle());
						}
						else
						mainDesc.setText("Click to earn ₹ %rupee% free talk time".replace("%rupee%", mItem.getProductAttributes().getCashback()));
						inner.addView(mainDesc);
						//MAIN DESC
					
						//MAIN RATING
						RelativeLayout.LayoutParams ratingcount = new RelativeLayout.LayoutParams(toPixels(context,50),toPixels(context,15));
						ratingcount.addRule(RelativeLayout.BELOW,3);
						ratingcount.addRule(RelativeLayout.RIGHT_OF,1);
						ratingcount.setMargins(toPixels(context,contentpadding),toPixels(context,2),toPixels(context,2),0);
						ImageView ratingView=new ImageView(this.context);
						ratingView.setLayoutParams(ratingcount);
						ratingView.setId(4);
						inner.addView(ratingView);
						loadRatingImage(mItem.getAppAttributes().getRating(),ratingView);
						//MAIN RATING
						//MAIN PRICE
						RelativeLayout.LayoutParams priceparams = new RelativeLayout.LayoutParams(fullwidth/8,toPixels(context,30));
						// Pinned to the right edge and to the right of the title, so the box takes
						// the space between them. It is an eighth of the screen wide, 135 px on a
						// 1080 px screen.
						priceparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						priceparams.addRule(RelativeLayout.RIGHT_OF,2);
						priceparams.setMargins(0,toPixels(context,contentpadding),toPixels(context,2),0);
						TextView mainPrice=new TextView(this.context);
						mainPrice.setLayoutParams(priceparams);
						mainPrice.setTextColor(Color.WHITE);
						mainPrice.setTypeface(Typeface.SANS_SERIF);
						mainPrice.setGravity(Gravity.CENTER);
						// The same empty-cashback test as above, so text and price box always
						// agree.
						if(mItem.getProductAttributes().getCashback().toString().equalsIgnoreCase(""))
						{
							mainPrice.setText("FREE");
						}
						else
						{
							// setCurrencySymbol replaces the text and append adds the cashback
							// after it; in the other order the cashback would be overwritten.
							setCurrencySymbol(mainPrice, mItem.getProductAttributes().getCurrency());
							mainPrice.append(mItem.getProductAttributes().getCashback().toString());
						}
						int color = Color.parseColor("#101e36");
						mainPrice.setBackgroundColor(color);
						inner.addView(mainPrice);
					}		
			}
			return content;
	}
	/**
	 * Measures the default display's width once and caches it in the static field, so the first
	 * caller's context decides the value for the whole process. A 1080 by 1920 screen gives 1080
	 * on every later call.
	 */
	public static int getScreenWidth(Context current)
	{
		if (screenWidth == -1)
		{
			Display display =((WindowManager)current.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
		}

		return screenWidth;
	}
	
    /**
     * Builds one row for product offers: image frame (id 1), product name (id 2), a price line of
     * symbol, price, symbol and price (ids 4 to 7), a brand image at the right (id 8) and a
     * discount text below it (id 9). The views are then passed to bindPricing, which decides which
     * of them show prices, the discount or the description.
     */
    private RelativeLayout buildListItem(AdItem mItem)
    {
			int fullwidth=getScreenWidth(context);
			android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			RelativeLayout content = new RelativeLayout(this.context);
			content.setLayoutParams(params);
			content.setBackgroundColor(Color.LTGRAY);
			{
				android.widget.RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params2.setMargins(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
				RelativeLayout inner = new RelativeLayout(this.context);
				inner.setLayoutParams(params2);
				inner.setBackgroundColor(Color.WHITE);
				content.addView(inner);
				{
					// FINCOMPARE
					android.widget.RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					imageparams.setMargins(toPixels(context,5), toPixels(context,5), toPixels(context,2), toPixels(context,5));
					RelativeLayout imageFrame = new RelativeLayout(this.context);
					imageFrame.setLayoutParams(imageparams);
					imageFrame.setBackgroundColor(Color.LTGRAY);
					imageFrame.setPadding(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
					RelativeLayout layout = new RelativeLayout(this.context);
					layout.setBackgroundColor(Color.WHITE);
					// A quarter of the screen wide and 75 dp tall, the same size as in
					// buildGridItem.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(fullwidth/4, toPixels(context,75));
					ImageView mainImage = new ImageView(this.context);
					mainImage.setLayoutParams(lp);
					mainImage.setPadding(toPixels(context,2), toPixels(context,2), toPixels(context,2), toPixels(context,2));
					layout.addView(mainImage);
					imageFrame.addView(layout);
					imageFrame.setId(1);
					inner.addView(imageFrame);
					{String mainImageUrl=mItem.getImageAttributes().getDirectImageUrl();
						imageLoader.displayImage(mainImageUrl, mainImage);}
					// FINCOMPARE
					// MAIN TITLE
					android.widget.RelativeLayout.LayoutParams title = new RelativeLayout.LayoutParams(
							fullwidth/3, LayoutParams.WRAP_CONTENT);
					title.setMargins(toPixels(context,5), toPixels(context,5), toPixels(context,1), toPixels(context,2));
					title.addRule(RelativeLayout.RIGHT_OF, 1);
					TextView titleTextView = new TextView(this.context);
					titleTextView.setText(mItem.getProductAttributes().getName());
					titleTextView.setLayoutParams(title);
					titleTextView.setId(2);
					titleTextView.setMaxLines(2);
					
					inner.addView(titleTextView);
					// MAIN TITLE
					//MAIN BRAND TITLE
					android.widget.RelativeLayout.LayoutParams brandparams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					brandparams.setMargins(toPixels(context,5), toPixels(context,1), toPixels(context,1), toPixels(context,2));
					brandparams.addRule(RelativeLayout.RIGHT_OF, 1);
					brandparams.addRule(RelativeLayout.BELOW, 2);
					TextView brandTextView = new TextView(this.context);
					
					// This view shows the symbol of the first price and is passed to bindPricing
					// as the actual symbol view.
					setCurrencySymbol(brandTextView,mItem.getProductAttributes().getCurrency());
					
					brandTextView.setLayoutParams(brandparams);
					brandTextView.setId(4);
					inner.addView(brandTextView);
					
					android.widget.RelativeLayout.LayoutParams pricebrandparams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// Chains the price line from left to right: id 5 to the right of id 4, then 6
					// to the right of 5 and 7 to the right of 6, all below the title.
					pricebrandparams.addRule(RelativeLayout.RIGHT_OF, 4);
					pricebrandparams.addRule(RelativeLayout.BELOW, 2);
					
					TextView pricebrandTextView = new TextView(this.context);
					pricebrandTextView.setLayoutParams(pricebrandparams);
					pricebrandTextView.setId(5);
											
					inner.addView(pricebrandTextView);
					
					// MAIN DESC
					android.widget.RelativeLayout.LayoutParams desc = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					desc.setMargins(toPixels(context,5), toPixels(context,1), toPixels(context,1), toPixels(context,1));
					desc.addRule(RelativeLayout.BELOW, 2);
					desc.addRule(RelativeLayout.RIGHT_OF, 5);
					TextView descTextView = new TextView(this.context);
					// Second currency symbol, placed before the sale price; bindPricing treats it
					// as the special symbol view.
					setCurrencySymbol(descTextView, mItem.getProductAttributes().getCurrency());
					descTextView.setLayoutParams(desc);
					descTextView.setId(6);
					inner.addView(descTextView);
					// MAIN DESC
					// MAIN PRICE
					android.widget.RelativeLayout.LayoutParams pricep = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					pricep.addRule(RelativeLayout.BELOW, 2);
					pricep.addRule(RelativeLayout.RIGHT_OF, 6);
					TextView pTextView = new TextView(this.context);
					pTextView.setLayoutParams(pricep);
					pTextView.setId(7);
					inner.addView(pTextView);
					// MAIN PRICE
					
					// BOXED DISCOUNT
					android.widget.RelativeLayout.LayoutParams boxedDiscountparams = new RelativeLayout.LayoutParams(
							fullwidth/6, toPixels(context,30));
					boxedDiscountparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					boxedDiscountparams.addRule(RelativeLayout.RIGHT_OF, 2);
					boxedDiscountparams.setMargins(0, toPixels(context,5), toPixels(context,2), 0);
					ImageView boxedDiscountView = new ImageView(this.context);
					boxedDiscountView.setLayoutParams(boxedDiscountparams);
					boxedDiscountView.setId(8);
					inner.addView(boxedDiscountView);
					{String logoUrl=mItem.getProductAttributes().getBrand();
						imageLoader.displayImage(logoUrl, boxedDiscountView);}
										
					// BOXED DISCOUNT
					// MAIN PRICE
					android.widget.RelativeLayout.LayoutParams page = new RelativeLayout.LayoutParams(
							fullwidth/4, LayoutParams.WRAP_CONTENT);
					page.setMargins(toPixels(context,5), toPixels(context,8), toPixels(context,1), toPixels(context,2));
					page.addRule(RelativeLayout.RIGHT_OF, 2);
					page.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					// The discount text sits below the brand image with id 8 and is limited to one
					// line.
					page.addRule(RelativeLayout.BELOW, 8);
					TextView pageTextview = new TextView(this.context);
					pageTextview.setTextColor(Color.RED);
					pageTextview.setLayoutParams(page);
					pageTextview.setId(9);
					pageTextview.setMaxLines(1);
					inner.addView(pageTextview);
					// MAIN PRICE
					
					String actualPrice=mItem.getProductAttributes().getActualPrice();
					String specialPrice=mItem.getProductAttributes().getSpecialPrice();
					String discountPercent=mItem.getProductAttributes().getDiscountPercent();
					// Order matters: view 5 becomes the actual price view, 7 the sale price, 9 the
					// discount, 4 and 6 the two symbols; specialPrice comes before actualPrice in
					// the arguments. false lets the description replace the price line when
					// neither price is set.
					bindPricing(pricebrandTextView,pTextView,pageTextview,brandTextView,descTextView,specialPrice,actualPrice,discountPercent,mItem.getProductAttributes().getDescription(), false);
				}
			}
			return content;
	}
	/**
	 * Builds a vertical product card: brand image on top, main image half the screen wide and 200
	 * dp tall, then a price row filled by bindPricing. It has the same layout as buildBlockCard
	 * apart from the main image width and the red discount text.
	 */
	final LinearLayout buildCompactCard(AdItem mItem)
	{
		
			int fullwidth=getScreenWidth(context);
			LinearLayout rootLayout=new LinearLayout(context);
			rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			rootLayout.setPadding(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
			rootLayout.setOrientation(LinearLayout.VERTICAL);  
				LinearLayout carouselitem=new LinearLayout(context);
				// Wrap-content sizes let the card take the width of its widest child, the
				// half-screen main image.
				carouselitem.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
				carouselitem.setPadding(toPixels(context,3),toPixels(context,1), toPixels(context,3), toPixels(context,1));
				carouselitem.setOrientation(LinearLayout.VERTICAL);
				carouselitem.setBackgroundColor(Color.parseColor("#f6f6f6"));
					
					LinearLayout innerLayout=new LinearLayout(context);
					innerLayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
					innerLayout.setOrientation(LinearLayout.VERTICAL);
					innerLayout.setBackgroundColor(Color.WHITE);
				carouselitem.addView(innerLayout);
					//TOPPRICE
				{
					LinearLayout.LayoutParams toprateparams = new LinearLayout.LayoutParams(fullwidth/4, toPixels(context,30));
					ImageView girdImageviewRating=new ImageView(context);
					girdImageviewRating.setLayoutParams(toprateparams);
					innerLayout.addView(girdImageviewRating);
					{String rateImageUrl=mItem.getProductAttributes().getBrand();
					imageLoader.displayImage(rateImageUrl, girdImageviewRating);}
				}
					//TOPPRICE
					
					//MAINIMAGE
				{
					// Half the screen wide, 540 px on a 1080 px screen, and 200 dp tall.
					LinearLayout.LayoutParams gridparams = new LinearLayout.LayoutParams(fullwidth/2, toPixels(context,200));
					ImageView girdImageview=new ImageView(context);
					girdImageview.setLayoutParams(gridparams);
					girdImageview.setPadding(toPixels(context,2), toPixels(context,2), toPixels(context,2), toPixels(context,2));
					innerLayout.addView(girdImageview);
					{String gridImageUrl=mItem.getImageAttributes().getDirectImageUrl();
					imageLoader.displayImage(gridImageUrl, girdImageview);}
				}
					//MAINIMAGE
					
					//TOPPRICE
				RelativeLayout.LayoutParams toppriceparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, toPixels(context,50));
				toppriceparams.setMargins(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
				RelativeLayout topprice=new RelativeLayout(context);
				topprice.setLayoutParams(toppriceparams);
				topprice.setBackgroundColor(Color.WHITE);
				innerLayout.addView(topprice);
				{
					RelativeLayout.LayoutParams symbolparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					symbolparams.setMargins(toPixels(context,5), toPixels(context,1), toPixels(context,1), toPixels(context,0));
					TextView symbol=new TextView(context);		
					setCurrencySymbol(symbol,mItem.getProductAttributes().getCurrency());
					symbol.setMaxLines(2);
					symbol.setTextColor(Color.BLACK);
					symbol.setLayoutParams(symbolparams);
					symbol.setId(4);
					topprice.addView(symbol);
					
					RelativeLayout.LayoutParams pricebaseparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					// Chained by id: 5 to the right of 4, 6 to the right of 5 and 7 to the right
					// of 6, with the discount (9) below the first symbol.
					pricebaseparams.addRule(RelativeLayout.RIGHT_OF, 4);
					final TextView priceFinalTextView=new TextView(context);
					priceFinalTextView.setLayoutParams(pricebaseparams);
					priceFinalTextView.setTextColor(Color.BLACK);
					priceFinalTextView.setId(5);
					topprice.addView(priceFinalTextView);
					
					RelativeLayout.LayoutParams symbolpresentparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					symbolpresentparams.addRule(RelativeLayout.RIGHT_OF, 5);
					symbolpresentparams.setMargins(toPixels(context,5), toPixels(context,1), toPixels(context,1), toPixels(context,1));
					TextView symbolprice=new TextView(context);
					setCurrencySymbol(symbolprice, mItem.getProductAttributes().getCurrency());
					symbolprice.setTextColor(Color.BLACK);
					symbolprice.setLayoutParams(symbolpresentparams);
					symbolprice.setId(6);
					topprice.addView(symbolprice);
					
					
					RelativeLayout.LayoutParams priceparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					priceparams.addRule(RelativeLayout.RIGHT_OF, 6);
					final TextView priceTextView=new TextView(context);	
					priceTextView.setTextColor(Color.BLACK);
					priceTextView.setLayoutParams(priceparams);
					priceTextView.setId(7);
					topprice.addView(priceTextView);
					
					RelativeLayout.LayoutParams discountparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					discountparams.setMargins(toPixels(context,5), toPixels(context,0), toPixels(context,1), toPixels(context,2));
					discountparams.addRule(RelativeLayout.BELOW, 4);
					final TextView discount=new TextView(context);		
					discount.setTextColor(Color.RED);
					discount.setLayoutParams(discountparams);
					discount.setId(9);
					discount.setMaxLines(1);
					topprice.addView(discount);	
					
					String actualPrice=mItem.getProductAttributes().getActualPrice();
					String specialPrice=mItem.getProductAttributes().getSpecialPrice();
					String discountPercent=mItem.getProductAttributes().getDiscountPercent();								
					// The two symbol views go in as the actual and special symbol views. With no
					// usable price, the first one is reused to show the description.
					bindPricing(priceFinalTextView,priceTextView,discount,symbol,symbolprice,specialPrice,actualPrice,discountPercent,mItem.getProductAttributes().getDescription(),false);
				}
					//TOPPRICE
					
		rootLayout.addView(carouselitem);
			
		return rootLayout;
	}
	/**
	 * Builds a vertical card for non-product offers: the app title in capitals, the main image
	 * half the screen wide, and a dark strip with the offer text and a rating image. The cashback
	 * test picks the strip text just as in buildGridItem.
	 */
	final LinearLayout buildListCard(AdItem mItem)
	{	
			int fullwidth=getScreenWidth(context);
			LinearLayout rootLayout=new LinearLayout(context);
			rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			
				LinearLayout carouselitem=new LinearLayout(context);
				carouselitem.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
				carouselitem.setPadding(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
				carouselitem.setOrientation(LinearLayout.VERTICAL);
				carouselitem.setBackgroundColor(Color.parseColor("#33b5e5"));
					
					LinearLayout innerLayout=new LinearLayout(context);
					innerLayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
					innerLayout.setOrientation(LinearLayout.VERTICAL);
					innerLayout.setBackgroundColor(Color.WHITE);
				carouselitem.addView(innerLayout);
					//TOPPRICE
				{
					android.widget.AbsListView.LayoutParams toprateparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,toPixels(context,30));
					TextView topTextView=new TextView(context);
					topTextView.setPadding(toPixels(context,5), toPixels(context,2), toPixels(context,2), toPixels(context,2));
					topTextView.setTextColor(Color.parseColor("#000000"));
					topTextView.setTypeface(Typeface.SANS_SERIF);
					topTextView.setMaxLines(1);
					// setTextSize reads its argument as sp, so the pixel value from toPixels is
					// scaled again; at density 2 the 6 becomes 12 sp.
					topTextView.setTextSize(toPixels(context,6));
					topTextView.setLayoutParams(toprateparams);
					// getTitle must be non-null, or toUpperCase throws and renderLayout reports
					// false.
					topTextView.setText(mItem.getAppAttributes().getTitle().toUpperCase());
					innerLayout.addView(topTextView);
				}
					//TOPPRICE
					
					//MAINIMAGE
				{
					android.widget.AbsListView.LayoutParams gridparams = new AbsListView.LayoutParams(fullwidth/2, toPixels(context,200));
					ImageView girdImageview=new ImageView(context);
					girdImageview.setLayoutParams(gridparams);
					girdImageview.setPadding(toPixels(context,2), toPixels(context,2), toPixels(context,2), toPixels(context,2));
					{String gridImageUrl=mItem.getImageAttributes().getDirectImageUrl();
					imageLoader.displayImage(gridImageUrl, girdImageview);}
					innerLayout.addView(girdImageview);
				}
					//MAINIMAGE
					
				// PRICE TEXT
				{
					LinearLayout.LayoutParams pricetextparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					LinearLayout pricetext=new LinearLayout(context);
					pricetext.setLayoutParams(pricetextparams);
					pricetext.setBackgroundColor(Color.parseColor("#101e36"));
					pricetext.setOrientation(LinearLayout.VERTICAL);
						android.widget.AbsListView.LayoutParams titleparams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,toPixels(context,25));
						TextView titleTextView=new TextView(context);
						titleTextView.setLayoutParams(titleparams);
						titleTextView.setTextColor(Color.WHITE);
						titleTextView.setMaxLines(2);
						titleTextView.setTextSize(toPixels(context,5));
						// An empty cashback shows the subtitle; any other value is inserted into
						// the talk-time sentence.
						if(mItem.getProductAttributes().getCashback().toString().equalsIgnoreCase(""))
						{
							titleTextView.setText(mItem.getAppAttributes().getSubtitle());
						}
						else
						titleTextView.setText("Click to earn ₹ %rupee% free talk time".replace("%rupee%", mItem.getProductAttributes().getCashback()));
						pricetext.addView(titleTextView);
					
						LinearLayout.LayoutParams rateparams = new LinearLayout.LayoutParams(toPixels(context,50), toPixels(context,15));
						rateparams.setMargins(toPixels(context,5), 0, toPixels(context,2), 0);
						ImageView girdImageviewRating=new ImageView(context);
						girdImageviewRating.setLayoutParams(rateparams);
						pricetext.addView(girdImageviewRating);
						// The rating view is already in the strip, so a zero rating leaves an
						// empty 50 by 15 dp space there.
						loadRatingImage(mItem.getAppAttributes().getRating(),girdImageviewRating);
					innerLayout.addView(pricetext);
				}				
					//PRICETEXT
					
		rootLayout.addView(carouselitem);
			
		return rootLayout;
	}
	
	
	/**
	 * Product card for BLOCK_CAROUSEL. It matches buildCompactCard except for a fixed 300 by 200
	 * dp main image and a green discount text.
	 */
	private LinearLayout buildBlockCard(AdItem mItem)
	{
		
			int fullwidth=getScreenWidth(context);
			LinearLayout rootLayout=new LinearLayout(context);
			rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			rootLayout.setPadding(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
			rootLayout.setOrientation(LinearLayout.VERTICAL);  
				LinearLayout carouselitem=new LinearLayout(context);
				carouselitem.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
				carouselitem.setPadding(toPixels(context,3),toPixels(context,1), toPixels(context,3), toPixels(context,1));
				carouselitem.setOrientation(LinearLayout.VERTICAL);
				carouselitem.setBackgroundColor(Color.parseColor("#f6f6f6"));
					
					LinearLayout innerLayout=new LinearLayout(context);
					innerLayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
					innerLayout.setOrientation(LinearLayout.VERTICAL);
					innerLayout.setBackgroundColor(Color.WHITE);
				carouselitem.addView(innerLayout);
					//TOPPRICE
				{
					LinearLayout.LayoutParams toprateparams = new LinearLayout.LayoutParams(fullwidth/4, toPixels(context,30));
					ImageView girdImageviewRating=new ImageView(context);
					girdImageviewRating.setLayoutParams(toprateparams);
					innerLayout.addView(girdImageviewRating);
					{String rateImageUrl=mItem.getProductAttributes().getBrand();
					imageLoader.displayImage(rateImageUrl, girdImageviewRating);}
				}
					//TOPPRICE
					
					//MAINIMAGE
				{
					// A fixed size in dp, not a share of the screen width, so every card in the
					// row is the same width on any screen.
					LinearLayout.LayoutParams gridparams = new LinearLayout.LayoutParams(toPixels(context,300), toPixels(context,200));
					ImageView girdImageview=new ImageView(context);
					girdImageview.setLayoutParams(gridparams);
					girdImageview.setPadding(toPixels(context,2), toPixels(context,2), toPixels(context,2), toPixels(context,2));
					innerLayout.addView(girdImageview);
					{String gridImageUrl=mItem.getImageAttributes().getDirectImageUrl();
					imageLoader.displayImage(gridImageUrl, girdImageview);}
				}
					//MAINIMAGE
					
					//TOPPRICE
				RelativeLayout.LayoutParams toppriceparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, toPixels(context,50));
				toppriceparams.setMargins(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
				RelativeLayout topprice=new RelativeLayout(context);
				topprice.setLayoutParams(toppriceparams);
				topprice.setBackgroundColor(Color.WHITE);
				innerLayout.addView(topprice);
				{
					RelativeLayout.LayoutParams symbolparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					symbolparams.setMargins(toPixels(context,5), toPixels(context,1), toPixels(context,1), toPixels(context,0));
					TextView symbol=new TextView(context);		
					setCurrencySymbol(symbol,mItem.getProductAttributes().getCurrency());
					symbol.setMaxLines(2);
					symbol.setTextColor(Color.BLACK);
					symbol.setLayoutParams(symbolparams);
					symbol.setId(4);
					topprice.addView(symbol);
					
					RelativeLayout.LayoutParams pricebaseparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					pricebaseparams.addRule(RelativeLayout.RIGHT_OF, 4);
					final TextView priceFinalTextView=new TextView(context);
					priceFinalTextView.setLayoutParams(pricebaseparams);
					priceFinalTextView.setTextColor(Color.BLACK);
					priceFinalTextView.setId(5);
					topprice.addView(priceFinalTextView);
					
					RelativeLayout.LayoutParams symbolpresentparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					symbolpresentparams.addRule(RelativeLayout.RIGHT_OF, 5);
					symbolpresentparams.setMargins(toPixels(context,5), toPixels(context,1), toPixels(context,1), toPixels(context,1));
					TextView symbolprice=new TextView(context);
					setCurrencySymbol(symbolprice, mItem.getProductAttributes().getCurrency());
					symbolprice.setTextColor(Color.BLACK);
					symbolprice.setLayoutParams(symbolpresentparams);
					symbolprice.setId(6);
					topprice.addView(symbolprice);
					
					
					RelativeLayout.LayoutParams priceparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					priceparams.addRule(RelativeLayout.RIGHT_OF, 6);
					final TextView priceTextView=new TextView(context);	
					priceTextView.setTextColor(Color.BLACK);
					priceTextView.setLayoutParams(priceparams);
					priceTextView.setId(7);
					topprice.addView(priceTextView);
					
					RelativeLayout.LayoutParams discountparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					discountparams.setMargins(toPixels(context,5), toPixels(context,0), toPixels(context,1), toPixels(context,2));
					discountparams.addRule(RelativeLayout.BELOW, 4);
					final TextView discount=new TextView(context);		
					// Green here, while the other product cards use red for the same discount
					// text.
					discount.setTextColor(Color.GREEN);
					discount.setLayoutParams(discountparams);
					discount.setId(9);
					discount.setMaxLines(1);
					topprice.addView(discount);	

					String actualPrice=mItem.getProductAttributes().getActualPrice();
					String specialPrice=mItem.getProductAttributes().getSpecialPrice();
					String discountPercent=mItem.getProductAttributes().getDiscountPercent();								
					// Same view order as the other cards: 5 is the actual price, 7 the sale price,
					// 9 the discount, and 4 and 6 the symbols.
					bindPricing(priceFinalTextView,priceTextView,discount,symbol,symbolprice,specialPrice,actualPrice,discountPercent,mItem.getProductAttributes().getDescription(),false);
				}
					//TOPPRICE
					
		rootLayout.addView(carouselitem);
			
		return rootLayout;
	}
	
	/**
	 * Card for non-product offers in BLOCK_CAROUSEL. It matches buildListCard except for a fixed
	 * 300 by 200 dp main image.
	 */
	private LinearLayout buildBlockListCard(AdItem mItem)
	{
		
			int fullwidth=getScreenWidth(context);
			LinearLayout rootLayout=new LinearLayout(context);
			rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			rootLayout.setPadding(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
			rootLayout.setOrientation(LinearLayout.VERTICAL);  
				LinearLayout carouselitem=new LinearLayout(context);
				carouselitem.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
				carouselitem.setPadding(toPixels(context,3),toPixels(context,1), toPixels(context,3), toPixels(context,1));
				carouselitem.setOrientation(LinearLayout.VERTICAL);
				carouselitem.setBackgroundColor(Color.parseColor("#f6f6f6"));
					
					LinearLayout innerLayout=new LinearLayout(context);
					innerLayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
					innerLayout.setOrientation(LinearLayout.VERTICAL);
					innerLayout.setBackgroundColor(Color.WHITE);
				carouselitem.addView(innerLayout);
					
					//HEADING PRICE
				{
					android.widget.AbsListView.LayoutParams toprateparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,toPixels(context,30));
					TextView topTextView=new TextView(context);
					topTextView.setPadding(toPixels(context,5), toPixels(context,2), toPixels(context,2), toPixels(context,2));
					topTextView.setTextColor(Color.parseColor("#000000"));
					topTextView.setTypeface(Typeface.SANS_SERIF);
					topTextView.setMaxLines(1);
					topTextView.setTextSize(toPixels(context,6));
					topTextView.setLayoutParams(toprateparams);
					topTextView.setText(mItem.getAppAttributes().getTitle().toUpperCase());
					innerLayout.addView(topTextView);
				}
					//HEADING PRICE
					
					//MAINIMAGE
				{
					android.widget.AbsListView.LayoutParams gridparams = new AbsListView.LayoutParams(toPixels(context,300), toPixels(context,200));
					ImageView girdImageview=new ImageView(context);
					girdImageview.setLayoutParams(gridparams);
					girdImageview.setPadding(toPixels(context,2), toPixels(context,2), toPixels(context,2), toPixels(context,2));
					{String gridImageUrl=mItem.getImageAttributes().getDirectImageUrl();
					imageLoader.displayImage(gridImageUrl, girdImageview);}
					innerLayout.addView(girdImageview);
				}
					//MAINIMAGE
					
				// PRICE TEXT
				{
					LinearLayout.LayoutParams pricetextparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					LinearLayout pricetext=new LinearLayout(context);
					pricetext.setLayoutParams(pricetextparams);
					pricetext.setBackgroundColor(Color.parseColor("#101e36"));
					pricetext.setOrientation(LinearLayout.VERTICAL);
						
					android.widget.AbsListView.LayoutParams titleparams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,toPixels(context,25));
					TextView titleTextView=new TextView(context);
					titleTextView.setLayoutParams(titleparams);
					titleTextView.setTextColor(Color.WHITE);
					titleTextView.setMaxLines(2);
					titleTextView.setTextSize(toPixels(context,5));
					// Same cashback rule as the other cards; getCashback must be non-null.
					if(mItem.getProductAttributes().getCashback().toString().equalsIgnoreCase(""))
					{
						titleTextView.setText(mItem.getAppAttributes().getSubtitle());
					}
					else
					titleTextView.setText("Click to earn ₹ %rupee% free talk time".replace("%rupee%", mItem.getProductAttributes().getCashback()));
					pricetext.addView(titleTextView);
						
					LinearLayout.LayoutParams rateparams = new LinearLayout.LayoutParams(toPixels(context,50), toPixels(context,15));
					rateparams.setMargins(toPixels(context,5), 0, toPixels(context,2), 0);
					ImageView girdImageviewRating=new ImageView(context);
					girdImageviewRating.setLayoutParams(rateparams);
					pricetext.addView(girdImageviewRating);
					loadRatingImage(mItem.getAppAttributes().getRating(),girdImageviewRating);
					innerLayout.addView(pricetext);
				}				
					//PRICETEXT
		rootLayout.addView(carouselitem);
			
		return rootLayout;
	}
	/**
	 * Picks a star image by exact match on the half-steps from 0.5 to 5. A rating of 0 hides the
	 * view but keeps its space. Any other value, such as 3.7 or 5.5, leaves the view as it is,
	 * neither hidden nor loaded. The exact comparisons work because each half-step can be stored
	 * exactly as a float.
	 */
	private void loadRatingImage(float rate,ImageView img)
	{
		if(rate==0)
		{
			img.setVisibility(View.INVISIBLE);
		}
		else if(rate==0.5)
		{
			
			imageLoader.displayImage("http://cdnimages.adnetwork.example/sdk/rating_half.png",img);
		}
		else if(rate==1)
		{
			imageLoader.displayImage("http://cdnimages.adnetwork.example/sdk/rating_one.png",img);
		}
		else if(rate==1.5)
		{
			imageLoader.displayImage("http://cdnimages.adnetwork.example/sdk/rating_one_half.png",img);
		}
		else if(rate==2)
		{
			imageLoader.displayImage("http://cdnimages.adnetwork.example/sdk/rating_two.png",img);
		}
		else if(rate==2.5)
		{
			imageLoader.displayImage("http://cdnimages.adnetwork.example/sdk/rating_two_half.png",img);
		}
		else if(rate==3)
		{
			imageLoader.displayImage("http://cdnimages.adnetwork.example/sdk/rating_three.png",img);
		}
		else if(rate==3.5)
		{
			imageLoader.displayImage("http://cdnimages.adnetwork.example/sdk/rating_three_half.png",img);
		}
		else if(rate==4)
		{
			imageLoader.displayImage("http://cdnimages.adnetwork.example/sdk/rating_four.png",img);
		}
		else if(rate==4.5)
		{
			imageLoader.displayImage("http://cdnimages.adnetwork.example/sdk/rating_four_half.png",img);
		}
		else if(rate==5)
		{
			imageLoader.displayImage("http://cdnimages.adnetwork.example/sdk/rating_five.png",img);
		}
	}
	
	/**
	 * imageWidthDp and imageHeightDp are the image width and height in dp. For example, 180 by 200 dp is 360 by 400 px
	 * at density 2.
	 */
	private LinearLayout buildSizedCard(AdItem mItem,float imageWidthDp,float imageHeightDp)
	{
		
			int fullwidth=getScreenWidth(context);
			LinearLayout rootLayout=new LinearLayout(context);
			rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			rootLayout.setPadding(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
			rootLayout.setOrientation(LinearLayout.VERTICAL);  
				LinearLayout carouselitem=new LinearLayout(context);
				carouselitem.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
				carouselitem.setPadding(toPixels(context,3),toPixels(context,1), toPixels(context,3), toPixels(context,1));
				carouselitem.setOrientation(LinearLayout.VERTICAL);
				carouselitem.setBackgroundColor(Color.parseColor("#f6f6f6"));
					
					LinearLayout innerLayout=new LinearLayout(context);
					innerLayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
					innerLayout.setOrientation(LinearLayout.VERTICAL);
					innerLayout.setBackgroundColor(Color.WHITE);
				carouselitem.addView(innerLayout);
					//TOPPRICE
				{
					LinearLayout.LayoutParams toprateparams = new LinearLayout.LayoutParams(fullwidth/4, toPixels(context,30));
					ImageView girdImageviewRating=new ImageView(context);
					girdImageviewRating.setLayoutParams(toprateparams);
					innerLayout.addView(girdImageviewRating);
					{String rateImageUrl=mItem.getProductAttributes().getBrand();
					imageLoader.displayImage(rateImageUrl, girdImageviewRating);}
				}
					//TOPPRICE
					
					//MAINIMAGE
				{
					// The caller's dp sizes are turned into pixels here; 350 by 510 dp is 700 by
					// 1020 px at density 2.
					LinearLayout.LayoutParams gridparams = new LinearLayout.LayoutParams(toPixels(context,imageWidthDp), toPixels(context,imageHeightDp));
					ImageView girdImageview=new ImageView(context);
					girdImageview.setLayoutParams(gridparams);
					girdImageview.setPadding(toPixels(context,2), toPixels(context,2), toPixels(context,2), toPixels(context,2));
					innerLayout.addView(girdImageview);
					{String gridImageUrl=mItem.getImageAttributes().getDirectImageUrl();
					imageLoader.displayImage(gridImageUrl, girdImageview);}
				}
					//MAINIMAGE
					
					//TOPPRICE
				RelativeLayout.LayoutParams toppriceparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, toPixels(context,50));
				toppriceparams.setMargins(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
				RelativeLayout topprice=new RelativeLayout(context);
				topprice.setLayoutParams(toppriceparams);
				topprice.setBackgroundColor(Color.WHITE);
				innerLayout.addView(topprice);
				{
					RelativeLayout.LayoutParams symbolparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					symbolparams.setMargins(toPixels(context,5), toPixels(context,1), toPixels(context,1), toPixels(context,0));
					TextView symbol=new TextView(context);		
					setCurrencySymbol(symbol,mItem.getProductAttributes().getCurrency());
					symbol.setMaxLines(2);
					symbol.setTextColor(Color.BLACK);
					symbol.setLayoutParams(symbolparams);
					symbol.setId(4);
					topprice.addView(symbol);
					
					RelativeLayout.LayoutParams pricebaseparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					pricebaseparams.addRule(RelativeLayout.RIGHT_OF, 4);
					final TextView priceFinalTextView=new TextView(context);
					priceFinalTextView.setLayoutParams(pricebaseparams);
					priceFinalTextView.setTextColor(Color.BLACK);
					priceFinalTextView.setId(5);
					topprice.addView(priceFinalTextView);
					
					RelativeLayout.LayoutParams symbolpresentparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					symbolpresentparams.addRule(RelativeLayout.RIGHT_OF, 5);
					symbolpresentparams.setMargins(toPixels(context,5), toPixels(context,1), toPixels(context,1), toPixels(context,1));
					TextView symbolprice=new TextView(context);
					setCurrencySymbol(symbolprice, mItem.getProductAttributes().getCurrency());
					symbolprice.setTextColor(Color.BLACK);
					symbolprice.setLayoutParams(symbolpresentparams);
					symbolprice.setId(6);
					topprice.addView(symbolprice);
					
					
					RelativeLayout.LayoutParams priceparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					priceparams.addRule(RelativeLayout.RIGHT_OF, 6);
					final TextView priceTextView=new TextView(context);	
					priceTextView.setTextColor(Color.BLACK);
					priceTextView.setLayoutParams(priceparams);
					priceTextView.setId(7);
					topprice.addView(priceTextView);
					
					RelativeLayout.LayoutParams discountparams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					discountparams.setMargins(toPixels(context,5), toPixels(context,0), toPixels(context,1), toPixels(context,2));
					discountparams.addRule(RelativeLayout.BELOW, 4);
					final TextView discount=new TextView(context);		
					// Red here, as in buildCompactCard.
					discount.setTextColor(Color.RED);
					discount.setLayoutParams(discountparams);
					discount.setId(9);
					discount.setMaxLines(1);
					topprice.addView(discount);	

					String actualPrice=mItem.getProductAttributes().getActualPrice();
					String specialPrice=mItem.getProductAttributes().getSpecialPrice();
					String discountPercent=mItem.getProductAttributes().getDiscountPercent();								
					// Same argument order as the other product cards, with the message shown when
					// neither price is set.
					bindPricing(priceFinalTextView,priceTextView,discount,symbol,symbolprice,specialPrice,actualPrice,discountPercent,mItem.getProductAttributes().getDescription(),false);
				}
					//TOPPRICE
					
		rootLayout.addView(carouselitem);
			
		return rootLayout;
	}
	/**
	 * Card for non-product offers with a caller-chosen image size. It matches buildListCard
	 * otherwise.
	 */
	private LinearLayout buildSizedListCard(AdItem mItem,float imageWidthDp,float imageHeightDp)
	{
		
			int fullwidth=getScreenWidth(context);
			LinearLayout rootLayout=new LinearLayout(context);
			rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				LinearLayout carouselitem=new LinearLayout(context);
				carouselitem.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
				carouselitem.setPadding(toPixels(context,1), toPixels(context,1), toPixels(context,1), toPixels(context,1));
				carouselitem.setOrientation(LinearLayout.VERTICAL);
				carouselitem.setBackgroundColor(Color.parseColor("#33b5e5"));
					
					LinearLayout innerLayout=new LinearLayout(context);
					innerLayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
					innerLayout.setOrientation(LinearLayout.VERTICAL);
					innerLayout.setBackgroundColor(Color.WHITE);
				carouselitem.addView(innerLayout);
					//TOPPRICE
				{
					android.widget.AbsListView.LayoutParams toprateparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,toPixels(context,30));
					TextView topTextView=new TextView(context);
					topTextView.setPadding(toPixels(context,5), toPixels(context,2), toPixels(context,2), toPixels(context,2));
					topTextView.setTextColor(Color.parseColor("#000000"));
					topTextView.setTypeface(Typeface.SANS_SERIF);
					topTextView.setMaxLines(1);
					topTextView.setTextSize(toPixels(context,6));
					topTextView.setLayoutParams(toprateparams);
					topTextView.setText(mItem.getAppAttributes().getTitle().toUpperCase());
					innerLayout.addView(topTextView);
				}
					//TOPPRICE
					
					//MAINIMAGE
				{
					// The size comes from renderLayout: 180 by 200, 100 by 100 or 350 by 510 dp.
					android.widget.AbsListView.LayoutParams gridparams = new AbsListView.LayoutParams(toPixels(context,imageWidthDp), toPixels(context,imageHeightDp));
					ImageView girdImageview=new ImageView(context);
					girdImageview.setLayoutParams(gridparams);
					girdImageview.setPadding(toPixels(context,2), toPixels(context,2), toPixels(context,2), toPixels(context,2));
					{String gridImageUrl=mItem.getImageAttributes().getDirectImageUrl();
					imageLoader.displayImage(gridImageUrl, girdImageview);}
					innerLayout.addView(girdImageview);
				}
					//MAINIMAGE
					
				// PRICE TEXT
				{
					LinearLayout.LayoutParams pricetextparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					LinearLayout pricetext=new LinearLayout(context);
					pricetext.setLayoutParams(pricetextparams);
					pricetext.setBackgroundColor(Color.parseColor("#101e36"));
					pricetext.setOrientation(LinearLayout.VERTICAL);
						android.widget.AbsListView.LayoutParams titleparams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,toPixels(context,25));
						TextView titleTextView=new TextView(context);
						titleTextView.setLayoutParams(titleparams);
						titleTextView.setTextColor(Color.WHITE);
						titleTextView.setMaxLines(2);
						titleTextView.setTextSize(toPixels(context,5));
						// Empty cashback shows the subtitle; otherwise the cashback goes into the
						// talk-time sentence.
						if(mItem.getProductAttributes().getCashback().toString().equalsIgnoreCase(""))
						{
							titleTextView.setText(mItem.getAppAttributes().getSubtitle());
						}
						else
						titleTextView.setText("Click to earn ₹ %rupee% free talk time".replace("%rupee%", mItem.getProductAttributes().getCashback()));
						pricetext.addView(titleTextView);
					
						LinearLayout.LayoutParams rateparams = new LinearLayout.LayoutParams(toPixels(context,50), toPixels(context,15));
						rateparams.setMargins(toPixels(context,5), 0, toPixels(context,2), 0);
						ImageView girdImageviewRating=new ImageView(context);
						girdImageviewRating.setLayoutParams(rateparams);
						pricetext.addView(girdImageviewRating);
						loadRatingImage(mItem.getAppAttributes().getRating(),girdImageviewRating);
					innerLayout.addView(pricetext);
				}				
					//PRICETEXT
					
		rootLayout.addView(carouselitem);
			
		return rootLayout;
	}
	/**
	 * Fills the price views of a card from the two price strings and the discount. The discount
	 * text shows unless the discount is null, empty or "0". If either price is non-empty and not
	 * "0", one of three cases picks the views. Otherwise every price view and the discount are
	 * hidden with GONE, and the message goes into the actual symbol view unless hideMessage is
	 * true.
	 */
	private void bindPricing(TextView actualPriceView,TextView specialPriceView,TextView discountView,TextView actualSymbolView,TextView specialSymbolView,String specialPrice,String actualPrice,String discountPercent,String message,boolean hideMessage)
	{


		if (discountPercent == null || discountPercent.equalsIgnoreCase("")
				|| discountPercent.equalsIgnoreCase("0"))
		{
			// INVISIBLE keeps the view's space, so the row does not shift; only the no-price
			// branch below uses GONE.
			discountView.setVisibility(View.INVISIBLE);
		} 
		else
		{
			discountView.setVisibility(View.VISIBLE);
			discountView.setText(discountPercent.concat("% OFF"));
		}
		// One non-zero price is enough. With actual "0" and special "150" this is true, and the
		// first inner case then shows both "0" and "150". With actual "0" and special null it is
		// false, and the message branch runs.
		if ((actualPrice != null && !actualPrice.equalsIgnoreCase("0") && !actualPrice.equalsIgnoreCase(""))
				|| (specialPrice != null && !specialPrice.equalsIgnoreCase("0") && !specialPrice.equalsIgnoreCase("")))
		{
			// Both prices present: each goes into its own view.
			if (actualPrice != null && !actualPrice.equalsIgnoreCase("")
					&& specialPrice != null
					&& !specialPrice.equalsIgnoreCase(""))
			{
				actualPriceView.setVisibility(View.VISIBLE);
				actualSymbolView.setVisibility(View.VISIBLE);
				// Strips a dot followed only by zeros, so "499.00" is shown as "499".
				actualPriceView.setText(actualPrice.replaceAll("\\.0+$", ""));
				specialPriceView.setVisibility(View.VISIBLE);
				specialPriceView.setText(specialPrice.replaceAll("\\.0+$", ""));
			} 
			else if (actualPrice != null && !actualPrice.equalsIgnoreCase("")
					&& (specialPrice == null || specialPrice.equalsIgnoreCase(""))) 
			{
				actualSymbolView.setVisibility(View.VISIBLE);
				actualPriceView.setVisibility(View.VISIBLE);
				actualPriceView.setText(actualPrice.replaceAll("\\.0+$", ""));
				specialSymbolView.setVisibility(View.INVISIBLE);
				specialPriceView.setVisibility(View.INVISIBLE);
			} 
			else if ((actualPrice == null || actualPrice.equalsIgnoreCase(""))
					&& specialPrice != null
					&& !specialPrice.equalsIgnoreCase(""))
			{
				actualPriceView.setVisibility(View.VISIBLE);
				actualSymbolView.setVisibility(View.VISIBLE);
				actualPriceView.setText(specialPrice.replaceAll("\\.0+$", ""));
				specialSymbolView.setVisibility(View.INVISIBLE);
				specialPriceView.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			//no price at all: show the message instead of the price views
			RelativeLayout.LayoutParams msg = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// With hideMessage false, the actual symbol view is reused as a message box: new
			// layout params, larger text and padding, then the message text.
			msg.setMargins(toPixels(context,5), toPixels(context,1), toPixels(context,5), toPixels(context,0));
			if(hideMessage==false)
			{
				actualSymbolView.setLayoutParams(msg);
				actualSymbolView.setText("");
				actualSymbolView.setTextSize(toPixels(context,5));
				actualSymbolView.setPadding(toPixels(context,2), toPixels(context,2), toPixels(context,10),toPixels(context,2));
				actualSymbolView.setText(message);
				actualSymbolView.setVisibility(View.VISIBLE);
			}
			else
			{
				// hideMessage true hides even the symbol, so the card shows no price line at all.
				actualSymbolView.setVisibility(View.GONE);
			}
			actualPriceView.setVisibility(View.GONE);
			specialSymbolView.setVisibility(View.GONE);
			specialPriceView.setVisibility(View.GONE);
			discountView.setVisibility(View.GONE);
		}

		// The original price is struck through only when a non-zero discount exists, the original
		// price is non-empty and the sale price is non-null. This runs after the branches above, so
		// it also applies to a view that one of them has just hidden.
		if (actualPrice != null
				&& !actualPrice.isEmpty()
				&& specialPrice != null
				&& discountPercent != null
				&& !discountPercent.isEmpty()
				&& !discountPercent.equalsIgnoreCase("0"))
		{
			// ORs in the strike flag, keeping any paint flags already set on the view.
			actualPriceView.setPaintFlags(actualPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// STRIKE THRU
		}
	}
	/**
	 * Builds the product detail card shown by showProductDialog. A ScrollView holds the close
	 * icon, the product image, a separator, the brand image, the price line, the name and the HTML
	 * description. A BUY NOW bar is added to the root outside the ScrollView and pinned to the
	 * bottom. bindPricing is called with hideMessage true, so with no price the price line is
	 * hidden instead of showing the description twice.
	 */
	private RelativeLayout buildDialogProductCard(AdItem mItem)
    {
		RelativeLayout root=new RelativeLayout(context);
		root.setBackgroundColor(Color.WHITE);
		ScrollView parentLayout = new ScrollView(context);
		root.addView(parentLayout);
		{
			RelativeLayout layout = new RelativeLayout(context);
			parentLayout.addView(layout);
			{
				//CLOSE
				RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(toPixels(context,30), toPixels(context,30));
				params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params2.setMargins(toPixels(context,5), 0, 0, 0);
				ImageView searchButton = new ImageView(context);
				searchButton.setLayoutParams(params2);
				searchButton.setId(0);
				// The close icon's click goes to a CancelDialogClickListener built on this
				// instance.
				searchButton.setOnClickListener(createCloseClickListener());
				layout.addView(searchButton);
				imageLoader.displayImage("http://cdnimages.adnetwork.example/sdk/mix.png",searchButton);
				//CLOSE
				//PRODUCTIMAGE
				RelativeLayout.LayoutParams paramimage=new RelativeLayout.LayoutParams(toPixels(context,300), toPixels(context,300));
				paramimage.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				paramimage.addRule(RelativeLayout.BELOW,0);
				paramimage.setMargins(toPixels(context,10), toPixels(context,30), toPixels(context,10), toPixels(context,5));
				ImageView displayimage = new ImageView(context);
				displayimage.setLayoutParams(paramimage);
				displayimage.setId(0);
				layout.addView(displayimage);
				String url=mItem.getImageAttributes().getDirectImageUrl();
				imageLoader.displayImage(url,displayimage);
				//PRODUCTIMAGE
				//STEPBYSTEP
				{
					//SEPARATOR
					RelativeLayout.LayoutParams paramseparator=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,toPixels(context,0.5f));
					paramseparator.addRule(RelativeLayout.BELOW,0);
					// 331 dp is one more than the product image's 30 dp top margin plus its 300 dp
					// height.
					paramseparator.setMargins(0,toPixels(context,331), 0, toPixels(context,3));
					View separator=new View(context);
					separator.setLayoutParams(paramseparator);
					separator.setBackgroundColor(Color.parseColor("#0A4A77"));
					separator.setId(1);
					layout.addView(separator);	
					//SEPARATOR
					//STEPBYSTEP
					{
						//STEPBYSTEPIMAGE
						RelativeLayout.LayoutParams stepparams= new RelativeLayout.LayoutParams(toPixels(context,100), toPixels(context,30));
						stepparams.addRule(RelativeLayout.BELOW,1);
						ImageView imageStepView = new ImageView(context);
						imageStepView.setLayoutParams(stepparams);
						imageStepView.setId(2);
						// The brand attribute is used as an image address here, as in the card
						// builders.
						String urlOffer=mItem.getProductAttributes().getBrand();
						imageLoader.displayImage(urlOffer,imageStepView);
						//STEPBYSTEPIMAGE
						layout.addView(imageStepView);	
						
						//COMPAREPRICE
						android.widget.RelativeLayout.LayoutParams paramcompare = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,toPixels(context,30));
						paramcompare.setMargins(toPixels(context,20), toPixels(context,1), toPixels(context,1), toPixels(context,2));
						// Price line, left to right: brand image (2), symbol (3), original price
						// (4), symbol (5), sale price (6), with the discount text pinned to the
						// right edge.
						paramcompare.addRule(RelativeLayout.RIGHT_OF,2);
						paramcompare.addRule(RelativeLayout.BELOW,1);
						TextView priceRupsString=new TextView(context);
						setCurrencySymbol(priceRupsString, mItem.getProductAttributes().getCurrency());
						priceRupsString.setLayoutParams(paramcompare);
						priceRupsString.setId(3);
						priceRupsString.setTextColor(Color.parseColor("#0A4A77"));
						priceRupsString.setGravity(Gravity.BOTTOM);
						layout.addView(priceRupsString);
						//COMPAREPRICE
						
						
						//PRICEAMOUNT
						android.widget.RelativeLayout.LayoutParams amount = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,toPixels(context,30));
						amount.addRule(RelativeLayout.RIGHT_OF,3);
						amount.addRule(RelativeLayout.BELOW,1);
						TextView amountTextView=new TextView(context);
						// The raw original price is set here, and bindPricing then replaces or
						// hides it with the trimmed value.
						amountTextView.setText(mItem.getProductAttributes().getActualPrice());
						amountTextView.setLayoutParams(amount);
						amountTextView.setId(4);
						amountTextView.setTextColor(Color.parseColor("#0A4A77"));
						amountTextView.setGravity(Gravity.BOTTOM);
						layout.addView(amountTextView);
						//PRICEAMOUNT
						
						
						//PRICEDESC
						android.widget.RelativeLayout.LayoutParams price = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,toPixels(context,30));
						price.setMargins(toPixels(context,5), toPixels(context,1), toPixels(context,1), toPixels(context,1));
						price.addRule(RelativeLayout.BELOW,1);
						price.addRule(RelativeLayout.RIGHT_OF,4);
						TextView rupsString=new TextView(context);
						setCurrencySymbol(rupsString, mItem.getProductAttributes().getCurrency());
						rupsString.setLayoutParams(price);
						rupsString.setId(5);
						rupsString.setTextColor(Color.parseColor("#0A4A77"));
						rupsString.setGravity(Gravity.BOTTOM);
						layout.addView(rupsString);
						//PRICEDESC
						
						
						//OFFERPRICE
						android.widget.RelativeLayout.LayoutParams cost = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,toPixels(context,30));
						cost.addRule(RelativeLayout.BELOW,1);
						cost.addRule(RelativeLayout.RIGHT_OF,5);
						TextView costTextView=new TextView(context);
						costTextView.setText(mItem.getProductAttributes().getSpecialPrice());
						costTextView.setLayoutParams(cost);
						costTextView.setId(6);
						costTextView.setTextColor(Color.parseColor("#0A4A77"));
						costTextView.setGravity(Gravity.BOTTOM);
						layout.addView(costTextView);
						//OFFERPRICE
						
						
						//FINALOFFERPRICE
						TextView freeView=new TextView(context);
						android.widget.RelativeLayout.LayoutParams freeTextView = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,toPixels(context,30));
						freeTextView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						freeTextView.addRule(RelativeLayout.BELOW,1);
						freeTextView.setMargins(toPixels(context,5), 0, toPixels(context,5), 0);
						freeView.setLayoutParams(freeTextView);
						// Placeholder text only. bindPricing either replaces it with the item's
						// discount or hides the view.
						freeView.setText("50% OFF");
						freeView.setGravity(Gravity.BOTTOM);
						freeView.setTextColor(Color.RED);
						layout.addView(freeView);
						//FINALOFFERPRICE
						
						String actualPrice=mItem.getProductAttributes().getActualPrice();
						String specialPrice=mItem.getProductAttributes().getSpecialPrice();
						String discountPercent=mItem.getProductAttributes().getDiscountPercent();
						String mcurrency=mItem.getProductAttributes().getCurrency();
						// amountTextView is the actual price view and costTextView the sale price.
						// The two symbol views stand in the actual and special symbol positions.
						bindPricing(amountTextView,costTextView,freeView,priceRupsString,rupsString,specialPrice,actualPrice,discountPercent,mItem.getProductAttributes().getDescription(),true);
						
						//NAME
						android.widget.RelativeLayout.LayoutParams params3=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						TextView productName=new TextView(context);
						params3.addRule(RelativeLayout.BELOW,2);
										params3.setMargins(toPixels(context,5), toPixels(context,5), toPixels(context,5), toPixels(context,5));
						productName.setText(mItem.getProductAttributes().getName().toUpperCase());
						productName.setTextColor(Color.parseColor("#0A4A77"));
						productName.setTypeface(Typeface.DEFAULT_BOLD);
						// 12 dp in pixels, read again as sp by setTextSize, so the name grows with
						// density twice.
						productName.setTextSize(toPixels(context,12));
						productName.setLayoutParams(params3);
						productName.setId(7);
						productName.setGravity(Gravity.CENTER);
						layout.addView(productName);	
						//NAME
						
						//DESC
						android.widget.RelativeLayout.LayoutParams params4=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						params4.addRule(RelativeLayout.BELOW,7);
						// A 55 dp bottom margin leaves 5 dp of space above the 50 dp BUY NOW bar
						// that covers the bottom of the root.
						params4.setMargins(toPixels(context,5), toPixels(context,5), toPixels(context,5), toPixels(context,55));
						TextView productDesc=new TextView(context);
						// The description is parsed as HTML, so its markup shows as formatted
						// text, not as raw tags.
						productDesc.setText(Html.fromHtml(mItem.getProductAttributes().getDescription()));
						productDesc.setTextColor(Color.parseColor("#0A4A77"));
						productDesc.setLayoutParams(params4);
						productDesc.setTypeface(Typeface.SANS_SERIF);
						layout.addView(productDesc);
						//DESC
						
						//CHECKOUT
						RelativeLayout.LayoutParams actionParam= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, toPixels(context,50));
						actionParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						TextView actionButton=new TextView(context);
						actionButton.setBackgroundColor(Color.parseColor("#0A4A77"));
						actionButton.setLayoutParams(actionParam);
						actionButton.setText("BUY NOW");
						actionButton.setGravity(Gravity.CENTER);
						actionButton.setTextColor(Color.WHITE);
						// The listener keeps this item, so BUY NOW opens this offer.
						actionButton.setOnClickListener(createBuyNowListener(mItem));
						root.addView(actionButton);
						//CHECKOUT
						
					}
					
					}
						}
		
		}
		return root;
	}
	/**
	 * A new listener per call, built on this instance.
	 */
	private View.OnClickListener createCloseClickListener()
	{
		return new CancelDialogClickListener(this);
	}
	private View.OnClickListener createBuyNowListener(final AdItem mItem)
	{
		return new OfferClickListener(this,mItem);
	}
	/**
	 * Opens the ad's target URL in a browser. Every "&optionalParams=" in the URL gets the ids
	 * string from Utils and the TAG value after it; a URL without the marker opens unchanged. The
	 * intent has no FLAG_ACTIVITY_NEW_TASK, so the field context must be able to start activities;
	 * otherwise the exception is only printed.
	 */
	void openOffer(AdItem mItem)
	{
		try 
		{
			
			// getTargetUrl must be non-null; a null value throws and is caught below, so nothing
			// opens.
			String mProductUrl=mItem.getTargetUrl().toString();
			String optionalParams=String.valueOf("&optionalParams=").concat(Utils.buildRequiredIds());
			optionalParams=optionalParams.concat(TAG);
			// String.replace changes every occurrence, not just the first.
			mProductUrl=mProductUrl.replace("&optionalParams=",optionalParams);
    	
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mProductUrl));
			context.startActivity(browserIntent);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * The listener gets this instance, the ad's index in offerList and the context.
	 */
	View.OnClickListener createItemClickListener(final Context context,final int nPosition)
	{
		return new ItemClickListener(this,nPosition,context);
	}
	/**
	 * Same URL rewrite as openOffer, but for a URL passed in. FLAG_ACTIVITY_NEW_TASK lets it start
	 * from a non-activity context. Failures are printed only when Utils reports debug mode, and
	 * are otherwise ignored.
	 */
	void openUrl(String baseUrl)
	{
		try
		{	
			{
				String finalUrl=baseUrl.replace("&optionalParams=", "&optionalParams="+Utils.buildRequiredIds().concat(TAG));
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(browserIntent);
			}
		}
		catch (Exception e)
		{
			if(Utils.getDebugEnabled())
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Converts dp to whole pixels, rounding halves up for positive values: 5 dp at density 1.5 is
	 * 7.5 + 0.5 = 8 px, and 0.5 dp at density 1 is 1 px.
	 */
	private int toPixels(Context context,float value)
	{
		  return (int) (((float)value) * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	/**
	 * Sets the view's text to a currency mark chosen by code, ignoring case. Codes other than the
	 * four listed, such as usd, get the same text as inr. currency must be non-null or
	 * equalsIgnoreCase throws.
	 */
	private void setCurrencySymbol(TextView view,String currency)
	{
		if(currency.equalsIgnoreCase("inr"))
		{
			view.setText(Html.fromHtml("&#8377"));
		}
		else if(currency.equalsIgnoreCase("aed"))
		{
			view.setText(Html.fromHtml("AED"));
		}
		else if(currency.equalsIgnoreCase("sar"))
		{
			view.setText(Html.fromHtml("&#1585;.&#1587;"));
		}
		else if(currency.equalsIgnoreCase("idr"))
		{
			view.setText(Html.fromHtml("Rp"));
		}
		else
		{
			view.setText(Html.fromHtml("&#8377"));
		}
	}
	
}
