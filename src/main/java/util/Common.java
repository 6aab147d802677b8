/*
 * Static helpers for the game: decoding asset images into bitmaps at different pixel formats,
 * reading and writing files, testing whether a screen point hits a cocos2d node, saying how long
 * ago a date was, and parsing point and rectangle strings. The bitmap loaders reach the assets
 * through the shared CCDirector's activity, so that director must already have an activity. The
 * file and image helpers report failure by returning null or false instead of throwing.
 */
package util;

import Helper.mcTimeHelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.data.ScriptManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.util.CGPointUtil;
import org.cocos2d.types.util.PoolHolder;
import org.cocos2d.utils.pool.OneClassPool;

public class Common {
	public static void DebugShowHashMap(HashMap hmap) {
		java.util.Set sa = hmap.keySet();
		java.util.Iterator it = sa.iterator();
		while (it.hasNext()) {
			it.next();

		}
	}

	public static Bitmap GetImage(String path) {
		Bitmap mbitmap = null;
		try {
			InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(path);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 drops alpha and uses two bytes per pixel, half of ARGB_8888; GetImageH keeps
			// transparency.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			// decodeStream returns null for data it cannot decode, so callers must check the
			// result even when no IOException occurs.
			mbitmap = BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return mbitmap;
	}

	public static Bitmap GetImageH(String path) {
		Bitmap mbitmap = null;
		try {
			InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(path);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// ARGB_8888 keeps full alpha at four bytes per pixel.
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			mbitmap = BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return mbitmap;
	}

	public static long GetSystemTime() {

		return mcTimeHelper.getCurrentTime();
	}

	/**
	 * Reports whether the world point (_x, _y) lies inside _n's content box. The point is
	 * converted into the node's local space, so the test uses a box from (0, 0) to the content
	 * size, whatever the node's position or anchor.
	 */
	public static boolean IsInNodeRange(float _x, float _y, CCNode _n) {
		PoolHolder ph = PoolHolder.getInstance();
		OneClassPool pointPool = ph.getCGPointPool();
		OneClassPool rectPool = ph.getCGRectPool();

		// The temporary point and rects are taken from the shared cocos2d pools and must all be
		// freed back to them before the method returns.
		CGPoint point = (CGPoint) pointPool.get();
		CGRect bound = (CGRect) rectPool.get();
		CGRect tempBound = (CGRect) rectPool.get();
		_n.convertToNodeSpace(_x, _y, point);
		CGPoint sqNodePos = _n.getPosition();
		CGPoint p = _n.getAnchorPoint();
		CGSize c = _n.getContentSize();

		bound.set(sqNodePos.x - c.width * p.x, sqNodePos.y
				- (c.height) * p.y, c.width, c.height);
		// Zeroing the origin leaves bound as (0, 0, width, height) in the node's own space,
		// matching the converted point; for a 100x50 node, a local point (30, 20) is inside and
		// (120, 20) is not.
		CGPointUtil.zero(bound.origin);
		tempBound.set(point.x - 5, point.y - 5, 10, 10);
		boolean result = CGRect.containsPoint(bound, point);
		
		pointPool.free(point);
		rectPool.free(bound);
		rectPool.free(tempBound);
		
		return result;
	}

	public static Bitmap LoadAssertBitmap(String path) {
		Bitmap mbitmap = null;
		try {
			InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open(path);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// ARGB_4444 keeps alpha at two bytes per pixel, four bits per channel.
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			mbitmap = BitmapFactory.decodeStream(is, null, opt);
			is.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return mbitmap;
	}

	public static void LoadUrlImage(String url) {
	}

	/**
	 * Returns the whole file as bytes, or null when the file does not exist or reading fails.
	 */
	public static byte[] ReadFileData(String path) {
		byte[] fileData = null;
		File filedata = new File(path);
		InputStream is = null;
		if (filedata.exists()) {
			try {
				is = new FileInputStream(filedata);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buff = new byte[20240];
				int c = 0;
				while (c != -1) {
					c = is.read(buff);
					if (c > 0)
						baos.write(buff, 0, c);
				}
				baos.flush();
				is.close();
				fileData = baos.toByteArray();

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return fileData;
	}

	public static boolean SaveImageToFile(Bitmap bitmap, String picname) {
		FileOutputStream fos = null;

		try {

			fos = new FileOutputStream(DataLoader.GetSDCardGamePath() + picname);
			// JPEG at quality 50 discards any alpha channel; the target path is the SD card game
			// path with picname appended directly, adding no separator.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
			fos.close();

			// True only when compressing, flushing and closing all succeeded; any file error falls
			// through to false.
			return true;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

		return false;
	}

	
	private static boolean checkGTime = false;

	private static long GTime = 0L;

	public static final long getGTime() {
		if (!checkGTime) {
			checkGTime = true;
		}
		return GTime;
	}
	
	public static String getRelativeTime(Date date) {
		long dt, time;
		long now = GetSystemTime();
		// dt is the elapsed time since date, first in milliseconds and then in seconds, with the
		// default time zone's current offset also subtracted.
		dt = (now - date.getTime()) - TimeZone.getDefault().getOffset(GetSystemTime());
		dt = dt / 1000;
		
		// Negative differences, from dates in the future, also land in this first branch.
		if(dt < 60) {
			return ScriptManager.getInstance().getScript("129");
		}
		if(dt < 3600) {
			// dt / 60 is long division, so it truncates before Math.round; 119 seconds gives 1 and
			// picks script 130.
			time = Math.round(dt / 60);
			if(time == 1) {
				return ScriptManager.getInstance().getScript("130");
			}
			return ScriptManager.getInstance().getScriptWithParam("131", String.valueOf(time));
		}
		if(dt < 86400) {
			// For example 7300 seconds gives 7300 / 3600 = 2 hours and returns script 133 with the
			// parameter "2".
			time = Math.round(dt / 60 / 60);
			if(time == 1) {
				return ScriptManager.getInstance().getScript("132");
			}
			return ScriptManager.getInstance().getScriptWithParam("133", String.valueOf(time));
		}
		if(dt < 604800) {
			time = Math.round(dt / 60 / 60 / 24);
			if(time == 1) {
				return ScriptManager.getInstance().getScript("134");
			}
			if(time == 7) {
				return ScriptManager.getInstance().getScript("135");
			}
			return ScriptManager.getInstance().getScriptWithParam("136", String.valueOf(time));
		}
		
		// Past a week the count is in whole weeks: 1,300,000 seconds gives 21666 minutes, 361
		// hours, 15 days, 2 weeks, so script 137 with "2".
		time = Math.round(dt / 60 / 60 / 24 / 7);
		if(time == 1) {
			return ScriptManager.getInstance().getScript("135");
		}
		return ScriptManager.getInstance().getScriptWithParam("137", String.valueOf(time));
	}
	
	/**
	 * Parses text such as "{12, 34}" into a point: the part between the first braces is split at
	 * the first comma and each side is parsed as an integer, giving (12, 34). Null or empty text,
	 * or a comma that is missing or first, gives (0, 0); non-integer parts such as "1.5" make
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static CGPoint makePoint(String pnt) {
		CGPoint p = null;
		if(Stringutil.IsNullOrEmpty(pnt)) {
			p = CGPoint.make(0, 0);
		} else {
			int start = pnt.indexOf("{");
			int end = pnt.indexOf("}");
			// Braces are optional; if either is absent, the whole string is split.
			if(start >= 0 && end >= 0) {
				pnt = pnt.substring(start + 1, end);
			}
			
			int separator = pnt.indexOf(",");
			if(separator <= 0 || separator >= pnt.length()) {
				p = CGPoint.make(0, 0);
			} else {
				p = CGPoint.make(Integer.parseInt(pnt.substring(0, separator).trim()),
						 Integer.parseInt(pnt.substring(separator + 1).trim()));
				
			}
			
		}
		
		return p;
	}
	/**
	 * Parses "{{x,y},{w,h}}" into a rect, also accepting a space instead of a comma before the
	 * size part; null or empty text gives a zero rect.
	 */
	public static CGRect makeRect(String rect) {
		CGRect r = null;
		
		if(Stringutil.IsNullOrEmpty(rect)) {
			r = CGRect.make(0, 0, 0, 0);
		} else {
			int Origin_start = rect.indexOf("{{");
			int Origin_end = rect.indexOf("},");
			int Size_start = rect.indexOf(",{");
			if(Size_start < 0) {
				Size_start = rect.indexOf(" {");
			}
			int Size_end = rect.indexOf("}}");
			
			// For "{{1,2},{3,4}}", Origin_end is 5, so the substring from 1 to 6 is "{1,2}";
			// Size_start is 6 and Size_end 11, so the size substring from 7 to 12 is "{3,4}",
			// giving rect (1, 2, 3, 4).
			CGPoint rect_Origin = makePoint(rect.substring(Origin_start + 1, Origin_end + 1));
			CGPoint rect_Size = makePoint(rect.substring(Size_start + 1, Size_end + 1));
			r = CGRect.make(rect_Origin.x, rect_Origin.y, rect_Size.x, rect_Size.y);
		}
		
		return r;
	}
}
