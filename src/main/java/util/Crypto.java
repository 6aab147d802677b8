/*
 * Encrypts and decrypts byte data with AES, using a key built from the "crypto" entry of
 * Consts.property. The key is static: the first Crypto constructed builds it and every later
 * instance reuses it, so a constructor must run before encrypt or decrypt. The stream overload of
 * decrypt reads its whole input into memory and then passes it to the byte-array overload.
 */
package util;

import com.valsaro.restaurantforkakao.Consts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

	private static SecretKeySpec key = null;

	public Crypto() {
		if(key == null){
			// getBytes uses the platform default charset, and AES accepts only 16-, 24- or 32-byte
			// keys, so any other length makes cipher.init throw InvalidKeyException.
			byte keydata[] = Consts.property.get("crypto").toString().getBytes();
			key = new SecretKeySpec(keydata, "AES");
		}
	}

	public byte[] decrypt(InputStream in) throws IOException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, ShortBufferException
	{
		byte encrypted[] = null;
		// A null stream returns null; a non-null stream is read to its end but not closed here, so
		// the caller still owns it.
		if(in != null){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buff = new byte[16384];
		
			int readbytes = 0;
			int bytes = buff.length;
			while(true)
			{
				readbytes = in.read(buff, 0, bytes);
				if(readbytes == -1)
					break;
				baos.write(buff, 0, readbytes); 
			}
			baos.flush();
			encrypted = baos.toByteArray();
			encrypted = decrypt(encrypted);
		}
		
		return encrypted;
	}

	public byte[] encrypt(byte[] plainByte) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException,
			ShortBufferException {
		// AES 알고리즘을 처리하는 Cipher 객체 생성
		Cipher cipher = Cipher.getInstance("AES");

		// 패스워드를 설정한다.
		cipher.init(Cipher.ENCRYPT_MODE, key);

		byte[] cipherByte = new byte[cipher
				.getOutputSize(plainByte.length)];
		;

		// update메소드로 암호화
		int ctLength = cipher.update(plainByte, 0, plainByte.length,
				cipherByte, 0);

		// doFinal writes the final block right after the ctLength bytes that update produced.
		cipher.doFinal(cipherByte, ctLength);

		return cipherByte;
	}

	public byte[] decrypt(byte[] cipherByte) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException,
			ShortBufferException {

		// The transformation "AES" names no mode or padding, so the provider's defaults apply, and
		// the encrypting and decrypting sides must agree on them.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);

		// update() 메소드를 사용하여 복호화
		byte[] decryptedData = new byte[cipher
				.getOutputSize(cipherByte.length)];
		int ptLength = cipher.update(cipherByte, 0, cipherByte.length,
				decryptedData, 0);
		// doFinal may remove padding, so the total ptLength can be smaller than the buffer from
		// getOutputSize; the copy below trims the result to exactly ptLength bytes.
		ptLength += cipher.doFinal(decryptedData, ptLength);

		byte[] decryptedData2 = new byte[ptLength];
		System.arraycopy(decryptedData, 0, decryptedData2, 0, ptLength);

		return decryptedData2;
	}

}
