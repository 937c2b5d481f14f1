/*
 * Encrypts strings and decrypts bytes with AES in CBC mode. Both the key and the IV are 16 bytes
 * taken from PayMD5Util digests of the given strings. Any failure is logged through PayLog and
 * returned as null.
 */
package sdk.pay;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: AES/CBC/PKCS5Padding 加解密；密钥与向量取字符串 MD5 的前 16 位（大写），任何字符串都可作密钥
 */
public final class CryptoUtil
{
    /**
     * @return 密文，失败时为 null
     */
    public static byte[] encrypt(String content, String key, String iv)
    {
        try
        {
            // The plaintext is encoded as UTF-8 before it is encrypted.
            return cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes("UTF-8"));
        }
        catch (Exception e)
        {
            PayLog.log("encrypt exception message = " + e.getMessage());
            return null;
        }
    }

    /**
     * @return 明文，失败时为 null
     */
    public static byte[] decrypt(byte[] content, String key, String iv)
    {
        try
        {
            return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(content);
        }
        catch (Exception e)
        {
            PayLog.log("decrypt exception message = " + e.getMessage());
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception
    {
        // A new Cipher is built on each call because Cipher instances hold state and are not
        // shared between threads.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(md5Bytes(key), "AES"), new IvParameterSpec(md5Bytes(iv)));
        return cipher;
    }

    private static byte[] md5Bytes(String str)
    {
        // The 32-character lowercase hex digest is cut to its first 16 characters and uppercased,
        // giving 16 ASCII bytes: an AES-128 key or one full CBC block for the IV. If no digest can
        // be made, substring throws inside the caller's try, and the caller returns null.
        return PayMD5Util.getMD5(str).substring(0, 16).toUpperCase().getBytes();
    }
}
