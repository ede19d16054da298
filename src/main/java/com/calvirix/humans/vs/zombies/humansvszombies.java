/*
 * Hosts the cocos2d-x game in one activity and builds a hidden ad overlay above its GL view.
 * Static methods post ad, store, purchase and notification work to the UI thread through the
 * activity saved in act. onCreate must run first, because every static entry point uses act and
 * the views made by alignComponents. The isAdmobShown flag gates every ad display; setAdmobShown
 * sets it, the close button clears it, and setAdLayoutVisible reports each show or hide to native
 * code. Lifecycle callbacks are passed on to ChartBoostManager.cb and InAppManager, and a daily
 * repeating alarm starts NotificationService.
 */
package com.calvirix.humans.vs.zombies;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.ChartBoostManager;
import com.common.CommonTools;
import com.common.InAppManager;
import com.common.MySharedPreference;
import com.diwublog.AnalyticX.AnalyticXBridge;
import com.example.servicejar.SjUtils;

import java.security.SecureRandom;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@SuppressWarnings("deprecation")
public class humansvszombies extends Cocos2dxActivity implements View.OnClickListener {
	/**
	 * Banner view returned by CommonTools.addBanner300x250AdMob when the overlay is shown; it is
	 * removed from contentView when the overlay is hidden.
	 */
	private static RelativeLayout adContainer;
	/**
	 * Full-screen overlay holding the dimmed background, border, banner and close button; it is
	 * added once in alignComponents.
	 */
	private static RelativeLayout contentView;
	private static LinearLayout adContainerLayout;
	private static ImageView imgBorder;
	private static ImageView btnCross;
	private static boolean isAdmobReceived = false;
	/**
	 * Gates both showAdmob and showChartboostInterstitialAdAdmob; while false, neither shows
	 * anything.
	 */
	private static boolean isAdmobShown = false;
	/**
	 * Set in onCreate and used by every static method, so calling one before onCreate throws
	 * NullPointerException.
	 */
	private static Activity act;
	/**
	 * Source of the random support token built in postOrderIdsOnUrl.
	 */
	private static final SecureRandom tokenRandom = new SecureRandom();
	
	public static final String TAG = "HuamnsVsZombies";
	
	static {
		// The native library loads when the class initializes, before any native method declared
		// here can be called.
		System.loadLibrary("cocos2dcpp");
	}
	
