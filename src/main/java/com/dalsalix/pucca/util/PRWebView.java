/*
 * Overlays an Android WebView on the activity while this node is in the cocos2d scene, with an
 * indeterminate progress bar centred on top of it. onEnter calls show and onExit calls hide. All
 * Android view work is posted through PRActivity.handler, and root is created and read only inside
 * those runnables. The state field moves from READY to LOADING when show starts, and to SHOWING
 * when the page finishes loading, which also hides the progress bar.
 */
package com.dalsalix.pucca.util;

import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ProgressBar;

import com.dalsalix.cocos2d.JCCConsts;
import com.valsaro.restaurantforkakao.PRActivity;

import org.cocos2d.nodes.CCNode;

public class PRWebView extends CCNode {

	public static final int STATE_READY = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_SHOWING = 2;
	public static final int STATE_ERROR = 3;

	String url;
	float x;
	float y;
	float width;
	float height;
	int state;
	FrameLayout root;

	public PRWebView(String url) {
		// Covers the whole window, starting at the origin.
		this(url, 0, 0, JCCConsts.WIN_SIZE.width, JCCConsts.WIN_SIZE.height);
	}

	public PRWebView(String url, float x, float y, float width, float height) {
		this.url = url;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void hide() {
		PRActivity.handler(new Runnable() {
			@Override
			public void run() {
				PRActivity.hideContentView(root);
			}
		});
	}

	@Override
	public void onEnter() {
		super.onEnter();
		show();
	}

	@Override
	public void onExit() {
		super.onExit();
		hide();
	}

	public void show() {
		// show does work only while state is READY, so a call during loading or showing returns at
		// once.
		if (state != STATE_READY) {
			return;
		}
		state = STATE_LOADING;

		PRActivity.handler(new Runnable() {
			@Override
			public void run() {
				root = new FrameLayout(PRActivity.getInstance());
				LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				root.setLayoutParams(param);

				final ProgressBar bar = new ProgressBar(PRActivity.getInstance());
				bar.setId(101);
				bar.setIndeterminate(true);

				WebView web = new WebView(PRActivity.getInstance());
				web.setId(100);
				web.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// Runs in the WebViewClient callback rather than the cocos2d code path;
						// bar is final so this anonymous client can reach it.
						state = STATE_SHOWING;
						bar.setVisibility(View.GONE);
					}
				});
				web.loadUrl(url);
				web.getSettings().setJavaScriptEnabled(true);

				LayoutParams param2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// Margins cut the web view out of a full-window parent. For example, with an
				// 800x480 window, x 100, y 50, width 400 and height 300, the margins are left 100,
				// top 50, right 300 and bottom 130; the int casts drop any fractions.
				param2.leftMargin = (int) x;
				param2.topMargin = (int) y;
				param2.rightMargin = (int) (JCCConsts.WIN_SIZE.width - x - width);
				param2.bottomMargin = (int) (JCCConsts.WIN_SIZE.height - y - height);
				web.setLayoutParams(param2);
				root.addView(web);

				LayoutParams param3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				param3.gravity = Gravity.CENTER;
				bar.setLayoutParams(param3);
				root.addView(bar);

				PRActivity.showContentView(root);
			}
		});
	}
}
