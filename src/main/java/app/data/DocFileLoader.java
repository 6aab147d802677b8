/*
 * Reads and writes game data files. Read-only docs are looked up under outputRoot, and internal
 * save files under the SD-card game path; each tries the .emd form first and falls back to .plist.
 * Every write goes through writeInternalFile, which does nothing when saveDisabled is set, the
 * payload is null, the key is empty or Consts.property is null. safeSaveInternalFile writes to
 * "<key>_" first and then copies or renames that file over the target. Helpers also fold a
 * payload's JSON text into an int, rebuild maps with sorted keys, and clear the game folder.
 */
package app.data;

import com.valsaro.restaurantforkakao.Consts;
import com.valsaro.restaurantforkakao.PRActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import valsaro.parser.JsonParser;

import util.DataLoader;
import util.Stringutil;
import util.mcDebug;

public final class DocFileLoader
{
	/**
	 * When true, every write path returns false without touching the disk.
	 */
	public static boolean saveDisabled = false;
	/**
	 * Read once at class initialisation. deleteFilesIn also skips any subfolder whose name equals
	 * this string.
	 */
	public static final String outputRoot = PRActivity.getOutputRoot();
	public static String descPrefix = "Desc_";
	/**
	 * Picks the format that saveInternalFile writes: .emd when true, .plist when false.
	 */
	public static boolean useEmdFormat = true;

	/**
	 * Prefers the .emd file over the .plist file and returns null when neither exists.
	 */
	public static File findInternalFile(String fileKey)
	{
		File targetFile = null;
		targetFile = new File(getSDCardPath(fileKey, true));

		if (!targetFile.exists())
		{
			targetFile = new File(getSDCardPath(fileKey, false));
			if (!targetFile.exists())
				targetFile = null;
		}

		return targetFile;
	}

	/**
	 * True when the name equals the key followed by either extension.
	 */
	private static boolean matchesFileName(String candidatePath, String fileKey)
	{
		if (Stringutil.IsNullOrEmpty(candidatePath))
			return false;

		if (candidatePath.equals(getFileNameWithExt(fileKey, true)))
			return true;
		if (candidatePath.equals(getFileNameWithExt(fileKey, false)))
			return true;

		return false;
	}

	// Folds the serialized payload into four bytes by XOR and packs them into an int.
	public static Integer toXorHash(Object payload)
	{
		if (payload == null)
			return null;

		String rawText = JsonParser.toJsonString(payload);
		if (Stringutil.IsNullOrEmpty(rawText))
			return null;

		byte[] bytes = rawText.getBytes();
		if (bytes == null)
			return null;

		// With fewer than four bytes, there is nothing to fold, so the bytes are packed as they
		// are.
		if (bytes.length < 4)
			return bytesToInt(bytes);

		// Byte i is XORed into key[i % 4]. For example, with five bytes b0..b4, key[0] becomes
		// b0^b4 and key[1..3] stay b1..b3.
		byte[] key = new byte[] {bytes[0], bytes[1], bytes[2], bytes[3]};
		int keyIndex = 0;

		for (int i = 4; i < bytes.length; i++)
		{
			key[keyIndex] ^= bytes[i];
			if (keyIndex + 1 < key.length)
				keyIndex++;
			else
				keyIndex = 0;
		}

		return bytesToInt(key);
	}
	
	private static Integer bytesToInt(byte[] data)
	{
	    Integer value = 0;
	    Integer movedCount = 0;
	    
	    // The first byte ends up most significant. Bytes {b0,b1,b2,b3} give
	    // (b0<<24)|(b1<<16)|(b2<<8)|b3, and {0x01,0x02} gives 0x0102.
	    for (Integer i = (data.length < 4) ? data.length : 4; i > 0; --i, movedCount += 8)
	    	value |= (data[i-1] & 0x000000FF) << movedCount;
		
	    return value;
	}

	public static String getDescString()
	{
		return PRActivity.getInstance().GetDescString();
	}

	/**
	 * With bClearAll false, friends and rs_datas files are kept. With it true, every file outside
	 * the skipped subfolders is removed, and removal of each visited folder is then attempted.
	 */
	public static void clearGameFiles(boolean bClearAll)
	{
		deleteFilesIn(DataLoader.GetSDCardGamePath(), bClearAll);
	}

