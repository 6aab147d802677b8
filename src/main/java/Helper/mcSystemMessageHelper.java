/*
 * Shows alert dialogs and toasts whose texts come from the system_message asset, loaded once when
 * the singleton is built. The data nests by language key, then dialog or toast, then message key,
 * then title, message, confirm and cancel fields. Each lookup uses the current description
 * language, falls back to Desc_en when that language is absent, and returns without showing
 * anything when a level is missing. Empty texts are replaced by the DEFAULT constants, and the
 * message is used as a format string for the caller's arguments.
 */
package Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.data.DocFileLoader;

import java.util.HashMap;

import util.MessageUtil;
import util.Stringutil;
import util.mcDebug;

public class mcSystemMessageHelper
{
	// File Name
	public static final String FN_SYSTEM_MESSAGE = "system_message";
	
	// Label
	public static final String DIALOG = "dialog";
	public static final String TOAST = "toast";
	
	public static final String TITLE = "title";
	public static final String MESSAGE = "message";
	public static final String CONFIRM = "confirm";
	public static final String CANCEL = "cancel";
	
	// Default
	public static final String DEFAULT_DESC = "Desc_en";
	public static final String DEFAULT_TITLE = "TITLE";
	public static final String DEFAULT_MESSAGE = "MESSAGE";
	public static final String DEFAULT_CONFIRM = "OK";
	public static final String DEFAULT_CANCEL = "CANCEL";
	
	// using Dialog Key
	public static final String DIALOG_NETWORK_ERROR = "networkerror";
	public static final String DIALOG_EXIT = "exit";
	public static final String DEBUG_MODE_ERROR = "debugmodeerror";
	
	// using Toast Key
	public static final String TOAST_WELCOME = "welcome";
	
	public enum eDialogButtonType
	{
		NONE,
		USE_ONLY_OK,
		USE_BOTH_OK_AND_CANCEL,
	}
	
	
	/* Singleton */
	private static mcSystemMessageHelper _instance = null;
	private HashMap _data = null;
			
	/**
	 * _data is always null at this point, so every construction loads the file; the constructor is
	 * public, so an instance made with new holds its own copy apart from the one getInstance
	 * shares.
	 */
	public mcSystemMessageHelper()
	{
		if (_data == null) { load(); }
	}
	
	public static mcSystemMessageHelper getInstance()
	{
		if (_instance == null) { _instance = new mcSystemMessageHelper(); }
		return _instance;
	}
	
	/**
	 * On a failed load _data stays null and each show method returns at once, so nothing appears.
	 */
	private boolean load()
	{
		boolean result = false;
		
		// docs 얻기.
		_data = DocFileLoader.loadAssetFile("", FN_SYSTEM_MESSAGE);
		if (_data == null)
		{
			String msg = String.format("Fail load docs array(string) file(%s)", FN_SYSTEM_MESSAGE);
	    	mcDebug.Warning(null, msg);
	    }
		else
		{
			result = true;
		}
		
		return result;
	}
	
