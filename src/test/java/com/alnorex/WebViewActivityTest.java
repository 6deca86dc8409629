/*
 * Checks that WebViewActivity, started with a platform number and a login url, shows the platform
 * name, enables JavaScript and loads that url. It also checks that a page start carrying a
 * callback token is forwarded to Unity and closes the activity. Platform numbers 6, 7 and 8 map to
 * Facebook, Twitter and Linkedin in these assertions.
 */
package com.alnorex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	WebViewActivity open(int platformtype) {
		return Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("platformtype", platformtype).putExtra("url", "http://login/")).setup().get();
	}

	// What a page start sends, then whether the activity finishes
	String start(int platformtype, String url) {
		WebViewActivity activity = open(platformtype);
		WebView webView = activity.findViewById(R.id.webView);
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// Redirects standard output so that the line the player prints can be read back as what
		// was sent.
		System.setOut(new PrintStream(sent));
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		System.setOut(out);
		// Joins the sent text with the finishing flag, e.g.
		// "Twitter.AuthCallback(oauth_token=T&oauth_verifier=V)true", or just "false" when nothing
		// was sent.
		return sent.toString().trim() + activity.isFinishing();
	}

	@Test
	public void opensLoginPage() {
		WebViewActivity activity = open(7);
		TextView textView = activity.findViewById(R.id.textView1);
		WebView webView = activity.findViewById(R.id.webView);
		assertEquals("Twitter", textView.getText());
		assertTrue(textView.isShown() && webView.getSettings().getJavaScriptEnabled());
		assertEquals("http://login/", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void sendsAccessTokenToUnity() {
		assertEquals("Facebook.AuthCallback(access_token=A)true", start(6, "http://cb/#access_token=A"));
	}

	@Test
	public void sendsOauthTokenOnlyForTwitterAndLinkedin() {
		String verifier = "http://cb/?oauth_token=T&oauth_verifier=V";
		assertEquals("Twitter.AuthCallback(oauth_token=T&oauth_verifier=V)true", start(7, verifier));
		assertEquals("Linkedin.AuthCallback(oauth_token=T&oauth_verifier=V)true", start(8, verifier));
		// Facebook (6) ignores an oauth_token url, so nothing is sent and the activity stays open.
		assertEquals("false", start(6, verifier));
		assertEquals("false", start(7, "http://login/next"));
	}
}