	public static boolean saveInternalFile(HashMap mapData, String fileKey)
	{
		return writeInternalFile(mapData, fileKey, useEmdFormat);
	}

	/**
	 * Writing to a temporary "<key>_" .emd first leaves the previous target untouched if that
	 * write fails. Returns true only when both the write and the copy or rename succeed.
	 */
	public static boolean safeSaveInternalFile(HashMap mapData, String fileKey, boolean bUseCopy)
	{
		boolean bRecover = false;
		if (saveDisabled)
			return bRecover;

		final String tempKey = fileKey + "_";
		if (writeInternalFile(mapData, tempKey, true))
		{
			String outputPath = getSDCardPath(tempKey, true);
			String finalPath = getSDCardPath(fileKey, true);
			File outputFile = new File(outputPath);
			File finalFile = new File(finalPath);

			if (bUseCopy)
			{
				if (!copyFile(outputFile, finalFile))
				{
					mcDebug.Warning("IO", String.format("Failed copy file! --- (%s)", outputPath));
					return bRecover;
				}
			}
			else if (outputFile.isFile())
			{
				// Reached only when the temporary file exists as a regular file; otherwise the
				// method returns false.
				if (!outputFile.renameTo(finalFile))
				{
					mcDebug.Warning("IO", String.format("Failed rename file! --- (%s)", outputPath));
					return bRecover;
				}
			}
			else
			{
				return bRecover;
			}

			mcDebug.Log("IO", String.format("Safely Save Internal file. (%s)", fileKey));
			bRecover = true;
		}

		return bRecover;
	}

	/**
	 * Returns null for an empty key. The game path and "<key>.<ext>" are joined with no separator
	 * inserted.
	 */
	public static String getSDCardPath(String fileKey, boolean bEMDFile)
	{
		if (Stringutil.IsNullOrEmpty(fileKey))
			return null;

		return String.format("%s%s", DataLoader.GetSDCardGamePath(), getFileNameWithExt(fileKey, bEMDFile));
	}

	/**
	 * Existence is checked with the full path, but the read goes through DataLoader's SD-card
	 * readers by file name. Returns null if neither file exists or the read fails. The cast throws
	 * ClassCastException if the top-level value is not a HashMap.
	 */
	public static HashMap loadInternalFile(String fileKey)
	{
		mcDebug.Log("IO", String.format("Load Interal File-----%s", fileKey));

		String sdCardPath;
		Object loadedObject = null;
		
		sdCardPath = getSDCardPath(fileKey, true);
		if (new File(sdCardPath).exists())
		{
			loadedObject = DataLoader.readEmdFileSDCard(getFileNameWithExt(fileKey, true));
		}
		else
		{
			sdCardPath = getSDCardPath(fileKey, false);
			if (new File(sdCardPath).exists())
			{
				loadedObject = DataLoader.readPlistFileSDCard(getFileNameWithExt(fileKey, false));
			}
		}

		if (loadedObject == null)
		{
			mcDebug.Warning("IO",String.format("Load internal file failed! (%s)", fileKey));
			return null;
		}

		return (HashMap) loadedObject;
	}

	public static HashMap loadDescDocs(String fileKey)
	{
		return loadDocsFile(fileKey + getDescString());
	}

	/**
	 * Tries .emd and then .plist under outputRoot through the system readers. On total failure it
	 * logs two warnings and returns null.
	 */
	public static HashMap loadDocsFile(String fileKey)
	{
		mcDebug.Log("IO", String.format("Load Docs File. (%s)", fileKey));

		String loadPath = null;
		Object loadedObject = null;
		
		loadPath = getFullPath(fileKey, true);
		loadedObject = DataLoader.readEmdFileBySys(loadPath);
		if (loadedObject == null)
		{
			loadPath = getFullPath(fileKey, false);
			loadedObject = DataLoader.readPlistFileBySys(loadPath);
			if (loadedObject == null)
			{
				mcDebug.Warning("IO", String.format("Fail load docs file. (%s)", loadPath));
			}
		}

		if (loadedObject == null)
		{
			mcDebug.Warning("IO", String.format("Fail load docs file. (%s)", fileKey));
			return null;
		}

		return (HashMap) loadedObject;
	}

