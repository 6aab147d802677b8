// Stand-in for the cocos2d-android engine: the director, whose loop ticks on the main Looper (no GL thread, nothing drawn).
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	public static Activity theApp;
	/** A GL10/GL11/GL11ExtensionPack that does nothing and answers 0, false or null. */
	public static GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class, GL11ExtensionPack.class }, new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method m, Object[] args) {
					if (m.getName().equals("equals"))
						return proxy == args[0];
					if (m.getName().equals("hashCode"))
						return System.identityHashCode(proxy);
					if (m.getName().equals("toString"))
						return "no-op GL";
					Class<?> r = m.getReturnType();
					if (r == boolean.class)
						return false;
					if (r == int.class)
						return 0;
					if (r == float.class)
						return 0f;
					return null;
				}
			});

	private static final CCDirector shared = new CCDirector();

	private Handler handler;
	private final ConcurrentLinkedQueue<MotionEvent> touches = new ConcurrentLinkedQueue<MotionEvent>();
	private final Runnable loop = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, intervalMillis);
			tick();
		}
	};
	private View view;
	private volatile long intervalMillis = 1000 / 60;
	private long lastTick;
	private volatile boolean paused;
	private CCScene runningScene;
	private volatile CCScene nextScene;
	private float winW, winH;

	public static CCDirector sharedDirector() {
		return shared;
	}

	public Activity getActivity() {
		return theApp;
	}

	// ---- setup

	public void setScreenSize(float w, float h) {
		winW = w;
		winH = h;
	}

	public CGSize winSize() {
		return CGSize.make(winW, winH);
	}

	public void setDisplayFPS(boolean show) {
	}

	public void setAnimationInterval(double seconds) {
		intervalMillis = Math.max(1, Math.round(seconds * 1000));
	}

	/** Takes the view's activity as theApp, feeds its touches to the dispatcher and starts the loop. */
	public void attachInView(View v) {
		view = v;
		theApp = (Activity) v.getContext();
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View target, MotionEvent event) {
				touches.add(MotionEvent.obtain(event));
				return true;
			}
		});
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		handler.removeCallbacks(loop);
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(loop, intervalMillis);
	}

	public View getOpenGLView() {
		return view;
	}

	// ---- scenes

	/** The scene starts at the next tick. */
	public void runWithScene(CCScene scene) {
		nextScene = scene;
	}

	/** The running scene exits and is cleaned up at the next tick, then this one enters. */
	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		lastTick = SystemClock.uptimeMillis();
		paused = false;
	}

	/** Exits and cleans up the running scene, drops all touch delegates and stops the loop. */
	public void end() {
		if (handler != null)
			handler.removeCallbacks(loop);
		nextScene = null;
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
			runningScene = null;
		}
		CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
		touches.clear();
	}

	private void tick() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTick) / 1000f;
		lastTick = now;
		CCScene next = nextScene;
		if (next != null) {
			nextScene = null;
			if (runningScene != null) {
				runningScene.onExit();
				runningScene.cleanup();
			}
			runningScene = next;
			next.onEnter();
			next.onEnterTransitionDidFinish();
		}
		for (MotionEvent e; (e = touches.poll()) != null;)
			CCTouchDispatcher.sharedDispatcher().dispatch(e);
		if (!paused)
			CCNode.tickAll(dt);
	}

	// ---- coordinates

	/** A view point (top-left origin, view pixels) as a point in the screen size given to setScreenSize (bottom-left origin). */
	public CGPoint convertToGL(CGPoint p) {
		CGPoint out = CGPoint.zero();
		convertToGL(p.x, p.y, out);
		return out;
	}

	public void convertToGL(float x, float y, CGPoint out) {
		float sx = 1, sy = 1;
		if (view != null && winW > 0 && view.getWidth() > 0 && view.getHeight() > 0) {
			sx = winW / view.getWidth();
			sy = winH / view.getHeight();
		}
		out.set(x * sx, winH - y * sy);
	}
}
