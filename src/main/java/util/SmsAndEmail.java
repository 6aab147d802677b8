/*
 * Builds Android share intents for a support mail, a log mail, an SMS and an invite mail, and
 * starts each through a system chooser from the PRActivity singleton. The support and log mails
 * compose plain-text bodies from user, session, build and device details. The log mail attaches
 * every file ending in emd from the log folder under the SD-card game path. The invite mail copies
 * a packaged intro image into the game folder with copyAssetForShare and attaches it when the copy
 * succeeds.
 */
package util;

import Helper.mcImageHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.valsaro.restaurantforkakao.PRActivity;

import app.platform.KakaoUserSession;

import app.data.Language;
import app.data.PlatformData;
import app.data.ScriptManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class SmsAndEmail extends Activity {

    /**
     * The Korean support address is returned only when Language.parse maps the default locale's
     * language to Language.ko; every other language gets the general address.
     */
    public final static String getEmailAddress(){
    	if( Language.parse(Locale.getDefault().getLanguage()) == Language.ko ){
    		return "support_kr@mail.example";
    	}
    	return "support@mail.example";
    }
    
    public static void SendSupportMail(){
    	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("plain/text");
        
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getEmailAddress()});
        StringBuffer message = new StringBuffer();
        String strtitle = ScriptManager.getInstance().getScript("172");
        String strsubtile = ScriptManager.getInstance().getScript("173");
        String strVersion = "PuccaR Version " + PRActivity.getProjectVersion() + " Build Android";  
        
    	String strNickName = PlatformData.getInstance().getUserId();
		// ID and UDID fall back to an empty string when PlatformData has no value, so the body
		// shows empty brackets instead of the text null that StringBuffer appends for a null
		// string.
		String strID = "";
		if(PlatformData.getInstance().getValue("ID") != null)
			strID = PlatformData.getInstance().getValue("ID");
		
		String strUDID = "";
		if(PlatformData.getInstance().getValue("UDID") != null)
			strUDID = PlatformData.getInstance().getValue("UDID");

		String strModel = Build.MODEL;
		String strBoard = Build.BOARD;
		String strOS = Build.VERSION.RELEASE;

        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, strtitle);
        // Body order is the greeting, the version line, a profile section with the nickname, and a
        // device section with ID, UDID, platform, model, board and OS release, each bracketed on
        // its own line, then an empty Misc heading.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, message
        				.append(strsubtile).append("\n")
        				.append(strVersion).append("\n")
        				.append("<Profile information>").append("\n")
        				.append("Chef Name [").append(strNickName).append("]").append("\n")
        				.append("<Device information>").append("\n")
        				.append("User ID [").append(strID).append("]").append("\n")
        				.append("UUID [").append(strUDID).append("]").append("\n")
        				.append("Platform [").append("Android").append("]").append("\n")
        				.append("Model [").append(strModel).append("]").append("\n")
        				.append("System Name [").append(strBoard).append("]").append("\n")
        				.append("System Version [").append(strOS).append("]").append("\n")
        				.append("<Misc information>").append("\n").toString());                
        PRActivity.getInstance().startActivity(Intent.createChooser(intent, "Choose"));
    }
    public static void SendLogMail() {
       
        String strEmdPath = new StringBuilder(String.valueOf(DataLoader.GetSDCardGamePath())).append("/log").toString();
        File fEmdDir = new File(strEmdPath);
        ArrayList<Uri> uris = new ArrayList<Uri>();
        
        if (fEmdDir.isDirectory()) {
        	File[] files = fEmdDir.listFiles();
        	if (files != null) {
	        	for (File file: files) {
	        		if (!file.isDirectory()) {
	        			String[] segments = file.getName().split("\\.");
	        			// The last dot-separated segment is taken as the extension: "run.2.emd"
	        			// splits to run, 2, emd and is attached, and a file named just "emd" also
	        			// matches because its single segment is the last one.
	        			if (segments != null && segments.length > 0 && segments[segments.length-1].compareTo("emd") == 0) {
	        				uris.add(Uri.fromFile(file));
	        			}
	        		}
	        	}
        	}
        }
        
        PackageManager pm = PRActivity.getInstance().getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        
        try {
			 // A failed package lookup is not fatal; ai stays null and the subject uses
			 // "(unknown)" as the app name.
			 ai = pm.getApplicationInfo(
				PRActivity.getInstance().getPackageName(),
				 0
			);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        
        final String applicationName = (String)(ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
        
        StringBuffer strTitle   = new StringBuffer()
        						.append(applicationName)
        						.append(" [").append(KakaoUserSession.getInstance().getUdid()).append("]");
        
        // The body lists the session nickname, session UDID and OS release, leaves the Play Store
        // ID line blank, and ends with a Comment heading and a Korean prompt asking the user to
        // describe the inquiry in detail.
        StringBuffer strMessage = new StringBuffer()
                                .append("Chef : ").append(KakaoUserSession.getInstance().getNickname()).append("\n")
                                .append("AppCenter ID : ").append(KakaoUserSession.getInstance().getUdid()).append("\n")
                                .append("OS : ").append(Build.VERSION.RELEASE).append("\n")
                                .append("Google Play Store ID : ").append("\n")
        						.append("\n")
                                .append("Comment").append("\n")
                                .append("- 자세한 문의내용을 작성해 주세요.")
                                .append("\n\n");

        // The multi-send action is used only when at least one emd file was found, matching the
        // list form of EXTRA_STREAM below; with none the mail is a single send with no attachment.
        String act = uris.size() > 0 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND;
        
        Intent intent = new Intent(act);
        intent.setType("plain/text");
        // The recipient comes from PRActivity.getEmailAddress, not from this class's locale-based
        // getEmailAddress.
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{PRActivity.getInstance().getEmailAddress()});
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, strTitle.toString());
        intent.putExtra(android.content.Intent.EXTRA_TEXT, strMessage.toString());
        
        if (uris.size() > 0) {
            intent.putParcelableArrayListExtra(
            	Intent.EXTRA_STREAM,
            	uris
            );
        }
        
        PRActivity.getInstance().startActivity(Intent.createChooser(intent, "Sending multiple attachment"));
    }
    
    public static void SendSMS() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        
        // The SMS body is script 127, the same text the invite mail uses as its body.
        String message = new StringBuilder()
        				.append(ScriptManager.getInstance().getScript("127"))
        				.toString();
        // ACTION_VIEW with the mms-sms type and an sms_body extra opens a messaging composer
        // prefilled with that text.
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("sms_body", message);
        
        PRActivity.getInstance().startActivity(Intent.createChooser(intent, "Choose"));
    }
    
    public static void SendInviteMail() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("plain/text");

        String strtitle = ScriptManager.getInstance().getScript("126");
        String strsubtile = ScriptManager.getInstance().getScript("127");
        
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, strtitle);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, new StringBuilder()
        														.append(strsubtile)
        														.toString());
        
        // 실제 이미지 path을 가져옴
        String strImgPath = mcImageHelper.getFullPath(mcImageHelper.eImgFolder.UI_Intro, "introMenu@2x");
        Uri imgUri = copyAssetForShare(strImgPath);
        // A null URI means the copy failed; the invite still goes out, just without the image.
        if (imgUri != null) {
            intent.putExtra(android.content.Intent.EXTRA_STREAM, imgUri);
        }
        
        PRActivity.getInstance().startActivity(Intent.createChooser(intent, "Choose"));
    }

    // Copies a packaged asset to the game's SD card folder so other apps can read it.
    private static Uri copyAssetForShare(String assetPath) {
        // The copy keeps only the asset's file name and sits directly in the game folder, so each
        // share overwrites the previous copy of that name.
        File outFile = new File(DataLoader.GetSDCardGamePath(), new File(assetPath).getName());
        outFile.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = PRActivity.getInstance().getAssets().open(assetPath);
            out = new FileOutputStream(outFile);
            byte[] buf = new byte[8192];
            int n;
            // InputStream.read returns -1 at end of stream, so the loop stops on the first
            // non-positive count.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Closing inside the try sends a failure on close to the catch, returning null;
            // clearing out keeps finally from closing it a second time.
            out.close();
            out = null;
        } catch (IOException e) {
            return null;
        } finally {
            try { if (in != null) in.close(); } catch (IOException e) { }
            try { if (out != null) out.close(); } catch (IOException e) { }
        }
        return Uri.fromFile(outFile);
    }
}
