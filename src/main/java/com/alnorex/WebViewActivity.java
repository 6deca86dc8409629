/*
 * Shows a platform's OAuth page in a WebView and returns the callback parameters to a Unity game
 * object. onCreate reads the platform ordinal and start URL from the launching intent, labels the
 * screen and loads the page. CustomWebViewClient then checks each page start for a token or
 * verifier in the URL. The PlatformType ordinal indexes both string arrays, so their order must
 * match the enum.
 */
package com.alnorex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualcomm.QCARUnityPlayer.QCARUnityPlayer;

public class WebViewActivity extends Activity {   
	public enum PlatformType 
	{
		PLATFORM_SINAWEIBO,
		PLATFORM_TENCENTWEIBO,
		PLATFORM_RENREN,
		PLATFORM_KAIXIN,
		PLATFORM_DOUBAN,
		PLATFORM_WEIXIN,
		PLATFORM_FACEBOOK,
		PLATFORM_TWITTER,
		PLATFORM_LINKEDIN
	};
	
	private static FrameLayout layout = null;
	private WebView mWebView;
	private TextView mTextView;
	String oauthUrl;
	/**
	 * Unity game object names, in enum order; UnitySendMessage targets the entry at the current
	 * platform's ordinal.
	 */
	String[] platformGameObjects={
			"SinaWeibo",
			"TencentWeibo",
			"Renren",
			"Kaixin",
			"Douban",
			"Weixin",
			"Facebook",
			"Twitter",
			"Linkedin"
	};
	
	String[] platformNames={
			"\u0110\u00c2\u0154\u00cb\u00ce\u02d8\u02db\u00a9",
			"\u011a\u00da\u0143\u00b6\u00ce\u02d8\u02db\u00a9",
			"\u010c\u00cb\u010c\u00cb\u00cd\u0159",
			"\u017c\u015e\u0110\u00c4\u00cd\u0159",
			"\u00b6\u0105\u00b0\u0119",
			"\u00ce\u02d8\u0110\u0139",
			"Facebook",
			"Twitter",
			"Linkedin"
	};
	
	PlatformType platformType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mWebView = findViewById(R.id.webView);
		mTextView = findViewById(R.id.textView1);
		
		// A missing extra gives ordinal 0, PLATFORM_SINAWEIBO; a value outside 0 to 8 makes
		// values() indexing throw.
		platformType = PlatformType.values()[getIntent().getIntExtra("platformtype", 0)];
		
		mTextView.setText(platformNames[platformType.ordinal()]);

		
		oauthUrl=getIntent().getStringExtra("url");

		mWebView.loadUrl(oauthUrl); 
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);  
		mWebView.setWebViewClient(new CustomWebViewClient()); 
	}


	@Override 
	protected void onDestroy()  
	{
		super.onDestroy();
		mWebView = null;
		mTextView = null;
	}


	public  class CustomWebViewClient extends WebViewClient 
	{   
		// Forwards the OAuth callback parameters to the platform's Unity game object
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) 
		{   
			int location;
			// Sends everything from "access_token" onward, so "cb#access_token=abc&expires_in=60"
			// yields "access_token=abc&expires_in=60", then closes the activity.
			if((location=url.indexOf("access_token"))>=0)
			{
				QCARUnityPlayer.UnitySendMessage ( platformGameObjects[platformType.ordinal()], "AuthCallback" ,url.substring(location));
				finish();
			}
			else if((location=url.indexOf("oauth_verifier"))>=0)
			{
				// Only these two platforms finish on a verifier; the others keep loading.
				if(platformType==PlatformType.PLATFORM_TWITTER || platformType==PlatformType.PLATFORM_LINKEDIN)
				{
					// The text sent starts at "oauth_token", not at "oauth_verifier".
					location=url.indexOf("oauth_token");
					QCARUnityPlayer.UnitySendMessage ( platformGameObjects[platformType.ordinal()], "AuthCallback" ,url.substring(location));
					finish();
				}
			}
			super.onPageStarted(view, url, favicon);
		} 

	}  


}