	/**
	 * The message is passed to String.format with objects, so a text whose format specifiers lack
	 * matching arguments throws instead of showing.
	 */
	public void showDialog(Context context, String key, int iconResource, eDialogButtonType btnType, DialogInterface.OnClickListener listener, Object... objects)
	{
		if (_data == null) { return; }
		
		if (Stringutil.IsNullOrEmpty(key) == true) { return; }
		
		// select Language
		String lang = DocFileLoader.getDescString();
		
		if (_data.containsKey(lang) == false)
		{
			if (_data.containsKey(DEFAULT_DESC) == false) { return; }
			
			lang = DEFAULT_DESC;
		}
		
		// Each level is cast to HashMap, so the asset must nest maps at these keys or a
		// ClassCastException is thrown.
		HashMap hmLangs = (HashMap) _data.get(lang);
		
		// sel Dialog
		if (hmLangs.containsKey(DIALOG) == false) { return; }
		
		HashMap hmDialogs = (HashMap) hmLangs.get(DIALOG);
		
		// exist Key
		if (hmDialogs.containsKey(key) == false) { return; }
		
		HashMap hmSelDialog = (HashMap) hmDialogs.get(key);
		
		// select Dialog DATA
		String title = null;
		String message = null;
		String confirm = null;
		String cancel = null;
		
		if (hmSelDialog.containsKey(TITLE))
		{
			title = (String) hmSelDialog.get(TITLE);
		}
		
		if (hmSelDialog.containsKey(MESSAGE))
		{
			message = (String) hmSelDialog.get(MESSAGE);
		}
		
		if (hmSelDialog.containsKey(CONFIRM))
		{
			confirm = (String) hmSelDialog.get(CONFIRM);
		}
		
		if (hmSelDialog.containsKey(CANCEL))
		{
			cancel = (String) hmSelDialog.get(CANCEL);
		}
		
		// Dialog Open
		final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(Stringutil.IsNullOrEmpty(title) ? DEFAULT_TITLE : title);
		
		if (iconResource != 0) { dialog.setIcon(iconResource); }
		dialog.setMessage(String.format((Stringutil.IsNullOrEmpty(message) ? DEFAULT_MESSAGE : message), objects));
		
		confirm = Stringutil.IsNullOrEmpty(confirm) ? DEFAULT_CONFIRM : confirm;
		cancel = Stringutil.IsNullOrEmpty(cancel) ? DEFAULT_CANCEL : cancel;
		
		// USE_BOTH_OK_AND_CANCEL falls into the NONE case, which only breaks. With NONE no button
		// is added, and setCancelable(false) below keeps the back key from closing the dialog.
		switch (btnType)
		{
		case USE_ONLY_OK:
			dialog.setPositiveButton(confirm, listener);
			break;
			
		case USE_BOTH_OK_AND_CANCEL:
			dialog.setPositiveButton(confirm, listener);
			// A null listener means the cancel button only dismisses the dialog.
			dialog.setNegativeButton(cancel, null);
			
		case NONE:
			break;
		}
		
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Unlike showDialog, the key does not pick an entry: title and button labels always come from
	 * the networkerror entry, and an empty key is not rejected but shows DEFAULT_MESSAGE.
	 */
	public void showDialog2(Context context, String key, int iconResource, eDialogButtonType btnType, DialogInterface.OnClickListener listener, Object... objects)
	{
		if (_data == null) { return; }
		
		// select Language
		String lang = DocFileLoader.getDescString();
		
		if (_data.containsKey(lang) == false)
		{
			if (_data.containsKey(DEFAULT_DESC) == false) { return; }
			
			lang = DEFAULT_DESC;
		}
		
		HashMap hmLangs = (HashMap) _data.get(lang);
		
		// sel Dialog
		if (hmLangs.containsKey(DIALOG) == false) { return; }
		
		HashMap hmDialogs = (HashMap) hmLangs.get(DIALOG);
		
		// exist Key
		if (hmDialogs.containsKey(DIALOG_NETWORK_ERROR) == false) { return; }
		
		HashMap hmSelDialog = (HashMap) hmDialogs.get(DIALOG_NETWORK_ERROR);
		
		// select Dialog DATA
		String title = null;
		String confirm = null;
		String cancel = null;
		
		if (hmSelDialog.containsKey(TITLE))
		{
			title = (String) hmSelDialog.get(TITLE);
		}
		
		if (hmSelDialog.containsKey(CONFIRM))
		{
			confirm = (String) hmSelDialog.get(CONFIRM);
		}
		
		if (hmSelDialog.containsKey(CANCEL))
		{
			cancel = (String) hmSelDialog.get(CANCEL);
		}
		
		// Dialog Open
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(Stringutil.IsNullOrEmpty(title) ? DEFAULT_TITLE : title);
		
		if (iconResource != 0) { dialog.setIcon(iconResource); }
		// the passed key text is shown as the message here
		dialog.setMessage(String.format((Stringutil.IsNullOrEmpty(key) ? DEFAULT_MESSAGE : key), objects));
		
		confirm = Stringutil.IsNullOrEmpty(confirm) ? DEFAULT_CONFIRM : confirm;
		cancel = Stringutil.IsNullOrEmpty(cancel) ? DEFAULT_CANCEL : cancel;
		
		switch (btnType)
		{
		case USE_ONLY_OK:
			dialog.setPositiveButton(confirm, listener);
			break;
			
		case USE_BOTH_OK_AND_CANCEL:
			dialog.setPositiveButton(confirm, listener);
			// This listener returns at once, so pressing cancel only dismisses the dialog, as a
			// null listener would.
			dialog.setNegativeButton(cancel, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					return;
				}
			});
			
		case NONE:
			break;
		}
		
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Looks the key up under the toast section as showDialog does under dialog; an entry without a
	 * message shows nothing, since toasts have no default text.
	 */
	public void showToast(Context context, String key, Object... objects)
	{
		if (_data == null) { return; }
		
		if (Stringutil.IsNullOrEmpty(key) == true) { return; }
		
		// select Language
		String lang = DocFileLoader.getDescString();
		
		if (_data.containsKey(lang) == false)
		{
			if (_data.containsKey(DEFAULT_DESC) == false) { return; }
			
			lang = DEFAULT_DESC;
		}
		
		HashMap hmLangs = (HashMap) _data.get(lang);
		
		// sel Toast
		if (hmLangs.containsKey(TOAST) == false) { return; }
		
		HashMap hmDialogs = (HashMap) hmLangs.get(TOAST);
		
		// exist Key
		if (hmDialogs.containsKey(key) == false) { return; }
		
		HashMap hmSelDialog = (HashMap) hmDialogs.get(key);
		
		// select Toast DATA
		if (hmSelDialog.containsKey(MESSAGE))
		{
			// OPEN TOAST
			MessageUtil.toast(context, String.format((String) hmSelDialog.get(MESSAGE), objects));
		}
	}
}