	/**
	 * Uses the same .emd-then-.plist fallback, but the path is just directory plus fileName.
	 */
	public static HashMap loadAssetFile(String directory, String fileName)
	{
		String loadPath = directory + fileName;
		mcDebug.Log("IO", String.format("Load Assets File-----%s", loadPath));

		Object loadedObject = DataLoader.readEmdFileBySys(loadPath + ".emd");
		if (loadedObject == null)
		{
			loadPath += ".plist";
			loadedObject = DataLoader.readPlistFileBySys(loadPath);
			if (loadedObject == null)
			{
				mcDebug.Warning("IO", String.format("Fail load assets file(%s)", loadPath));
			}
		}

		return (loadedObject == null) ? null : (HashMap) loadedObject;
	}

	public static ArrayList loadDocsStringArray(String fileKey)
	{
		mcDebug.Log("IO", String.format("Load Docs Array(string) File. (%s)", fileKey));
		return (ArrayList) loadArrayFile(fileKey);
	}

	public static ArrayList loadDocsArray(String fileKey)
	{
		mcDebug.Log("IO", String.format("Load Docs Array File. (%s)", fileKey));
		return (ArrayList) loadArrayFile(fileKey);
	}

	/**
	 * Returns false without writing when saves are disabled, the payload is null, the key is empty
	 * or Consts.property is null.
	 */
	public static boolean writeInternalFile(Object payload, String fileKey, boolean bUseEMD)
	{
		boolean bSaved = false;

		if (!saveDisabled &&
				payload != null && !Stringutil.IsNullOrEmpty(fileKey))
		{
			if (Consts.property == null)
				return bSaved;

			String filePath;

			if (bUseEMD)
			{
				filePath = getFileNameWithExt(fileKey, true);
				bSaved = DataLoader.writeEmdFile2(payload, filePath);
			}
			else
			{
				filePath = getFileNameWithExt(fileKey, false);
				bSaved = DataLoader.writePlistFile(payload, filePath);
			}

			if (bSaved)
				mcDebug.Log("IO", String.format("Save Internal file. (%s)", fileKey));
			else
				mcDebug.Warning("IO", String.format("Faile Save Internal file. (%s)", fileKey));
		}

		return bSaved;
	}

	/**
	 * Produces "<outputRoot>/<name>.<ext>", or null for an empty name.
	 */
	public static String getFullPath(String docName, boolean bUseEMD)
	{
		return Stringutil.IsNullOrEmpty(docName) ?
				null : String.format("%s/%s", outputRoot, getFileNameWithExt(docName, bUseEMD));
	}

	private static String getFileNameWithExt(String fileKey, boolean bUseEMD)
	{
		String ext = (bUseEMD) ? "emd" : "plist";
		return String.format("%s.%s", fileKey, ext);
	}

	/**
	 * Rebuilds the map as a TreeMap so keys iterate in natural String order. It recurses into
	 * nested maps and into maps inside ArrayLists; other values are kept by reference. Non-String
	 * keys throw ClassCastException.
	 */
	public static Map toSortedMap(Map unsortedMap)
	{
		Map sortedMap = new TreeMap();

		for (Iterator iter = unsortedMap.keySet().iterator(); iter.hasNext();)
		{
			String key = (String) iter.next();
			Object value = unsortedMap.get(key);

			if (Map.class.isInstance(value))
			{
				value = toSortedMap((Map) value);
			}
			else if (ArrayList.class.isInstance(value))
			{
				ArrayList orgArray = (ArrayList) value;
				ArrayList newArray = new ArrayList();

				for (int i = 0; i < orgArray.size(); i++)
				{
					Object element = orgArray.get(i);

					if (Map.class.isInstance(element))
					{
						element = toSortedMap((Map) element);
					}

					newArray.add(element);
				}

				value = newArray;
			}

			sortedMap.put(key, value);
		}

		return sortedMap;
	}

