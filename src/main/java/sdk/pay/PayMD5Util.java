/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters. It returns an empty string if MD5 or UTF-8 is unavailable.
 */
package sdk.pay;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description: MD5 工具类
 */
public final class PayMD5Util
{
    /**
     * @return 小写十六进制的 MD5 摘要
     */
    public static String getMD5(String content)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest)
            {
                // Masking with 0xFF stops negative bytes from sign-extending: byte -1 becomes 255
                // and prints as "ff".
                stringBuilder.append(String.format("%02x", b & 0xFF));
            }
            return stringBuilder.toString();
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
        {
            return "";
        }
    }
}
