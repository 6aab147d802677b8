/*
 * Shows a non-cancelable progress dialog that holds a custom view alternating two bitmap frames
 * over a background. Dialog work is posted through PRActivity.handler. loadResource fills the
 * shared static bitmaps that onDraw reads, so it has to run before the dialog is first drawn. The
 * dialog is built once and reused by later show calls, and hide cancels it but keeps the
 * reference.
 */
package widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.valsaro.restaurantforkakao.PRActivity;
import com.valsaro.restaurantforkakao.R$id;
import com.valsaro.restaurantforkakao.R$layout;

import util.Common;

public class LoadingViewWidget {

	public static final float SCALE = 1.0f;
	
	private static LoadingViewWidget instance;
	
	/**
	 * Creates the shared instance lazily on the first call and returns that same object
	 * afterwards.
	 */
	public static final LoadingViewWidget getInstance() {
		if (instance == null) {
			instance = new LoadingViewWidget();
		}
		return instance;
	}
	
	static Bitmap bg;
	static int bgw, bgh;
	final static Bitmap[] mLoading = new Bitmap[2];
	
	public static final void loadResource() {
		// The view always measures to 220 by 220 pixels through onMeasure, whatever size the
		// background bitmap has.
		bgw = 220; bgh = 220;
		bg = Common.GetImageH(PRActivity.getUIRoot()+"/Loading/loding_bg.png");
		
		for(int i = 0; i < 2; ++i) {
			// Frames are loaded only while their slot is still null, but the background is
			// reloaded on every call.
			if (mLoading[i] == null) {
				mLoading[i] = Common.GetImageH(PRActivity.getUIRoot() +"/Loading/loding_0"+(i+1)+".png");
			}
		}
	}	
	
	
	ProgressDialog dialog;
	
	public static class LoadingView extends View {
		Paint paint = new Paint();
		
		int frameIndex = 0;
		
		public LoadingView(Context context, AttributeSet attr) {
			super(context, attr);		
		}
		
		public LoadingView(Context context) {
			super(context);
		}
		
		public void measure() {
			this.measure(bgw, bgh);
			// Sends message 0 to start the animation; each handling re-sends it 200 ms later, so
			// frameIndex cycles 0, 1, 0, and so on.
			myHandler.sendEmptyMessage(0);
		}
		
		// Alternates between the two loading frames every 200 ms
		Handler myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				frameIndex=(frameIndex+1)%2;
				invalidate();
				myHandler.sendEmptyMessageDelayed(msg.what, 200);	
			}
		};
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(bgw, bgh);	
		}
		
		@Override
		public void onDraw(Canvas canvas)
		{
			canvas.save();
			canvas.scale(SCALE, SCALE);
			canvas.drawBitmap(bg, 0, 0, paint);		
			// The frame is drawn at offset 55,55 on top of the background.
			canvas.drawBitmap(mLoading[frameIndex], 55, 55, paint);				
			canvas.restore();
		}	
	}
	
	public void handler(Runnable r) {
		PRActivity.handler(r);
	}
	
	public boolean isLoading() {
		// Reports false until the first show has created the dialog.
		return dialog == null ? false : dialog.isShowing();
	}
	
	public void hide() {
		handler(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) dialog.cancel();
			}
		});
	}



	/**
	 * caller and id are ignored, and the same applies to show(caller, id).
	 */
	public void hide(Object caller, String id) {
		hide();		
	}	
	
	public void show(Object caller, String id) {
		show();
	}
	
	public void show() {
		
		handler(new Runnable() {
			@Override
			public void run() {
				try {
					if ( dialog == null ) {
						dialog = new ProgressDialog(PRActivity.getInstance());
						dialog.setCancelable(false);
						dialog.show();						
						dialog.setContentView(R$layout.loading);				
						RelativeLayout r = (RelativeLayout)dialog.findViewById(R$id.loadingdialog);				
						r.setGravity(Gravity.CENTER);				
						LoadingView lv = new LoadingView(PRActivity.getInstance());
						lv.measure();
						r.addView(lv);
					}
					else {
						dialog.show();
					}
				} catch (Exception ex) {
					if (dialog != null) dialog.dismiss();
					dialog = null;
				}
			}
		});		
	}
			

}
