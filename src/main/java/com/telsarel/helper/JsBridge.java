/*
 * Exposes methods to page JavaScript through @JavascriptInterface and turns the calls into local
 * broadcasts or a thumbnail callback. logout and call each send an Intent carrying one of the
 * action constants, so receivers registered with LocalBroadcastManager for those actions pick them
 * up inside this process.
 */
package com.telsarel.helper;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;

import com.telsarel.AppContext;
import com.telsarel.util.AppBootstrap;

public final class JsBridge {
	public static final String LOCAL_BROADCAST_ACTION_FROM_WEB_ACTION = "com.ysjc.earnmoney.actionfromweb";
	public static final String EXTRA_TYPE = "type_from_web";
	public static final String EXTRA_INFO = "info_from_web";
	public static final String LOCAL_BROADCAST_LOGOUT_FROM_WEB_ACTION = "com.ysjc.earnmoney.logoutfromweb";
	private ThumbnailListener listener;

	public JsBridge(ThumbnailListener listener) {
		this.listener = listener;
	}

	@JavascriptInterface
	public void showSource(String html) {
	}

	@JavascriptInterface
	public void getThumbImgUrl(String imgUrl){
		// Caches the image only when hadCached reports it missing, then always reports the URL, so
		// the listener must be non-null. WebView runs these methods on a background thread, not
		// the UI thread.
		if (!AppBootstrap.hadCached(imgUrl, 0, 0)) {
			AppBootstrap.cacheImage(imgUrl);
		}
		listener.onGetThumbnail(imgUrl);
	}

	@JavascriptInterface
	public void logout() {
		Intent intent = new Intent();
		intent.setAction(LOCAL_BROADCAST_LOGOUT_FROM_WEB_ACTION);
		LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
	}

	@JavascriptInterface
	public void call(int type, String info) {
		Intent intent = new Intent();
		intent.setAction(LOCAL_BROADCAST_ACTION_FROM_WEB_ACTION);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_INFO, info);
		LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
	}
}
