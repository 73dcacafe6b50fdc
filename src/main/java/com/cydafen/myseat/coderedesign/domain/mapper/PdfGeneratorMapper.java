/*
 * Saves an HTTP response body as a PDF in the app's private files directory and returns that file.
 * A fresh name per call is built from a fixed prefix, the current time in milliseconds and ".pdf".
 */
package com.cydafen.myseat.coderedesign.domain.mapper;

import android.content.Context;

import com.cydafen.myseat.oldcode.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

public class PdfGeneratorMapper {

	private Context mContext;

	private static final String TAG = "PdfGeneratorMapper";
	private static final String FILENAME = "AccidentReport";
	private static final String EXTENSION = ".pdf";

	private int MEGABYTE = 1024 * 1024;

	public PdfGeneratorMapper(Context context) {
		this.mContext = context;
	}

	public File map(ResponseBody body) {

		try {
			String newFileName = FILENAME + System.currentTimeMillis() + EXTENSION;
			File destinationFile = new File(mContext.getFilesDir(), newFileName);
			// openFileOutput writes into the same getFilesDir() folder, so destinationFile names
			// the written file; body.bytes() reads the whole body into memory first, and any
			// IOException makes the method return null.
			try (FileOutputStream fos = mContext.openFileOutput(newFileName, Context.MODE_PRIVATE)) {
				fos.write(body.bytes());
			}
			return destinationFile;
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		}
		return null;
	}
}
