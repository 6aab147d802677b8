/*
 * Reads files from the application's assets folder, either as an open stream or decoded into one
 * string. getStringFromAsset opens the asset through getDataFromAsset and hands the stream to
 * convertStreamToString, which reads it to the end and closes it. Failures are logged and returned
 * as null instead of being thrown.
 */
package util;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsFileReader {
	public static String convertStreamToString(InputStream is) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			byte[] buff = new byte[20240];
			int c = 0;
			// Loops until read returns -1; the c > 0 check skips writing when a read returns no
			// bytes.
			while(c != -1) {
				c = is.read(buff);
				if(c > 0)
					baos.write(buff, 0, c);
			}
			baos.flush();
		} catch (IOException e) {
			mcDebug.Error("IO", "convertStreamToString read error");
			return null;
		} finally {
			try {
				// The stream is closed even on success, so callers must not read from it again.
				is.close();
			} catch (IOException e) {
			}
		}
		// ByteArrayOutputStream.toString() decodes the bytes with the platform default charset.
		return baos.toString();
	}
	/**
	 * 获取Assets目录下的文件内容,为空时，返回null
	 * @param activity
	 * @param path
	 * @return InputStream
	 */
	public static InputStream getDataFromAsset(Activity activity,String path) {
		InputStream is = null;
		AssetManager assetManager = activity.getAssets();
		
		try {
			is = assetManager.open(path);
		} catch (Exception e) {
			mcDebug.Error("IO", "getDataFromAsset "+ path + " null");		
		}
		return is;
	}
	/**
	 * 获取Assets目录下的文件内容
	 * @param activity
	 * @param path
	 * @return String
	 */
	public static String getStringFromAsset(Activity activity,String path) {
		String ret = null;
		InputStream is = getDataFromAsset(activity, path);
		if (is == null)
			return null;
		ret = convertStreamToString(is);
		return ret;
	}
}