	private static native void nativeRewardUserForDownloadingOurOtherApplication();
	private static WebView infoWebView;
	private static native void nativeSetAdmobShownVarFalse(int num);
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the native reward is triggered each time the activity
		// returns while that package is installed.
		if(checkOtherAppInstall("com.calvirix.spartan.combat")){
			nativeRewardUserForDownloadingOurOtherApplication();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SjUtils.start(this);
		
		// This check comes before act is assigned, so an instance that is only brought to the
		// front finishes without replacing act or rebuilding the overlay.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// Activity was brought to front and not created,
			// Thus finishing this will get us to the last viewed activity
			finish();
			return;
		}
		AnalyticXBridge.sessionContext = getApplicationContext();
		act = this;
		CommonTools.initCommonTools(act);
		alignComponents();
		if(checkOtherAppInstall("com.calvirix.spartan.combat")){
			nativeRewardUserForDownloadingOurOtherApplication();
		}
		MySharedPreference.initSharedPref(act);
		MySharedPreference.setIsApplicationPro(true);
		// The notification alarm is scheduled here only while the preference key "day_counter" is
		// absent.
		if(!MySharedPreference.contains("day_counter")){
			startNotificationService(1);
			CommonTools.printMessageOnScreen("start notification service");
			MySharedPreference.setRewardCounter(1);
		}
		ChartBoostManager.initChartBoost(act);
		InAppManager.initInApp(act);
	}
	
	@Override
	public void onBackPressed(){
		if(ChartBoostManager.cb.onBackPressed()){
			
		}
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        ChartBoostManager.cb.onStart(this);
        // Caches the interstitial for location "1" each time the activity becomes visible, so
        // showChartBoost can show it later.
        ChartBoostManager.cb.cacheInterstitial("1");
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChartBoostManager.cb.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChartBoostManager.cb.onDestroy(this);
    }
    
    public static void showChartBoost(){
		act.runOnUiThread(new Runnable() {	
			@Override
			public void run() {
	    		ChartBoostManager.cb.showInterstitial();
			}
		});
    	
    }
    
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// humansvszombies should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	
	/**
	 * Centres a frame 20px larger than the banner and puts the close button in its top-right
	 * corner. Example: on an 800x480 screen with a 300x250 banner, the border is 320x270 at
	 * (240,105), and the 30px cross sits at (520,115).
	 */
	private void alignComponents() {
		int width		= CommonTools.SCREEN_WIDTH;
		int height 		= CommonTools.SCREEN_HEIGHT;
		int BANNER_ADMOB_WIDTH = CommonTools.BANNER_ADMOB_WIDTH;
		int BANNER_ADMOB_HEIGHT = CommonTools.BANNER_ADMOB_HEIGHT;
		RelativeLayout.LayoutParams contentViewParam = new RelativeLayout.LayoutParams(width, height);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
		
		int btnWidth;
		
		contentView = new RelativeLayout(getApplicationContext());
		contentView.setLayoutParams(param);
		// Making the overlay clickable while it is shown consumes touches so they don't reach the
		// game; onClick ignores them because only btnCross is handled.
		contentView.setOnClickListener(this);
		adContainerLayout = new LinearLayout(getApplicationContext());
		adContainerLayout.setLayoutParams(param);
		adContainerLayout.setGravity(Gravity.CENTER);
		// Semi-transparent black, so the game stays dimly visible behind the ad.
		adContainerLayout.setBackgroundColor(Color.parseColor("#AA000000"));
		contentView.addView(adContainerLayout);
		
		imgBorder = new ImageView(getApplicationContext());
		RelativeLayout.LayoutParams borderParam = new RelativeLayout.LayoutParams(BANNER_ADMOB_WIDTH+20, BANNER_ADMOB_HEIGHT+20);
		borderParam.leftMargin = (width - BANNER_ADMOB_WIDTH - 20)/2;
		borderParam.topMargin = (height - BANNER_ADMOB_HEIGHT - 20)/2;
		imgBorder.setLayoutParams(borderParam);
		imgBorder.setBackgroundColor(Color.rgb(187, 187, 187));
		contentView.addView(imgBorder);
		
		btnWidth = BANNER_ADMOB_WIDTH*10/100;
		btnCross = new ImageView(getApplicationContext());
		RelativeLayout.LayoutParams crossParam = new RelativeLayout.LayoutParams(btnWidth, btnWidth);
		crossParam.leftMargin = width/2 + BANNER_ADMOB_WIDTH/2 - btnWidth;
		crossParam.topMargin = height/2 - BANNER_ADMOB_HEIGHT/2;
		btnCross.setLayoutParams(crossParam);
		int imgCrossId = getResources().getIdentifier("cross", "drawable", act.getPackageName());
		btnCross.setImageResource(imgCrossId);
		contentView.addView(btnCross);
		btnCross.setOnClickListener(this);
		
		addContentView(contentView, contentViewParam);
		// The overlay starts hidden, and hiding it also sends 0 to nativeSetAdmobShownVarFalse.
		setAdLayoutVisible(false);
		
		infoWebView = new WebView(getApplicationContext());
		infoWebView.getSettings().setJavaScriptEnabled(true);
	    infoWebView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
	    infoWebView.setWebViewClient(new WebViewClient() {
	        @Override
	        public void onPageFinished(WebView view, String url) {
	        	// hand the loaded page's HTML back to MyJavaScriptInterface
	        	infoWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
	        }
	    });
	}

	/**
	 * Does nothing unless isAdmobShown is set. If the banner is already loaded, the overlay is
	 * shown; otherwise a load is started and the overlay stays hidden.
	 */
	public static void showAdmob(){
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(CommonTools.isBannerViewLoaded && isAdmobShown){
					setAdLayoutVisible(true);
				}else if(isAdmobShown){
					CommonTools.loadBanner300x250Admob();
				}
			}
		});
	}
	public static void loadAdmob(){
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				CommonTools.printMessageOnScreen("Load admob");
				CommonTools.loadBanner300x250Admob();
			}
		});
	}
	
	public static void hideAdmob(){
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				setAdLayoutVisible(false);
			}
		});		
	}
	/**
	 * Zero clears the flag; any other value, including negatives, sets it.
	 */
	public static void setAdmobShown(int i){
		if(i==0){
			isAdmobShown = false;
		}else{
			isAdmobShown = true;
		}
	}
	
	/**
	 * The native side receives 1 on show and 0 on hide.
	 */
	private static void setAdLayoutVisible(boolean isToBeVisible){
		if(isToBeVisible) {
			nativeSetAdmobShownVarFalse(1);
			contentView.setClickable(true);
			imgBorder.setVisibility(View.VISIBLE);
			btnCross.setVisibility(View.VISIBLE);
			adContainerLayout.setVisibility(View.VISIBLE);
			adContainer = CommonTools.addBanner300x250AdMob(contentView, act);
			// The banner is added after the close button, so the button is brought back to the top
			// to stay clickable.
			btnCross.bringToFront();
		}else{
			nativeSetAdmobShownVarFalse(0);
			contentView.removeView(adContainer);
			contentView.setClickable(false);
			imgBorder.setVisibility(View.INVISIBLE);
			btnCross.setVisibility(View.INVISIBLE);
			adContainerLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	public static Object getFlurryId(){
		return "YOUR_FLURRY_API_KEY";
	}
	
	public static void openFacebookLink() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	act.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.facebook.com/examplegamestudio")));
			}
		});
		
		
	}
	
	/**
	 * Tries the store app's market scheme first and falls back to the web page when no activity
	 * handles it; unlike most entry points, this runs on the calling thread.
	 */
	public static void openGooglePlayLink() {
		try {
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calvirix.humans.vs.zombies")));
		} catch (ActivityNotFoundException anfe) {
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.calvirix.humans.vs.zombies")));
		}
	}
	
	public static void setNotification(final int messageNumber){
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				startNotificationService(messageNumber);
			}
		});
	}
	
	/**
	 * Using the same intent and request code each time makes the new repeating alarm replace any
	 * earlier one instead of adding another. It first fires one day from now and then repeats
	 * daily; messageNumber is saved as the reward counter before scheduling.
	 */
	private static void startNotificationService(final int messageNumber) {
		MySharedPreference.setRewardCounter(messageNumber);
		Intent myIntent = new Intent(act, NotificationService.class);
		PendingIntent pendingIntent = PendingIntent.getService(act, 0, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager)act.getSystemService(ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY , pendingIntent);
		
	}
	
	public static int getElapsedTime(){
		// Seconds since boot, including deep sleep, truncated to int.
		return (int)(SystemClock.elapsedRealtime()/1000);
	}

	@Override
	public void onClick(View v) {
		if ( v == btnCross ) {
			// Clearing the flag stops showAdmob and the interstitial call from reopening ads until
			// setAdmobShown gets a nonzero value.
			isAdmobShown = false;
			hideAdmob();
		}
		
	}
	
	public static void startInAppPurchaseWithSku(int itemId){
		InAppManager.startInAppPurchaseWithSku(itemId);
	}
	
	public static void sendConsumptionRequestBeforePurchase(){
		InAppManager.sendConsumptionRequestBeforePurchase();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// InAppManager always sees the result first; when its helper is null, the method returns
		// without calling super.
		InAppManager.onActivityResult(requestCode, resultCode, data);
		if (InAppManager.mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!InAppManager.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
	}
	
	/**
	 * The order id is upper-cased before checking the stored list, so it only matches stored ids
	 * that are already upper case. A null orderId throws on equals.
	 */
	static void postOrderIdsOnUrl(final String orderId) {
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {		
				if(orderId.equals("")){
					alert("Please enter your order id.");
				}else{
					String orderIds = MySharedPreference.getOrderIdsAsString();
					ArrayList<String> orderList = MySharedPreference.getOrderIds();
					CommonTools.printMessageOnScreen("alof orders :: " + orderList);
					CommonTools.printMessageOnScreen("orders :: " + orderId.toUpperCase());
					if(orderList.contains(orderId.toUpperCase())){
						alert("We have checked the system and it appears that this purchase has already been delivered successfully. If you still feel that its a mistake please write to us at support@gamestudio.example");
					}else{
						// The token is two letters A–Z (65 + 0..25), a number from 100 to 998 and
						// one more letter, e.g. "KQ527M".
						char char1 = (char)(65 + tokenRandom.nextInt(26));
						char char2 = (char)(65 + tokenRandom.nextInt(26));
						int digit3 = 100 + tokenRandom.nextInt(899);
						char char4 = (char)(65 + tokenRandom.nextInt(26));
						String token = "" + char1 + char2 + digit3 + char4 ;
						String dataToSend = "myorderid=" + Uri.encode(orderId) + "&orderlist=" + Uri.encode(orderIds) + "&token=" + token;
						CommonTools.printMessageOnScreen("url :: " + "https://orders.gamestudio.example/hvz/order.php?");
						CommonTools.printMessageOnScreen("Data to post on url :: " + dataToSend);
						// The form body goes through the hidden WebView; when the response page
						// finishes loading, onPageFinished passes its HTML to processHTML.
						infoWebView.postUrl("https://orders.gamestudio.example/hvz/order.php?", EncodingUtils.getBytes(dataToSend, "UTF-8"));
						alert("We have processed your request. Your token ID is <" + token + ">. Please write to us at support@gamestudio.example and in your email please mention this token ID.");
					}
				}
			}
		});
	}
	

	class MyJavaScriptInterface
	{

	    /**
	     * Receives the response HTML from the script injected in onPageFinished and only prints
	     * it.
	     */
	    public void processHTML(String html)
	    {
	    	CommonTools.printMessageOnScreen("On Response" + html);
	    }
	}

	

	
	/**
	 * Builds the dialog on act, so callers must already be on the UI thread, as the runOnUiThread
	 * blocks here are.
	 */
	static void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(act);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }


	public static void showChartboostInterstitialAdAdmob(final String adPriority) {
		act.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				// Only shown while isAdmobShown is set; otherwise the request is dropped.
				if(isAdmobShown){
					CommonTools.showChartboostInterstitialAdAdmob(act, contentView, adPriority);
					
				}
			}
		});
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is absent, which leaves info
	 * null and returns false after printing the stack trace.
	 */
	public boolean checkOtherAppInstall(String packageName) {
		PackageInfo info = null;
		try {
		 info = getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		 e.printStackTrace();
		}
		return info != null;
	}
	
	public static void openPlayStoreOurGameDownloadLink() {
		try {
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calvirix.spartan.combat")));
		} catch (ActivityNotFoundException anfe) {
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.calvirix.spartan.combat")));
		}
		
	}
}
