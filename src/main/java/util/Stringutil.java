/*
 * String helpers: a null-or-empty test, fixed-length chunking of a string, and splitting a
 * semicolon-separated phone list.
 */
package util;

public class Stringutil {
	public static boolean IsNullOrEmpty(String string) {
		return (string == null || string.length() <= 0);
	}

	public static String[] split(String strString, int nMaxLength) {
		int nLen = strString.length();
		int nMax = nMaxLength;

		// A string no longer than nMaxLength is returned whole as one element, e.g. 4 characters
		// with a max of 4.
		if (nLen > nMaxLength) {
			// each piece holds at most nMax - 1 characters; the last one takes the rest
			int nCntPage = nLen / (nMax - 1);
			// The page count rounds up: length 10 with max 4 gives 10/3 = 3 pages covering 9, plus
			// one page for the last character.
			if (nLen > nCntPage * (nMax - 1))
				nCntPage++;

			String[] strText = new String[nCntPage];

			int nLastPage = nMax - 1;
			int nPos = 0;

			for (int i = 0; i < nCntPage; i++) {
				if (i == (nCntPage - 1)) {
					nLastPage = nLen - nPos;
				}

				strText[i] = strString.substring(nPos, nPos + nLastPage);
				nPos += nLastPage;
			}

			return strText;
		}
		return new String[]{strString};
	}

	public String[] buildePhoneAry(String strPhoneStr){

		String[] strAry;
		if(strPhoneStr.indexOf(";") >= 0)
		{
			strAry = strPhoneStr.split(";");
		}else{
			strAry = new String[1];
			strAry[0] = strPhoneStr;
		}
		return strAry;
	}

}
