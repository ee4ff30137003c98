/*
 * Reads a text file from the app's assets under the "raw/" folder and returns it as one string,
 * line by line. Each line gets a trailing newline, so a file without a final newline still ends
 * with one. An empty file yields an empty string.
 */
package com.callador.worldwarII.q;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawAssetReader {

	private Resources resources;
	private AssetManager assetManager;

	public RawAssetReader(Resources resources) {
		this.resources = resources;
		this.assetManager = this.resources.getAssets();
	}

	public String readRawText(String fileName) {

		InputStream inputStream = null;
		String text = "";

		try {

			inputStream = this.assetManager.open("raw/" + fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
			String s;

			while ((s = br.readLine()) != null) {
				text += s + "\n";
			}

		} catch (IOException e) {
			// Any open or read failure, including a missing file, is rethrown unchecked as
			// IllegalArgumentException.
			throw new IllegalArgumentException(e);
		} finally {
			// Close failures are ignored so they cannot replace the returned text or an exception
			// already thrown.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
			}
		}

		return text;
	}
}
