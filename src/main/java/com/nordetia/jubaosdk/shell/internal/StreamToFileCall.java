/*
 * Copies an input stream into a file as an AbstractCall. execute returns true only when the whole
 * stream was written, and false after any IOException.
 */
package com.nordetia.jubaosdk.shell.internal;

import com.nordetia.jubaosdk.common.core.AbstractCall;
import com.nordetia.jubaosdk.common.core.Dispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 将输入流写入文件的调用
 */
public class StreamToFileCall extends AbstractCall {

	private final InputStream input;
	private String filePath;
	
	public StreamToFileCall(Dispatcher dispatcher, InputStream in, String path) {
		super(dispatcher);
		this.input = in;
		this.filePath = path;
	}
	

	protected Boolean writeToFile() {
		boolean reBoolean = false;
		File file = new File(filePath);
		// Both streams are closed on leaving the block even if copying fails. FileOutputStream
		// creates the file or truncates an existing one.
		try (InputStream in = input; FileOutputStream output = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024];
			int iBuffer = 0;

			while ((iBuffer = input.read(buffer)) != -1) {
				output.write(buffer, 0, iBuffer);
			}

			output.close();
			input.close();
			reBoolean = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return reBoolean;
	}

	@Override
	protected Object execute() {
		return writeToFile();
	}

}