	private static void deleteFilesIn(String dirPath, boolean bClearAll)
	{
		File dir = new File(dirPath);
		// listFiles gives null when the path is not a readable directory, and then nothing is
		// deleted.
		File list[] = dir.listFiles();
		if (list == null)
			return;

		mcDebug.Warning("IO", "-------- Delete file : " + dir.getName());

		for (int i = 0; i < list.length; i++)
		{
			if (list[i].isDirectory())
			{
				// Subfolders named "log", or named exactly like outputRoot, are left untouched;
				// all others are cleared recursively.
				if ("log".compareTo(list[i].getName()) != 0 && outputRoot.compareTo(list[i].getName()) != 0)
					deleteFilesIn(list[i].getAbsolutePath(), bClearAll);
			}
			else
			{
				mcDebug.Warning("IO", " -> File list : " + list[i].getName());

				if (!bClearAll)
				{
					String fileName = list[i].getName();

					if (!Stringutil.IsNullOrEmpty(fileName))
					{
						// Keeps friends and rs_datas files in either extension, plus the names
						// that UuidStore.getValidFileName returns for them.
						if (matchesFileName(fileName, "friends") ||
							matchesFileName(fileName, UuidStore.getValidFileName("friends")) ||
							matchesFileName(fileName, "rs_datas") ||
							matchesFileName(fileName, UuidStore.getValidFileName("rs_datas")))
						{
							continue;
						}
					}
				}

				mcDebug.Log("IO", " -> Delete file : " + list[i].getName());
				if (list[i].exists())
					list[i].delete();				
			}
		}

		// When clearing everything, remove the directory itself as well.
		if (bClearAll && dir.exists())
			dir.delete();
	}

	public static boolean saveEmdFile(HashMap mapData, String fileKey)
	{
		return writeInternalFile(mapData, fileKey, true);
	}

	/**
	 * Uses the same .emd-then-.plist fallback with the array readers and returns null on failure.
	 */
	private static Object loadArrayFile(String fileKey)
	{
		Object loadedObject;
		String loadPath = getFullPath(fileKey, true);
		loadedObject = DataLoader.readEmdFileArrayBySys(loadPath);
		if (loadedObject == null)
		{
			loadPath = getFullPath(fileKey, false);
			loadedObject = DataLoader.readPlistFileArrayBySys(loadPath);
			if (loadedObject == null)
			{
				mcDebug.Warning("IO", String.format("Fail load docs array(string) file(%s)", loadPath));
			}
		}

		return loadedObject;
	}

	private static boolean copyFile(File src, File dst)
	{
		boolean result = false;

		// if source file does not exist
		if (src == null || !src.isFile() || dst == null)
			return result;

		result = false;

		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;

		try
		{
			inputStream = new FileInputStream(src);
			outputStream = new FileOutputStream(dst);
			// The buffer is sized by available(). For an empty source the buffer has zero length,
			// read returns 0, and an empty target is written.
			byte[] buf = new byte[inputStream.available()];
			int bytesRead;

			while ((bytesRead = inputStream.read(buf)) > 0)
			{
				outputStream.write(buf, 0, bytesRead);
			}
			// The streams are closed here so that true is set only after both closes succeed. The
			// closeQuietly calls in the finally block then close them a second time.
			inputStream.close();
			outputStream.close();
			result = true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeQuietly(inputStream);
			closeQuietly(outputStream);
		}

		return result;
	}

	private static void closeQuietly(java.io.Closeable stream)
	{
		if (stream == null)
			return;

		try
		{
			stream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static HashMap loadInternalMapFrom(String fileKey, File file)
	{
		Object loadedObject = (DocFileLoader.loadInternalFileAt(fileKey, file));
		if (loadedObject == null)
		{
			mcDebug.Warning("IO",String.format("Load internal file failed! (%s)", fileKey));
			return null;
		}

		return (HashMap) loadedObject;
	}

	/**
	 * The file's extension only chooses the reader. The read itself uses fileKey with that
	 * extension under the SD-card path, not the file's own path. The extension is the text after
	 * the first dot, so "a.b.emd" yields "b.emd", matches neither case and returns null.
	 */
	public static Object loadInternalFileAt(String fileKey, File file)
	{
		Object loadedObject = null;

		if (file == null || !file.exists())
			return null;

		mcDebug.Log("IO", String.format("Load Interal File-----%s", fileKey));

		int extPos = file.getName().indexOf(".");
		if (extPos > 0)
		{
			String ext = file.getName().substring(extPos+1);
			if (ext.equalsIgnoreCase("emd"))
			{
				loadedObject = DataLoader.readEmdFileSDCard(getFileNameWithExt(fileKey, true));
			}
			else if (ext.equalsIgnoreCase("plist"))
			{
				loadedObject = DataLoader.readPlistFileSDCard(getFileNameWithExt(fileKey, false));
			}
		}

		return loadedObject;
	}
}
