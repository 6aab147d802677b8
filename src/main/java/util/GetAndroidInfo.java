/*
 * Collects device details from android.os.Build into readable text and reads processor details
 * from /proc/cpuinfo. Getinfo and GetinfoT report the same fields. Getinfo formats them as "Name
 * [value]" lines ending with a newline, and GetinfoT as "NAME: value" lines without a trailing
 * one.
 */
package util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class GetAndroidInfo {

	public GetAndroidInfo() {
		super();
	}
	public String Getinfo(){
		String results="Product ["+Build.PRODUCT+"]";
		results+="\n CPU_ABI ["+Build.CPU_ABI+"]";
		results+="\n TAGS ["+Build.TAGS+"]";
		results+="\n Version_Codes.BASE ["+Build.VERSION_CODES.BASE+"]";
		results+="\n Model ["+Build.MODEL+"]";
		results+="\n SDK ["+Build.VERSION.SDK+"]";
		results+="\n Version.Release ["+Build.VERSION.RELEASE+"]";
		results+="\n Device ["+Build.DEVICE+"]";
		results+="\n Display ["+Build.DISPLAY+"]";
		results+="\n Brand ["+Build.BRAND+"]";
		results+="\n Board ["+Build.BOARD+"]";
		results+="\n FingerPrint ["+Build.FINGERPRINT+"]";
		results+="\n Id ["+Build.ID+"]";
		results+="\n ManuFacturer ["+Build.MANUFACTURER+"]";
		results+="\n User ["+Build.USER+"]\n";
		return results;
	}
	public String GetinfoT(){
		String results="Product: "+Build.PRODUCT+"";
		results+="\n CPU_ABI: "+Build.CPU_ABI+"";
		results+="\n TAGS: "+Build.TAGS+"";
		results+="\n VERSION_CODES.BASE: "+Build.VERSION_CODES.BASE+"";
		results+="\n MODEL: "+Build.MODEL+"";
		results+="\n SDK: "+Build.VERSION.SDK+"";
		results+="\n VERSION.RELEASE: "+Build.VERSION.RELEASE+"";
		results+="\n DEVICE: "+Build.DEVICE+"";
		results+="\n DISPLAY: "+Build.DISPLAY+"";
		results+="\n BRAND: "+Build.BRAND+"";
		results+="\n BOARD: "+Build.BOARD+"";
		results+="\n FINGERPRINT: "+Build.FINGERPRINT+"";
		results+="\n ID: "+Build.ID+"";
		results+="\n MANUFACTURER: "+Build.MANUFACTURER+"";
		results+="\n USER: "+Build.USER;
		return results;
	}
	
	
	public String[] getCpuInfo() {
		// Both entries start empty and keep whatever was filled in before an IOException.
		String[] cpuInfo={"", ""};  //1-cpu型号  //2-cpu频率
		String[] tokens;
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader reader = new BufferedReader(fr, 8192);
			// Splits the first line on whitespace and joins every token from the third on, each
			// followed by a space, e.g. "Processor : Model X" gives "Model X ".
			tokens = reader.readLine().split("\\s+");
			for (int i = 2; i < tokens.length; i++) {
				cpuInfo[0] = cpuInfo[0] + tokens[i] + " ";
			}
			tokens = reader.readLine().split("\\s+");
			// Only the third token of the second line is kept.
			cpuInfo[1] += tokens[2];
			reader.close();
		} catch (IOException e) {
		}
		return cpuInfo;
	}

}
