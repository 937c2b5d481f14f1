package sdk.pay;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description: 流操作工具类
 */
public final class StreamUtil
{

	/**
	 * 从输入流中读到输出流里
	 *
	 * @param inputStream 输入流
	 * @param outputStream 输出流
	 * @param buffer 缓冲
	 * @return 从输入流中读出的字节数
	 * @throws IOException IO异常
	 */
	public static long copyStream(InputStream inputStream, OutputStream outputStream,
		byte[] buffer) throws IOException
	{
		long copy = 0L;
		int value = 0;
		// read returns -1 only at end of stream. buffer must not be empty, or read returns 0 each
		// time and the loop never ends. Neither stream is closed here.
		while ((-1 != (value = inputStream.read(buffer))))
		{
			outputStream.write(buffer, 0, value);
			copy += value;
		}
		return copy;
	}

	/**
	 * 安静的关闭流
	 *
	 * @param outputStream 输出流
	 */
	public static void closeQuietly(OutputStream outputStream)
	{
		// Accepts null and ignores close failures, so it can be called from a finally block.
		if (outputStream != null)
		{
			try
			{
				outputStream.close();
			}
			catch (IOException ex)
			{
			}
		}
	}
}
