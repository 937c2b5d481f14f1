package com.nordetia.jubaosdk.shell.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitmapJpegUtil {

	public static byte[] toJpegBytes(Bitmap bitmap, boolean recycled) {
		int r0 = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
		int r1 = bitmap.getHeight() > bitmap.getWidth() ? bitmap.getWidth() : bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(r0, r1, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(output);

		canvas.drawBitmap(bitmap, new Rect(0, 0, r0, r1), new Rect(0, 0, r0, r1), null);
		if (recycled) {
			bitmap.recycle();
			bitmap = null;
		}

		ByteArrayOutputStream output2 = new ByteArrayOutputStream();

		output.compress(Bitmap.CompressFormat.JPEG, 100, output2);
		output.recycle();
		output = null;

		byte[] jpegBytes = output2.toByteArray();
		try {
			output2.close();
			output2 = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jpegBytes;
	}
}
