/*
 * Encrypts and decrypts strings with DES in CBC mode, using the same eight bytes as both key and
 * IV. Those bytes are the first eight characters of the uppercase hex MD5 of the passphrase.
 * encode and decode both go through crypt, which reuses one static Cipher. Ciphertext is Base64
 * text with '+' written as %2B, and any failure is logged and gives null.
 */
package sdk.pay;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public abstract class DesUtil {

	/**
	 * Every crypt call re-initialises this one shared instance, and each init replaces the
	 * previous mode, key and IV.
	 */
	private static Cipher cipher = null;

	static
	{
		try {
			// If the algorithm or padding is unavailable, the exception is swallowed and cipher
			// stays null. crypt then fails inside its own catch and returns null.
			cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		}
		catch (NoSuchAlgorithmException e) {
		}
		catch (NoSuchPaddingException e){
		}
	}

	private static String crypt(String skey, String content, int mode)
	{
	    try
        {
	        //进行编码
	        byte[] data = content.getBytes();
            // Encryption takes the text's bytes in the platform default charset. Decryption
            // instead uses the Base64-decoded input.
            if (mode == Cipher.DECRYPT_MODE)
            {
                //解密需要转为byte数组
                data = Base64.decode(content, Base64.DEFAULT);
            }

            String md5 = md5Hex(skey);
            // The 32-character digest is cut to characters 0 to 7. That gives 8 ASCII bytes,
            // exactly the length DESKeySpec and a DES IV need.
            md5 = md5.substring(0, 8).toUpperCase();

	        DESKeySpec deskey = new DESKeySpec(md5.getBytes());

	        SecretKey sk = SecretKeyFactory.getInstance("DES").generateSecret(deskey);

	        IvParameterSpec iv = new IvParameterSpec(md5.getBytes());

	        cipher.init(mode, sk,iv);

	        byte[] cipherByte = cipher.doFinal(data);

	        String result = "";
            // Only '+' is escaped. Characters '/' and '=' and the line breaks that Base64.DEFAULT
            // inserts stay as they are, and decode does not turn %2B back into '+'.
            if (mode == Cipher.ENCRYPT_MODE)
            {
                //将字节数组转换为base64字符串
                result = Base64.encodeToString(cipherByte, Base64.DEFAULT);
                //将 + 编码为 %2B
                result = result.replace("+", "%2B");
            }
            else
            {
                //解密，把byte数组转为String字符串
                result = new String(cipherByte);
            }
	        return result;

	    }
    	catch(Exception e)
    	{
    		// Null content, a wrong key and bad padding all end here, and the caller gets null.
    		PayLog.log("exception message = " + e.getMessage());
    	}
    	return null;
    }
    /** 计算 MD5 摘要，返回大写十六进制字符串 */
    private static String md5Hex(String str)
    {
    	try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(str.getBytes());
			byte[] digest = messageDigest.digest();
			StringBuilder stringBuilder = new StringBuilder() ;
			for (byte b : digest) {
				int i = b & 0xFF;
				// Bytes below 0x10 get a leading zero, so 0x0A becomes "0a" rather than "a". This
				// keeps two characters per byte, 32 in total.
				if (i < 0x10) stringBuilder.append(0) ;
				stringBuilder.append(Integer.toHexString(i)) ;
			}
			String md5Hex = stringBuilder.toString();
			md5Hex = md5Hex.toUpperCase();
			return md5Hex;
		}
		catch (NoSuchAlgorithmException e)  {
			// A null here makes crypt's substring call throw, which its catch turns into a null
			// result.
			return null;
		}
    }
    /**
     * 解密
     */
    public static String decode(String key, String content)
    {
        return crypt(key,content,Cipher.DECRYPT_MODE); 
    }
    /**
     * 加密
     */ 
    public static String encode(String key, String content)
    {
        return crypt(key,content,Cipher.ENCRYPT_MODE);
    }
}
