package Helper;

import android.graphics.Bitmap;

import com.dalsalix.cocos2d.util.JCCLoader;
import com.valsaro.restaurantforkakao.PRActivity;

import java.util.HashMap;
import java.util.HashSet;

import util.Stringutil;

/**
 * Friends' profile pictures, kept by URL. The first ask starts a download through JCCLoader and
 * answers null; once the picture is in, GET_PROFILE_IMAGE carries the URL and the bitmap to every
 * listener, on the UI thread.
 */
public class mcProfileImageHelper
{
	private static mcProfileImageHelper _instance = null;

	private HashMap _images = new HashMap();
	private HashSet _loading = new HashSet();

	public static mcProfileImageHelper getInstance()
	{
		if (_instance == null)
			_instance = new mcProfileImageHelper();
		return _instance;
	}

	private mcProfileImageHelper()
	{
	}

	/**
	 * The cached picture, or null while it is not there yet (the download is started then).
	 */
	public static Bitmap profileImage(String url)
	{
		if (Stringutil.IsNullOrEmpty(url))
			return null;
		return getInstance().getImage(url);
	}

	private Bitmap getImage(final String url)
	{
		Bitmap image = (Bitmap)_images.get(url);
		if (image != null || _loading.contains(url))
			return image;

		_loading.add(url);
		JCCLoader.loadImageFormUrl(url, new JCCLoader.ImageCallback() {
			@Override
			public void onLoadImageSucceed(final Bitmap map, long dtime)
			{
				PRActivity.handler(new Runnable() {
					@Override
					public void run()
					{
						onLoaded(url, map);
					}
				});
			}

			@Override
			public void onLoadImageFailed(String reason)
			{
				PRActivity.handler(new Runnable() {
					@Override
					public void run()
					{
						onLoaded(url, null);
					}
				});
			}
		});
		return null;
	}

	/**
	 * A picture that failed to load is asked for again the next time.
	 */
	private void onLoaded(String url, Bitmap image)
	{
		_loading.remove(url);
		if (image != null)
			_images.put(url, image);
		mcServerEvent.getInstance().onEvent(mcServerEvent.eServerEvent.GET_PROFILE_IMAGE, image != null, url, image);
	}

	/**
	 * Forgets every picture, so each is downloaded again when next asked for (friends change
	 * them). The bitmaps are left to whoever still shows them.
	 */
	public void refresh()
	{
		_images.clear();
	}

	/**
	 * Frees one picture that is no longer shown.
	 */
	public void recycle(String url)
	{
		Bitmap image = (Bitmap)_images.remove(url);
		if (image != null)
			image.recycle();
	}
}
