/*
 * Fetches remote content over HTTP and turns it into Bitmaps or files. loadImageFormUrl decodes a
 * URL on a new background thread and reports through ImageCallback. loadWebFormUrl renders a page
 * in a WebView on the UI thread and reports a scaled snapshot through WebCallback. The save and
 * stream helpers copy data in 1024-byte chunks and run synchronously, so callers choose the
 * thread. Both callbacks receive the elapsed milliseconds measured from the method call.
 */
package com.dalsalix.cocos2d.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

import util.DataLoader;

public class JCCLoader {

	public static final InputStream getInputStreamFormUrl(String urlString) throws IOException
	{
		URL url = new URL(urlString);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only the connect phase is limited, to 5000 ms; no read timeout is set here.
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		return conn.getInputStream();
	}
	
	public static final void loadImageFormUrl(final String url, final ImageCallback callback)
	{
		final long startTime = System.currentTimeMillis();

		// Network access runs off the calling thread, and both callbacks are invoked on this
		// worker thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				InputStream inStream = null;
				try {
					inStream = JCCLoader.getInputStreamFormUrl(url);
					
					Bitmap map = null;
					
					// A GIF is decoded, re-encoded as a PNG at quality 100 into memory, and
					// decoded again; the first decoded Bitmap is recycled.
					if (url.endsWith(".gif"))
					{
						Bitmap tmp  = BitmapFactory.decodeStream(inStream);
						ByteArrayOutputStream os = new ByteArrayOutputStream();
						
						tmp.compress(Bitmap.CompressFormat.PNG, 100, os);
						tmp.recycle();
						
						byte[] bts = os.toByteArray();
						os.close();
						
						map = BitmapFactory.decodeByteArray(bts, 0, bts.length);
					}
					else
					{
						map = BitmapFactory.decodeStream(inStream);
					}

					callback.onLoadImageSucceed(map, System.currentTimeMillis() - startTime);
				} catch (Exception e) {
					if (callback != null)
					{
						callback.onLoadImageFailed(e.getMessage());
					}
				} finally {
					// The stream is closed whether decoding succeeded or failed; an error while
					// closing is ignored.
					if (inStream != null)
					{
						try { inStream.close(); } catch (IOException e) { }
					}
				}
			}
		}).start();

	}
	
	public static final void loadWebFormUrl(final String url, final CGSize size, final WebCallback callback)
	{
		final long startTime = System.currentTimeMillis();

		// The WebView is created and driven on the UI thread, so the whole load is posted there
		// and this method returns at once.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				final WebView webView = new WebView(CCDirector.sharedDirector().getActivity());
				// -1, -1 means MATCH_PARENT for both sides; this code does not attach the view to
				// any parent.
				webView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
				webView.setWebViewClient(new WebViewClient(){
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// Measuring and laying out the view at 800x480 pixels gives the drawing
						// cache content; the snapshot is then scaled to the requested size, so
						// 400x240 halves each side.
						webView.measure(0, 0);
						webView.layout(0, 0, 800, 480);
						webView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
				        webView.setDrawingCacheEnabled(true);
				        webView.buildDrawingCache();
				        Bitmap tmp = webView.getDrawingCache();
				        int width = (int)size.width;
				        int height = (int)size.height;
				        try
				        {
				        	// Called on the UI thread. A failure such as a null drawing cache or a
				        	// non-positive size goes to onLoadWebFailed instead.
				        	callback.onLoadWebSucceed(Bitmap.createScaledBitmap(tmp, width, height, true), System.currentTimeMillis() - startTime);
				        }
				        catch (Exception e)
				        {
				        	e.printStackTrace();
				        	callback.onLoadWebFailed(e.getMessage());
				        }
				        finally
				        {
				        	// Releases the snapshot held in the view's drawing cache.
				        	webView.destroyDrawingCache();
				        }
					}
					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
					}
				});
				webView.setWebChromeClient(new WebChromeClient(){
					@Override
					public void onProgressChanged(WebView view, int newProgress) {
					}
					
				});
				webView.loadUrl(url);
			}
		});

	}
	
	public static final void saveImageFormUrl(final String url, final String path) throws IOException
	{
		InputStream inStream = JCCLoader.getInputStreamFormUrl(url);

		try {
			// The input is closed in the finally block even if copying fails; the output file is
			// closed inside saveStreamToFile.
			saveStreamToFile(inStream, path);
		} finally {
			inStream.close();
		}
	}
	
	public static final void saveImageToFile(Bitmap bitmap, String fileName) throws IOException
	{
		// The name is resolved with DataLoader.GetSDCardGamePath and written as a PNG at quality
		// 100, overwriting any existing file.
		File file =	new File(DataLoader.GetSDCardGamePath(fileName));
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file));
		
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		
		bos.flush();
		bos.close();
	}
	
	/**
	 * Copies until read returns -1 and closes only the output, leaving inStream to the caller.
	 */
	public static final void saveStreamToFile(InputStream inStream, String path) throws IOException
	{
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(path));

		try {
			byte[] buffer = new byte[1024];
			
			int len = 0;

			while ((len = inStream.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			
			bos.flush();
		} finally {
			bos.close();
		}
	}
	
	/**
	 * Unlike saveStreamToFile, this closes the input stream after reading it fully, but only when
	 * no read error occurs.
	 */
	public static final byte[] streamToByteArray(InputStream inStream) throws IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		byte[] buffer = new byte[1024];
		
		int len = 0;
		
		while ((len = inStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		
		bos.close();
		inStream.close();
		
		return bos.toByteArray();
	}
	
	public static interface ImageCallback
	{
		public void onLoadImageFailed(String reason);
		public void onLoadImageSucceed(Bitmap map, long dtime);
	}
	
	public static interface WebCallback
	{
		public void onLoadWebFailed(String reason);
		public void onLoadWebSucceed(Bitmap map, long dtime);
	}
	
}
