/*
 * Returns a file's last-modified time as a Date; File.lastModified gives 0, the epoch, when the
 * file is missing.
 */
package util;

import java.io.File;
import java.util.Date;

public class getFileModifiedTime {

	public static Date getFileModifiedTime2(String filePath) {
		File file = new File(filePath);

		long time = file.lastModified();
		Date retdate = new Date(time);

		return retdate;
	}
}
