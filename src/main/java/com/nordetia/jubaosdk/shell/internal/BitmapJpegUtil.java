/*
 * Encodes a bitmap as JPEG bytes at quality 100 after cropping it to a square.
 */
package com.nordetia.jubaosdk.shell.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitmapJpegUtil {

	public static byte[] toJpegBytes(Bitmap bitmap, boolean recycled) {
		// Both sides take the shorter side of the source, so an 800x600 bitmap yields a 600x600
		// copy of its top-left region.
		int width = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
		int height = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
		// RGB_565 has no alpha channel, so transparency is lost before encoding.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(output);

		canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, width, height), null);
		if (recycled) {
			bitmap.recycle();
			bitmap = null;
		}

		ByteArrayOutputStream jpegOutput = new ByteArrayOutputStream();

		output.compress(Bitmap.CompressFormat.JPEG, 100, jpegOutput);
		output.recycle();
		output = null;

		byte[] jpegBytes = jpegOutput.toByteArray();
		try {
			jpegOutput.close();
			jpegOutput = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jpegBytes;
	}
}
