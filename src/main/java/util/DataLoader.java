/*
 * Reads and writes the game's data files. Their contents are serialized as text through
 * JsonParser, and for .emd files the text also passes through Crypto on the way in and out. Files
 * are looked up under a root directory on external storage that is built from the package name
 * stored by SetPackageName, so that call should come first; until then the root falls back to a
 * fixed "/devstudio/cafegame/" path. Several readers prefer a copy under that root and otherwise
 * load the bundled asset through AssetsFileReader with the CCDirector activity. The public file
 * readers and writers catch failures and return null or false, while the stream and byte-array
 * helpers beneath them throw.
 */
package util;

import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

import valsaro.parser.JsonParser;
import valsaro.parser.PlistParseException;

import org.cocos2d.nodes.CCDirector;

/**
 * A class for manipulating data files, such as those having .plist extension.
 */
public class DataLoader{

	/**
	 * Stays null until SetPackageName receives a non-empty name; while it is null,
	 * GetSDCardGamePath uses its fallback root.
	 */
	private static String _packageName = null;
	//----------------------------------------------------------------------
	/**
	 * Check if SDCard is equipped.
	 * 
	 * @return  true if external storage is available.  false otherwise.
	 */
	public static boolean CheckSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * Get the application package name.
	 * 
	 * @return  the application package name
	 */
	public static String GetPackagename() {
		return _packageName;
	}
	//----------------------------------------------------------------------
	/**
	 * Get the root path for the application on SDCard.
	 * 
	 * @return the root path of application on SDCard.
	 */
	public static String GetSDCardGamePath() {
		String path = "";
		// Both conditions are needed, since the per-app directory cannot be formed without mounted
		// storage or a package name. For example, with package "pkg" the result is "<external
		// dir>/Android/data/pkg/files/". Both branches end in a slash, so callers can append a
		// relative file path directly.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) 
				&& !Stringutil.IsNullOrEmpty(_packageName))
		{
			path += Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
				 + _packageName + "/files/";
		}else{
			path += ""+"/devstudio/" + "cafegame/";
		}
		return path;
	}

	/**
	 * Get the path of given file on SDCard
	 * @param filePath A relative path of file to the root path of the application
	 * @return null for invalid filePath.  Otherwise, a path of file on SDCard
	 */
	public static String GetSDCardGamePath(String filePath) {
		// A null or empty path yields null rather than the bare root directory.
		if(Stringutil.IsNullOrEmpty(filePath))return null;
		return GetSDCardGamePath() + filePath;
	}
	/**
	 * Set the package name of application.
	 * 
	 * @param packageName the package name of application
	 */
	public static void SetPackageName (String packageName) {
		// Null or empty names are ignored, so an earlier valid name is kept.
		if (!Stringutil.IsNullOrEmpty(packageName)) {
			_packageName = packageName;
		}
	}
	
	/**
	 * Serializes the object with writePlist and encrypts the text, returning null if encryption
	 * throws. The bytes come from the platform default charset, the same one new String(...) uses
	 * on the read side.
	 */
	public static byte[] creatBackData(Object path){
		String xml = writePlist(path);
		byte[] buff = null;
		try {
			buff = new Crypto().encrypt(xml.getBytes());
		}catch(Exception e){
			e.printStackTrace();
		}
		return buff;
	}

	//------------------------------------------------------------------------------------------------
	private static Object fromXmlSystem(String xml, boolean isArray) throws PlistParseException
	{
		// Tries ccPlistParser first, with parseArray or parse chosen by isArray. If that throws,
		// it logs the error and parses the same text with JsonParser.parse, even when isArray is
		// true, so only JsonParser errors propagate.
		Object data = null;
		try
		{
			ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
			if(isArray)data = ccPlistParser.parseArray(stream);
			else data = ccPlistParser.parse(stream);
			stream.close();
		}catch(Exception e){
			e.printStackTrace();
			data = JsonParser.parse(xml);
		}
		
	    return data;
	}

	/**
	 * Appends the ".emd" suffix of encrypted data files, e.g. "save/user" becomes "save/user.emd".
	 */
	public static String getEncryptedPlistFileNameWithName(String name) {
		return name + ".emd";
	}
	
	public static Object readEmdFile(String filePath) {
		Object data = null;
		try {
			// Reads from the bundled assets only; any failure, including decryption or parse
			// errors, is swallowed and yields null.
			data = DataLoader.readEncryptedPlist(AssetsFileReader.getDataFromAsset(CCDirector.sharedDirector().getActivity(), filePath), false);
		}
		catch(Exception e) {
			
		}
		return data;
	}
	
	public static Object readEmdFileArray(String filePath) {
		Object data = null;
		try {
			data = DataLoader.readEncryptedPlist(AssetsFileReader.getDataFromAsset(CCDirector.sharedDirector().getActivity(), filePath), true);
		}
		catch(Exception e) {
			
		}
		return data;
	}
	
	public static Object readEmdFileArrayBySys(String filePath) {
		Object data = null;
		
		InputStream istr = null;
		try {
			// A copy under the storage root takes precedence over the bundled asset with the same
			// relative path.
			File file = new File(GetSDCardGamePath()+filePath);
			if(file.exists())
			{
				istr = new FileInputStream(file);
			}
			else 
			{
				istr = AssetsFileReader.getDataFromAsset(CCDirector.sharedDirector()
						.getActivity(), filePath);
			}
			
			data = DataLoader.readEncryptedPlistSystem(istr,true);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure to open, decrypt or parse ends the process instead of returning null.
			System.exit(0);
		} finally {
			// The stream is closed whether or not reading succeeded, and close errors are ignored.
			if (istr != null) {
				try {
					istr.close();
				} catch (IOException e) {
				}
			}
		}
		return data;
	}
	public static Object readEmdFileBySys(String filePath) {
		Object data = null;
		InputStream istr = null;
		try {
			File file = new File(GetSDCardGamePath()+filePath);
			if(file.exists())
			{
				istr = new FileInputStream(file);
			}
			else 
			{
				istr = AssetsFileReader.getDataFromAsset(CCDirector.sharedDirector()
						.getActivity(), filePath);
			}
			// Non-array data goes through fromXmlSystem, so ccPlistParser is tried before
			// JsonParser.
			data = DataLoader.readEncryptedPlistSystem(istr,false);
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the array variant, a failure is logged and null is returned.
			mcDebug.Log("IO", "Failed to read: " + filePath);
		} finally {
			if (istr != null) {
				try {
					istr.close();
				} catch (IOException e) {
				}
			}
		}
		return data;
	}
	
	public static Object readEmdFileSDCard(String filePath) {
		Object data = null;
		FileInputStream fin = null;
		try {
			File file = new File(GetSDCardGamePath()+filePath);
			// Reads only from the storage root, with no asset fallback, so a missing file throws
			// and the method returns null.
			fin = new FileInputStream(file);
			data = DataLoader.readEncryptedPlist(fin, false);
		} catch (Exception e) {
			// Nulling fin after closing keeps the finally block from closing it a second time.
			try {
				if (fin != null) {
					fin.close();
					fin = null;
				}
			} catch (IOException e1) {
			}
		} finally {
			try {
				if (fin != null) {
					fin.close();
					fin = null;
				}
			} catch (IOException e) {
			}
		}
		return data;
	}
	public static Object readEncryptedPlist(InputStream is, boolean useArray) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException, PlistParseException{
		Object obj = null;
		
		// Decrypts the whole stream, then parses the text with JsonParser through readPlist or
		// readPlistArray.
		byte[] b = new Crypto().decrypt(is);
		
		if(useArray){
			obj = DataLoader.readPlistArray(new String(b));
		}else{
			obj = DataLoader.readPlist(new String(b));
		}
		
		return obj;
		
	}
	public static Object readEncryptedPlist(byte[] xmldata, boolean useArray) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException, PlistParseException{
		Object obj = null;
		// Byte-array counterpart of the stream overload above, with the same parse step.
		byte[] data = new Crypto().decrypt(xmldata);
		
		if(useArray){
			obj = DataLoader.readPlistArray(new String(data));
		}else{
			obj = DataLoader.readPlist(new String(data));
		}
		return obj;
	}
	private static Object readEncryptedPlistSystem(InputStream is, boolean isArray) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException, PlistParseException
	{
		Object obj = null;
		// A null stream yields null before decrypt is reached.
		if(is == null)return null;
		byte[] b = new Crypto().decrypt(is);
		if(isArray){
			// Arrays skip fromXmlSystem and go straight to JsonParser, while single objects try
			// ccPlistParser first.
			obj = JsonParser.parseArray(new String(b));
		}else{
			obj = fromXmlSystem(new String(b), false);
		}
		return obj;
	}
	public static Object readEncryptedPlistWithName(String filePathWithSlash) {
		Object data = null;
		
		// For example, "data/items" becomes "data/items.emd". If that name is a regular file under
		// the storage root it is read from there, otherwise from the assets under the same name.
		String filePath = DataLoader.getEncryptedPlistFileNameWithName(filePathWithSlash);
		String path = DataLoader.GetSDCardGamePath() + filePath;
		if(!new File(path).isFile()){
			data = DataLoader.readEmdFile(filePath);
		}else{
			data = DataLoader.readEmdFileSDCard(filePath);
		}
		
		return data;
	}
	
	public static Object readEncrytedObject(byte[] b) {
		Crypto en = new Crypto();
		Object r = null;
		byte[] d = null;
		try{
			// Decrypts bytes such as those made by writeEncrytedObject or creatBackData and parses
			// them with JsonParser, returning null on any failure.
			d = en.decrypt(b);
			String obj = new String(d);
			r = readPlist(obj);
		}catch(Exception e){
			e.printStackTrace();
		}
		return r;
	}
	
	public static Object readPlist(String xml) throws PlistParseException {
		Object data = null;
		// Despite the plist naming, JsonParser alone does the parsing.
		data = JsonParser.parse(xml);

	    return data;
	}
	
	public static Object readPlistArray(String xml) throws PlistParseException {
		Object data = null;
		data = JsonParser.parseArray(xml);
		
	    return data;
	}
	
	
	public static Object readPlistFile(String filePath) {
		Object data = null;
		try {
			// Asset-only plain-text reader whose failures are swallowed and yield null.
			data = DataLoader.readPlist(AssetsFileReader.getStringFromAsset(CCDirector.sharedDirector().getActivity(), filePath));
		}
		catch(Exception e) {
			
		}
		return data;
	}
	
	public static Object readPlistFileArray(String filePath) {
		Object data = null;
		try {
			data = DataLoader.readPlistArray(AssetsFileReader.getStringFromAsset(CCDirector.sharedDirector().getActivity(), filePath));
		}
		catch(Exception e) {
			
		}
		return data;
	}
	
	public static Object readPlistFileArrayBySys(String filePath) {
		Object data = null;
		try {
			File file = new File(GetSDCardGamePath()+filePath);
			if(file.exists()) {
				FileInputStream in = new FileInputStream(file);
				// The buffer is sized by available(). The loop keeps reading until the buffer is
				// full or the stream ends, because a single read may return fewer bytes.
				byte[] buffer = new byte[in.available()];
				int offset = 0;
				int numRead = 0;
				while (offset < buffer.length
						&& (numRead = in.read(buffer, offset, buffer.length - offset)) != -1) {
					offset += numRead;
				}
				in.close();
				// The text is not encrypted, and fromXmlSystem tries ccPlistParser before
				// JsonParser; failures return null without logging.
				data = fromXmlSystem(new String(buffer),true);
			}else{
				data = fromXmlSystem(AssetsFileReader.getStringFromAsset(CCDirector.sharedDirector().getActivity(), filePath),true);
			}
		}
		catch(Exception e) {
		}
		return data;
	}
	
	public static Object readPlistFileBySys(String filePath) {
		Object data = null;
		try {
			File file = new File(GetSDCardGamePath()+filePath);
			if(file.exists()) {
				FileInputStream in = new FileInputStream(file);
				byte[] buffer = new byte[in.available()];
				int offset = 0;
				int numRead = 0;
				while (offset < buffer.length
						&& (numRead = in.read(buffer, offset, buffer.length - offset)) != -1) {
					offset += numRead;
				}
				in.close();
				data = fromXmlSystem(new String(buffer),false);
			}else{
				data = fromXmlSystem(AssetsFileReader.getStringFromAsset(CCDirector.sharedDirector().getActivity(), filePath),false);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			// Unlike the array variant, failures are logged before null is returned.
			mcDebug.Error("IO","Error readPlistFileBySys "+e.getMessage());
		}
		return data;
	}
	
	public static Object readPlistFileSDCard(String filePath) {
		Object data = null;
		FileInputStream fin = null;
		try {
			File file = new File(GetSDCardGamePath()+filePath);
			fin = new FileInputStream(file);
			// The buffer is sized from file.length() and filled in a loop, because a single read
			// may return fewer bytes.
			byte[] buffer = new byte[(int) file.length()];
			int offset = 0;
			int numRead = 0;
			while (offset < buffer.length
					&& (numRead = fin.read(buffer, offset, buffer.length - offset)) != -1) {
				offset += numRead;
			}
			// Plain text parsed by JsonParser only; any failure yields null.
			data = DataLoader.readPlist(new String(buffer));
		} catch (Exception e) {
			if (fin != null) {
				try {
					fin.close();
					fin = null;
				} catch (IOException e1) {
				}
			}
		} finally {
			if (fin != null) {
				try {
					fin.close();
					fin = null;
				} catch (IOException e) {
				}
			}
		}

		return data;
	}
	
	public static byte[] writeEmdFile(Object data, String filePath) {
		byte []buff = null;
		// Creates the storage root first so the output stream can be opened there; subdirectories
		// named inside filePath are not created here.
		File fileDir=new File(GetSDCardGamePath());
		if (!fileDir.isDirectory()) {
			fileDir.mkdirs();
		}
		FileOutputStream outStream = null;
	    try {
	    	File logFile = new File(GetSDCardGamePath()+filePath);
	    	outStream = new FileOutputStream(logFile);
			// Returns the encrypted bytes that were written, or null if any step throws. An
			// existing file is overwritten because the stream is opened without append.
			buff = DataLoader.writeEncryptedPlist(outStream,data);
		}
	    catch(Exception e) {
		    e.printStackTrace();
	    }
	    finally {
	    	if(outStream!=null) {
	    		try {
					outStream.close();
				}
				catch (IOException e) {
					
				}
	    		outStream =null ;
	    	}
	    }
	    return buff;
	}
	
	public static boolean writeEmdFile2(Object data, String filePath) {
		boolean result = false;
		File fileDir=new File(GetSDCardGamePath());
		if (!fileDir.isDirectory()) {
			fileDir.mkdirs();
		}
		FileOutputStream outStream = null;
	    try {
	    	File logFile = new File(GetSDCardGamePath()+filePath);
	    	outStream = new FileOutputStream(logFile);
			// Boolean variant that gives true only when non-empty encrypted data was written.
			result = DataLoader.writeEncryptedPlist2(outStream,data);
		}
	    catch(Exception e) {
		    e.printStackTrace();
	    }
	    finally {
	    	if(outStream!=null) {
	    		try {
					outStream.close();
				}
				catch (IOException e) {
					
				}
	    		outStream =null ;
	    	}
	    }
	    return result;
	}
	
	public static byte[] writeEncryptedPlist(OutputStream os,Object data) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException{

		String xml = DataLoader.writePlist(data);
		// Serializes with JsonParser, encrypts, writes the result to os without closing it, and
		// returns the written bytes.
		byte[] b = new Crypto().encrypt(xml.getBytes());
		
		os.write((byte[])b);
		
		return b;
		
	}
	public static boolean writeEncryptedPlist2(OutputStream os,Object data) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException{

		String xml = DataLoader.writePlist(data);

		// Writes nothing and returns false when serialization gives null or empty text, or
		// encryption gives no bytes.
		if (!Stringutil.IsNullOrEmpty(xml)) {
			byte[] b = new Crypto().encrypt(xml.getBytes());
			if (b != null && b.length > 0) {
				os.write((byte[]) b);
				return true;
			}
		}
		return false;

	}
	
	public static Object writeEncrytedObject(Object obj)  {
		Object ret = null;
		String s = DataLoader.writePlist(obj);
		// The serialized text is logged in full before encryption.
		mcDebug.Warning("OHHH", "writeEncrytedObject : "+s);
		Crypto cryptObj = new Crypto();
		byte []byte2 = null;
		try {
			byte2 = cryptObj.encrypt(s.getBytes());
		} catch (Exception e) {
		}
		// Returns the encrypted byte array typed as Object, or null if encryption threw.
		ret = byte2;
		return ret;
	}
	
	// 將自定義物件轉成json字串
	public static String writePlist(Object obj) {
		String xml = null;
		xml  = JsonParser.serialize(obj);
		return xml;
	}
	
	public static boolean writePlistFile(Object data, String filePath) {
		FileOutputStream fout = null;
		File fileDir=new File(GetSDCardGamePath());
		if (!fileDir.isDirectory()) {
			fileDir.mkdirs();
		}
	    try {
	    	File logFile = new File(GetSDCardGamePath()+filePath);
			fout = new FileOutputStream(logFile);    
			// Writes the serialized text unencrypted. Any failure returns false; success returns
			// true after the finally block closes the file.
			byte[] bytes = writePlist(data).getBytes();   
			fout.write(bytes);
		}
	    catch(Exception e) {
		    e.printStackTrace();
		    return false;
	    }
	    finally {
	    	if(fout != null) {  
	    		try {
					fout.close();
				} catch (IOException e) {
			
				}
	    		fout=null;
	    	}
	    }
		return true;
	}
}
