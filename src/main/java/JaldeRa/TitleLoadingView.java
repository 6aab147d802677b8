/*
 * Singleton loading screen that shows a progress bar over an inflated layout and animates it
 * toward a target value. show posts to the UI handler and builds the layout and a ProgressView
 * once, then starts a worker thread that executes run. set moves the target. The worker raises
 * progress by one about every 50 ms and asks the view to redraw after each step. hide, also posted
 * to the UI handler, removes the layout and resets progress, target and the finished flag;
 * clearing loadingThread makes the worker's loop exit.
 */
package JaldeRa;

import Helper.mcImageHelper.eImgFolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsalix.pucca.PRConsts;
import com.valsaro.restaurantforkakao.PRActivity;
import com.valsaro.restaurantforkakao.R$layout;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;

/**
 * 加载界面，生成一个view，显示进度条，但不处理并发
 * 
 */
public class TitleLoadingView implements Runnable {
	/**
	 * 单例
	 */
	private static TitleLoadingView instance;

	/**
	 * 当前进度值
	 */
	volatile int progress;

	/**
	 * 设定下个进度值，进度条通过run方法每50ms进度+1，逐步过度到下个值
	 */
	volatile int next;

	/**
	 * Set once progress reaches 100, which stops the worker loop until hide resets it.
	 */
	volatile boolean finished;

	RelativeLayout root;

	ProgressView progressView;

	Bitmap bg1, bg2, bg3;

	/**
	 * Half of the UI scale; ProgressView scales the bar bitmaps by this factor.
	 */
	public static final float SCALE = PRConsts.UI_SCALE / 2;

	/**
	 * Earliest time, in milliseconds, at which the next progress step may happen; only the worker
	 * thread reads or writes it.
	 */
	private long time;

	/**
	 * The progress thread that is currently allowed to run; cleared by hide.
	 */
	private volatile Thread loadingThread;

	/**
	 * 初始化，读取3张图片
	 */
	public TitleLoadingView() {
		bg1 = readImage(eImgFolder.UI_Start.get() + "/start_loading_bg_1.png");
		bg2 = readImage(eImgFolder.UI_Start.get() + "/start_loading_bg_2.png");
		bg3 = readImage(eImgFolder.UI_Start.get() + "/start_loading_bg_3.png");
	}

	public static final TitleLoadingView get() {
		if (instance == null) {
			instance = new TitleLoadingView();
		}
		return instance;
	}

	/**
	 * Decodes an asset into an ARGB_8888 bitmap. An IOException is printed and null is returned,
	 * and the stream is closed even if decoding throws.
	 */
	public static final Bitmap readImage(String name) {
		Bitmap image = null;
		try {
			InputStream is = CCDirector.sharedDirector().getActivity()
					.getAssets().open(name);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// 设置解码模式
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			try {
				image = BitmapFactory.decodeStream(is, null, opt);
			} finally {
				is.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	/**
	 * 线程执行的方法
	 */
	@Override
	public void run() {
		time = System.currentTimeMillis() + 50;
		// The loop ends when finished is set, or when this thread is no longer the registered
		// worker, so a worker left over after hide stops on its next pass.
		while (!finished && loadingThread == Thread.currentThread()) {
			if (progress < next) {
				// 50毫秒内一直等待
				while ((long) (System.currentTimeMillis()) < time) {
					Thread.yield();
				}
				// 50毫秒到了，重置时间，进度+1
				time = (long) (System.currentTimeMillis()) + 50;
				progress++;
				// 通知进度更新
				handler(new Runnable() {
					@Override
					public void run() {
						if (progressView != null) {
							progressView.invalidate();
						}

					}
				});
			}
			Thread.yield();

			// 当进度完成，标志位
			if (progress >= 100) {
				finished = true;
			}
		}

	}

	/**
	 * 进度条下一个值
	 * 
	 * @param n
	 */
	public void set(int n) {
		// Clamps the target to the range 1 to 100: 150 becomes 100, and 0 or -5 becomes 1.
		int next = n > 100 ? 100 : n;
		next = next <= 0 ? 1 : next;
		this.next = next;
	}

	/**
	 * 生成view并显示，启动进度线程
	 */
	public void show() {
		// 通知
		handler(new Runnable() {
			@Override
			public void run() {
				try {
					// 仅在尚未显示时创建
					if (root == null) {
						LayoutInflater factory = (LayoutInflater) PRActivity
								.getInstance().getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
						// 读取loading布局
						root = (RelativeLayout) factory.inflate(
								R$layout.loading, null);
						root.setGravity(Gravity.BOTTOM);
						// 进度条view，加入布局中
						progressView = new ProgressView(TitleLoadingView.this,
								PRActivity.getInstance());
						root.addView(progressView);
						// 显示，执行线程中的run方法
						PRActivity.showContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
						// The worker starts only when the layout is newly created, so calling show
						// again while it is displayed starts no second thread.
						Thread loadingT = new Thread(TitleLoadingView.this);
						loadingThread = loadingT;
						loadingT.start();
					}
				} catch (Exception e) {
					// Any failure while building the layout clears root, so a later show tries
					// again from the start.
					root = null;
				}
			}
		});
	}

	public void handler(Runnable r) {
		PRActivity.handler(r);
	}

	public boolean isFinish() {
		return progress >= 100;
	}

	public void hide() {
		// 通知
		handler(new Runnable() {
			@Override
			public void run() {
				if (root != null) {
					PRActivity.hideContentView(root);
					root = null;
					loadingThread = null;
					next = 0;
					progress = 0;
					finished = false;
				}
			}
		});
	}
}
