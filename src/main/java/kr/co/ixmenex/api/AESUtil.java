/*
 * Encrypts text with AES and returns the result as JSON for sending to a server. A native library
 * supplies the key for a given key id, and a numeric padding index picks the cipher transform.
 * encrypt returns the ciphertext and IV encoded with PreDataLoaderN, and decrypt reverses that for
 * a self-check that runs only when logging is on.
 */
package kr.co.ixmenex.api;

import android.util.Log;

import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AESUtil {

    static {
        // The static block loads the native library the first time the class is used, which must
        // happen before getEncKey can be called.
        System.loadLibrary("adlatte.sdk.0.5");
    }
    /**
     * Returns the key string for a key id. Its bytes become the AES key, so their count must be a
     * valid AES key size of 16, 24 or 32 bytes.
     */
    static native String getEncKey(int privKeyId);

    private static String ecbPkcs5Transform   = "AES/ECB/PKCS5PADDING";
    private static String ecbPkcs7Transform   = "AES/ECB/PKCS7PADDING";
    private static String ecbNoPaddingTransform   = "AES/ECB/NoPadding";
    private static String cbcPkcs5Transform   = "AES/CBC/PKCS5PADDING";
    private static String cbcPkcs7Transform   = "AES/CBC/PKCS7PADDING";
    private static String cbcNoPaddingTransform   = "AES/CBC/NoPadding";
    
    /**
     * Maps a padding index to a transform: 10 to 30 pick ECB and 40 to 60 pick CBC, each with
     * PKCS5, PKCS7 or no padding. Any other index leaves an empty string, and Cipher.getInstance
     * then throws NoSuchAlgorithmException.
     */
    private static String getTransform(int padType) {
    	String tf = "";
    	switch (padType) {
    		case 10: tf = ecbPkcs5Transform; break;
    		case 20: tf = ecbPkcs7Transform; break;
    		case 30: tf = ecbNoPaddingTransform; break;
    		case 40: tf = cbcPkcs5Transform; break;
    		case 50: tf = cbcPkcs7Transform; break;
    		case 60: tf = cbcNoPaddingTransform; break;
    	}
    	return tf;
    }
    
    /**
     * Decodes the ciphertext and IV with PreDataLoaderN and decrypts them with the key and
     * transform for the given ids. Any failure is printed and an empty string is returned, so
     * callers cannot tell an error from empty plain text. It is called only with the CBC indices,
     * which accept the IV.
     */
    private static String decrypt(String encData, String dIV, int privKeyId, int paddingIdx) {
    	byte[] decryptedData = PreDataLoaderN.decode(encData);
    	byte[] decIV = PreDataLoaderN.decode(dIV);
    	String encKey = getEncKey(privKeyId);
    	String transForm = getTransform(paddingIdx);
    	
    	StringBuilder sb = new StringBuilder("");
    	try {
        	SecretKeySpec sks = new SecretKeySpec(encKey.getBytes(), "AES");
        	Cipher c = Cipher.getInstance(transForm);
        	c.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(decIV));
        	sb.append(new String(c.doFinal(decryptedData), "UTF-8"));
        	            
    	} catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	
    	return sb.toString();
    }

    /**
     * Returns JSON with the keys Value and IV. For key id 3, Value is lowercase hex and IV is
     * empty; for other ids, both are PreDataLoaderN encodings of the ciphertext and the cipher's
     * IV.
     */
    public static JSONObject encrypt(String originalMessage
    		, int privKeyId
    		, int paddingIdx) throws InvalidKeyException, NoSuchAlgorithmException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
    	byte [] encryptedData;
    	byte [] iv;
    	int i = 0;
    	
    	
    	String encKey = getEncKey(privKeyId);
    	String transForm = getTransform(paddingIdx);
    	
    	if(FriendKind.logEnabled) 
    	{
    		Log.d("AESUtil", "Transform == " + transForm);
    		Log.d("AESUtil", "Original Message == " + originalMessage);
    	}
    	
    	SecretKeySpec sks = new SecretKeySpec(encKey.getBytes(), "AES");
		Cipher c = Cipher.getInstance(transForm);
		c.init(Cipher.ENCRYPT_MODE, sks);
		
        // When init gets no IV in CBC mode, the cipher generates a random one, which getParameters
        // exposes. ECB has no parameters, so in that case the IV is 16 zero bytes.
        AlgorithmParameters algorithmParameters = c.getParameters();
        if (algorithmParameters != null) {
        	iv = algorithmParameters.getParameterSpec(IvParameterSpec.class).getIV();
        } else {
        	iv = new byte[16];
        }
        
        // The 16 spaces added to each side are one AES block. With NoPadding (index 60), the
        // padded byte length must still be a multiple of 16, or doFinal throws
        // IllegalBlockSizeException.
        if (paddingIdx == 40 || paddingIdx == 50 || paddingIdx == 60) {
        	// padding message before encrypt
        	String pad = "                ";
        	originalMessage = pad + originalMessage + pad;
        	encryptedData = c.doFinal(originalMessage.getBytes());    		
        }
    	else
    		encryptedData = c.doFinal(originalMessage.getBytes());
        if(FriendKind.logEnabled)
        	Log.d("AESUtil", "Encrypted Data Length == " + encryptedData.length + ", IV Length == " + iv.length);        

    	
    	JSONObject jsonEncData = new JSONObject();

    	String strIv = "";
    	String materials = "";
    	if(privKeyId == 3)
    	{
    		// key id 3 sends the data as hex without an IV
        	StringBuffer temp = new StringBuffer(encryptedData.length * 2);

        	for (i = 0; i < encryptedData.length; i++) {
        		// Prefixing "0" and keeping the last two characters gives exactly two hex digits
        		// per byte: byte 0x0A gives "0a" and byte 0xFF gives "0ff", which becomes "ff".
        		String tempStr = "0" + Integer.toHexString(encryptedData[i] & 0xFF);
        	    temp.append(tempStr.substring(tempStr.length() - 2));
        	}
        	materials = temp.toString();
    	}
    	else
    	{
        	materials = new String(PreDataLoaderN.encode(encryptedData));
	    	strIv = new String(PreDataLoaderN.encode(iv));        	
	    	if (FriendKind.logEnabled)
	    	{
	    		if (paddingIdx == 40 || paddingIdx == 50 || paddingIdx == 60) {
	    			// Decrypts the fresh result again and logs whether it matches the input, with
	    			// both sides trimmed so the added spaces do not matter.
	    			String testDecrypt = decrypt(materials, strIv, privKeyId, paddingIdx);
	    			Log.d("AESUtil", "Test Decrypted == " + testDecrypt);
	    			Log.d("AESUtil", "Test Compare Result == " + originalMessage.trim().equals(testDecrypt.trim()));
	    		}
	    	}
    	}
    	
    	jsonEncData.put("Value", materials);
    	jsonEncData.put("IV", strIv);
    	
    	return jsonEncData;
    }
}
