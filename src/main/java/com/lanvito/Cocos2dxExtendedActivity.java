package com.lanvito;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.model.GraphObject;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxExtendedActivity extends Cocos2dxActivity { 
	private static final String TAG = Cocos2dxExtendedActivity.class.getSimpleName();
	private AdView mAdView = null;
	private Billing billing = null;
	
	protected boolean isPaidApp = true;
	protected static String AdMob_appId;
	protected static String Chartboost_appId;
    protected static String Chartboost_appSignature;
    
    public static final String PREFS_NAME = "MyPrefsFile";
	public static final String PREFS_LAUNCHED_DATE = "launchedDate";
	public static final String PREFS_LAUNCHED_TIMES = "launchedTimes";
	public static final String PREFS_RATED = "rated";
	
	//How many times before the dialog appears. 
	public static final int RATED_TIMES = 5;
	//How many days before the dialog appears.
    public static final int RATED_DAYS = 3;
	
	
	
    @Override  
    public void init() {  
        // The extended handler is installed here so that the messages showYesNoDialog posts to
        // mHandler are understood.
        mHandler = new Cocos2dxExtendedHandler(this); 
        
        // onCreate calls billing.onCreate whenever isPaidApp is true, so billing must exist by
        // then. When isPaidApp is false, billing stays null and getBilling returns null.
        if (isPaidApp)
        	billing = new Billing(this);
        super.init();  
    }  
    
    public Billing getBilling() {
    	return billing;
    }
    
    public void showInterstitial() {
    	cb.showInterstitial();
    }
    
    public boolean hasCachedInterstitial() {
    	return cb.hasCachedInterstitial();
    }
    
    public void cacheInterstitial() {
    	cb.cacheInterstitial();
    }
    
    private Chartboost cb;
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
		
		   /*
		    * shouldRequestInterstitialsInFirstSession
		    * 
		    * This sets whether or not to allow interstitials to be requested/cached
		    * during your app's first session where a new user is installing and opening
		    * your app for the first time.
		    * 
		    */
		      
		        @Override
		        public boolean shouldRequestInterstitialsInFirstSession() {
		            return true;
		        }
		      
		    /*
		     * shouldDisplayInterstitial(String location)
		     * 
		     * This is used to control when an interstitial should or should not be displayed
		     * If you return false here, an interstitial will not be displayed.
		     * 
		     */
		        @Override
		        public boolean shouldDisplayInterstitial(String location) {
		            return true;
		        }
		      
		    /*
		     * shouldRequestInterstitial(String location)
		     * 
		     * This is used to control when an interstitial should or should not be requested
		     * If you return false here, no interstitials will be fetched from the server.
		     * 
		     */
		        @Override
		        public boolean shouldRequestInterstitial(String location) {
		            return true;
		        }
		      
		        /*
		        * didCacheInterstitial(String location)
		        *
		        * Passes in the location name that has successfully been cached
		        *
		        * Is fired on:
		        * - All assets loaded
		        * - Triggered by cacheInterstitial
		        */
		        @Override
		        public void didCacheInterstitial(String location) {
		        }
		      
		    /*
		     * didFailToLoadInterstitial(String location)
		     * 
		     * This is called when an interstitial has failed to load. This can happen due
		     * to no network connection or no interstitials are currently available.
		     */
		        @Override
		        public void didFailToLoadInterstitial(String location) {
		        	System.err.println("didFailToLoadInterstitial:" + location);
		     		
		        }
		      
		    /*
		     * didDismissInterstitial(String location)
		     * 
		     * This is called when an interstitial is dismissed.
		     */
		        @Override
		        public void didDismissInterstitial(String location) {
		        	// Cache the next interstitial for this location.
		        	cb.cacheInterstitial(location);
		        }
		      
		    /*
		     * didCloseInterstitial(String location)
		     * 
		     * This is called when an interstitial is closed.
		     */
		        @Override
		        public void didCloseInterstitial(String location) {
		        }
		      
		    /*
		     * didClickInterstitial(String location)
		     * 
		     * This is called when a Chartboost interstitial has been clicked.
		     */
		        @Override
		        public void didClickInterstitial(String location) {}
		      
		        /* didShowInterstitial(String location)
		         * 
		         * This is called when an interstitial has been successfully shown.
		         */
		        @Override
		        public void didShowInterstitial(String location) {}
		      
		        /*
		         * shouldDisplayLoadingViewForMoreApps()
		         * 
		         * Return false here if you don't want to have the "Loading..." view show up
		         * when loading "More Apps"
		         */
		      
		        @Override
		        public boolean shouldDisplayLoadingViewForMoreApps() {
		            return true;
		        }
		      
		        /*
		         * shouldRequestMoreApps()
		         * 
		         * Return false here if you don't want More Apps to request >
		         * This is required to return false if you don't want to
		         * use showMoreApps anywhere within your app at all.
		         */
		        @Override
		        public boolean shouldRequestMoreApps() {
		            return true;
		        }
		      
		        /*
		         * shouldDisplayMoreApps()
		         * 
		         * Return false here if you don't want More Apps to display >
		         * This is required to return false if you don't want to
		         * use showMoreApps anywhere within your app at all.
		         */
		        @Override
		        public boolean shouldDisplayMoreApps() {
		            return true;
		        }
		        
		        /*
		         * didFailToLoadMoreApps()
		         * 
		         * Similar to didFailToLoadInterstitial
		         */
		        @Override
		        public void didFailToLoadMoreApps() {}
		        
		        /*
		         * didCacheMoreApps()
		         *
		         * Called when MoreApps is cached
		         */
		        
		        @Override
		        public void didCacheMoreApps() {}
		        
		        /*
		         * didDismissMoreApps()
		         *
		         * Called when More Apps is closed
		         */
		        @Override
		        public void didDismissMoreApps() {}
		        
		        /*
		         * didCloseMoreApps()
		         *
		         * Called when More Apps is closed
		         */
		        @Override
		        public void didCloseMoreApps() {}
		      
		        /*
		         * didClickMoreApps()
		         * 
		         * Called when More Apps has been clicked.
		         */
		        @Override
		        public void didClickMoreApps() {}
		      
		        /*
		         * didShowMoreApps()
		         * 
		         * Called when More Apps has been successfully shown on-screen
		         */
		        @Override
		        public void didShowMoreApps() {}

	};
		  
	private void setupChartBoost() {
		// Configure Chartboost
	    cb = Chartboost.sharedChartboost();
	    // The id and signature are read from static fields, so they must be set before onCreate
	    // runs.
	    cb.onCreate(Cocos2dxExtendedActivity.this, Chartboost_appId, Chartboost_appSignature, chartBoostDelegate);
	    
	    // Notify the beginning of a user session
	    cb.startSession();
	    
	    System.out.println("Android ID: " + Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
	    
	}
	 
    /**
     * The screenshot DB_Screenshot.png lies in the app's data folder (/data/data/<package>/ on a
     * device); JavaInterface.takeScreenshot writes it.
     */
    public String getScreenshotPath() { 
        return getApplicationInfo().dataDir + "/DB_Screenshot.png";
    }
    
    /**
     * This reads the screenshot. It returns null when the file is absent or cannot be decoded.
     */
    public Bitmap loadScreenshot() { 
        return BitmapFactory.decodeFile(getScreenshotPath());
    }
    
    private void setupAds() {
    	// Create the adView
        AdView adView = new AdView(this, AdSize.BANNER, AdMob_appId);
        
        FrameLayout layout = new FrameLayout(this);
        FrameLayout.LayoutParams gameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
        // The banner spans the width, wraps its height and sits at the bottom centre. Its
        // FrameLayout is added on top of the existing content, over the game view.
        FrameLayout.LayoutParams adsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
        layout.addView(adView, adsParams);
        addContentView(layout, gameParams);
        
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest();
        adRequest.addTestDevice("TEST_EMULATOR");
        adView.loadAd(adRequest);
    }
    
    protected Session session;
    
    protected boolean pendingRequest = false;
    protected boolean pendingPublishReauthorization = false;
    private final int REAUTHORIZE_ACTIVITY = 3;
    protected static String fb_appId;
    
    /**
     * hasPublishPermission tests for this same permission string.
     */
    protected static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    protected static String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
    protected static String PENDING_REQUEST_BUNDLE_KEY = "PendingRequest";
    protected static String PENDING_MESSAGE_BUNDLE_KEY = "PendingMessage";
    protected static String PENDING_SCREENSHOT_BUNDLE_KEY = "PendingScreenshot";
    
	private static Cocos2dxExtendedActivity instance;
	/**
	 * This is null until onCreate assigns it. JavaInterface calls straight through it, so those
	 * methods may only run after onCreate.
	 */
	protected static Cocos2dxExtendedActivity getInstance() {
		return instance;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {	
        super.onCreate(savedInstanceState);
         
        if (isPaidApp)
        	billing.onCreate(savedInstanceState);
        
        // Associate the singleton with this activity.
        instance = this;
        
        session = createSession();
        setupAds();
        // This assigns cb, which onStart, onStop, onBackPressed and the interstitial methods use.
        // It must therefore run in onCreate, before onStart.
        setupChartBoost();
        
        // The count is raised before ratingCheck so the current launch is included. For example,
        // the fifth launch stores 5 and already meets RATED_TIMES.
        increaseLaunchCount();
		ratingCheck();	  
    }

    
    public void facebookPost(String message, boolean screenshot) {
		try {
			fbscreenshot = screenshot;
			fbmessage = message;
			Log.d("MainActivity", "onClickPostStatusUpdate");
        	performPublish(PendingAction.POST_STATUS_UPDATE);
        } catch (Exception ex) {
 		   System.err.println(ex.getMessage());
 	   }
	}
    
    /**
     * This makes sure an active Session exists, rebuilding a closed one, and starts a publish login
     * when the session is not open. It publishes at once only if publish_actions is already
     * granted. Otherwise pendingRequest stays true, and onActivityResult publishes when the login
     * returns.
     */
    private void performPublish(PendingAction action) {
        // onActivityResult hands the login's result to session, so it is the same one.
        session = createSession();
        
        if (!session.isOpened()) {
        	Session.OpenRequest openRequest = new Session.OpenRequest(this);
            openRequest.setPermissions(PERMISSIONS);
            openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
            // This is set before openForPublish so that onActivityResult, run when the login
            // activity returns, knows a post is waiting.
            pendingRequest = true;
            session.openForPublish(openRequest);
        }

        if (session != null) {
        	pendingAction = action;
        	if (hasPublishPermission()) {
            // We can do the action right away.
                handlePendingAction();
            }
        }
    }
    
    private boolean hasPublishPermission() {
        Session session = Session.getActiveSession();
        return session != null && session.getPermissions().contains("publish_actions");
    }
    
    /**
     * pendingAction is cleared before the action runs, so a repeated call does not post twice.
     * NONE and POST_PHOTO do nothing.
     */
    private void handlePendingAction() {
        PendingAction previouslyPendingAction = pendingAction;
        // These actions may re-set pendingAction if they are still pending, but we assume they
        // will succeed.
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
            case NONE:
                break;
            case POST_PHOTO:
                break;
            case POST_STATUS_UPDATE:
            	// The post runs on an AsyncTask because facebookPublish blocks in
            	// Request.executeAndWait. The argument is not read by doInBackground.
            	new FacebookPublishTask().execute("");
                break;
        }
    }
    
    private class FacebookPublishTask extends AsyncTask<String, Void, String> {
        private String sku;

        public FacebookPublishTask() {
        }

        @Override
        protected String doInBackground(String... params) {
        	facebookPublish();
        	return null;
        }
    }
    
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }
    
    private PendingAction pendingAction = PendingAction.NONE;
    private String fbmessage = "";
    private boolean fbscreenshot = false;
	
	/**
	 * Nothing is sent when there is no active session, or when a screenshot is asked for and
	 * loadScreenshot returns null. With a screenshot the message goes out as the caption of the
	 * photo posted to me/photos; without one, as a status update posted to me/feed.
	 */
	private void facebookPublish() {

	    Session currentSession = Session.getActiveSession();
	    if (currentSession != null) {

	        Bundle params = new Bundle();
	        
	        Bitmap img = fbscreenshot ? loadScreenshot() : null;
	        
	        if (img != null || !fbscreenshot) {
				params.putString("message", fbmessage);
				if (img != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The PNG screenshot is re-encoded as JPEG at quality 100 and sent as raw bytes
					// in "source".
					img.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					params.putByteArray("source", baos.toByteArray());
				}
		
		        Request.Callback callback= new Request.Callback() {
		            public void onCompleted(Response response) {
		                Log.d(TAG, response.toString()); // see console result             
		                GraphObject obj = response.getGraphObject();
		                if (obj != null)
		                {
		                    JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
		                    try {
		                        graphResponse.getString("id");
		                    } catch (JSONException e) {
		                        Log.i(TAG,
		                                "JSON error " + e.getMessage());
		                    }
		                }
		                FacebookRequestError error = response.getError();
	                    if (error != null) {
	                    	Log.d(TAG, error.getErrorMessage());
	                    }
		            }
		        };
		        
		        // pendingRequest is cleared before the request, so a later onActivityResult does
		        // not publish the same post again.
		        pendingRequest = false;
		        Request request= new Request(currentSession, img != null ? "me/photos" : "me/feed", params,
		                HttpMethod.POST, callback);
		        
		        // This blocks the calling thread until the response arrives, so it runs on the
		        // FacebookPublishTask worker.
		        Request.executeAndWait(request);
	        }
	    }
	}
	
    /**
     * The active session is reused unless it is missing or closed, in which case a fresh one is
     * built with fb_appId.
     */
    private Session createSession() {
        Session newSession = Session.getActiveSession();
        if (newSession == null || newSession.getState().isClosed()) {
            newSession = new Session.Builder(this).setApplicationId(fb_appId).build();
            Session.setActiveSession(newSession);
        }
        return newSession;
    }
       
    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // pendingRequest is restored, with the post's message and screenshot flag, so that a login
        // result arriving after the activity was recreated still triggers the same publish.
        pendingRequest = savedState.getBoolean(PENDING_REQUEST_BUNDLE_KEY, pendingRequest);
        fbmessage = savedState.getString(PENDING_MESSAGE_BUNDLE_KEY, fbmessage);
        fbscreenshot = savedState.getBoolean(PENDING_SCREENSHOT_BUNDLE_KEY, fbscreenshot);
    }
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        outState.putBoolean(PENDING_REQUEST_BUNDLE_KEY, pendingRequest);
        outState.putString(PENDING_MESSAGE_BUNDLE_KEY, fbmessage);
        outState.putBoolean(PENDING_SCREENSHOT_BUNDLE_KEY, fbscreenshot);
    }
	
	/**
	 * The first-launch time is written only once, in milliseconds since the epoch. A stored 0
	 * means it has not been recorded yet.
	 */
	public void increaseLaunchCount() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		
		int launched = settings.getInt(PREFS_LAUNCHED_TIMES, 0);	
		launched++;
		
		long firstDate = settings.getLong(PREFS_LAUNCHED_DATE, 0);
		
		if (firstDate == 0) {
			firstDate = new Date().getTime();
			editor.putLong(PREFS_LAUNCHED_DATE, firstDate);
		}
		
		editor.putInt(PREFS_LAUNCHED_TIMES, launched);	
		// commit writes synchronously, so ratingCheck, which runs right after in onCreate, sees
		// the new count.
		editor.commit();
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        ratingCheck();
    }
    
	public void ratingCheck() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		boolean rated = settings.getBoolean(PREFS_RATED, false);
		// Once setRated has stored true, every later check ends here. Nothing in this class clears
		// the flag.
		if (rated) {
			Log.d(TAG , "Rated Already");
			return;
		} else {
			Log.d(TAG , "Check Rating");
			
			int launched = settings.getInt(PREFS_LAUNCHED_TIMES, 0);	
			long firstDate = settings.getLong(PREFS_LAUNCHED_DATE, 0);
			
			long currentDate = new Date().getTime();
			
			// Integer division truncates to whole days. For example, 3.9 days gives 3, which does
			// not pass "> RATED_DAYS", so at least 4 full days are needed.
			long diffDays = ((currentDate - firstDate) / (1000 * 60 * 60 * 24));
			
			Log.d(TAG , "Launched: " + launched);
			Log.d(TAG , "Date: " + diffDays);
			
			// The prompt fires once launches reach RATED_TIMES, or, failing that, once more than
			// RATED_DAYS whole days have passed. Because ratingCheck also runs in onResume, the
			// prompt can be offered on every resume until it is rated.
			if ((launched >= RATED_TIMES) && (!rated)) {
				JavaInterface.promptReviewApp();
			} else {
				if ((diffDays > RATED_DAYS) && (!rated)) {
					JavaInterface.promptReviewApp();
				}
			}
			
		}
	}
	
	/**
	 * Both review buttons call this through JavaInterface, so answering either way stops future
	 * prompts.
	 */
	public void setRated() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(PREFS_RATED, true);
		editor.commit();
	}
       
    public boolean isRated() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		return settings.getBoolean(PREFS_RATED, false);
	}
    
    @Override
    public void onStart() {
      super.onStart();
      cb.onStart(this);
      EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
      super.onStop();
      cb.onStop(this);
      EasyTracker.getInstance().activityStop(this);
    }
    
    @Override
    public void onBackPressed() {
        // If an interstitial is on screen, close it. Otherwise continue as normal.
        if (cb.onBackPressed())
            return;
        else
            super.onBackPressed();
    }
   
    /**
     * The dialog is built on the thread that owns mHandler, not on the caller's thread. This lets
     * callers on other threads request it.
     */
    public void showYesNoDialog(String pTitle, String pMessage, String yesText, DialogInterface.OnClickListener yes, String noText, DialogInterface.OnClickListener no) {
    	Message msg = new Message();  
	    msg.what = Cocos2dxExtendedHandler.HANDLER_SHOW_YESNO_DIALOG;  
	    msg.obj = new Cocos2dxExtendedHandler.YesNoDialogMessage(pTitle, pMessage, yesText, yes, noText, no);  
	    mHandler.sendMessage(msg);  
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Billing receives results only when it exists and isPaidApp is true.
    	if (billing != null)
    		if (isPaidApp)
    			billing.onActivityResult(requestCode, resultCode, data);
        // Session.onActivityResult reports whether the result belonged to the session. A post goes
        // out only if one was requested and the login left the session open.
        if (session.onActivityResult(this, requestCode, resultCode, data)) {
        	if (pendingRequest && session.getState().isOpened()) {
    			new FacebookPublishTask().execute("");
    		}
        } 
    }
    
}
