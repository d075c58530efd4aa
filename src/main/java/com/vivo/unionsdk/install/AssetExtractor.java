/*
 * Copies a file bundled in the app's assets into app storage and deletes files or whole directory
 * trees. The constructor binds to the application context, makes a main-looper Handler and builds
 * a target path under the files directory. copyAsset and deleteRecursively are static and need no
 * instance. copyAsset empties and recreates the destination's parent directory, then streams the
 * asset into the destination.
 */
package com.vivo.unionsdk.install;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.vivo.unionsdk.utils.Logger;
import guard.runtime.strings.codec.decoder.StringDecoder;
import guard.runtime.strings.codec.decoder.StringDecoder2;

public final class AssetExtractor  {

	private Context context = null;
	private String filePath;
	private Handler handler = null;
	private Listener listener;

	public AssetExtractor(Context context, Listener listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
		handler = new Handler(this.context.getMainLooper());
		filePath = this.context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 230);
	}

	public String getPath() {
		return null;
	}

	/**
	 * Works depth-first: children go before their directory, since File.delete only removes an
	 * empty directory. Null input, and paths that are neither file nor directory, are ignored, and
	 * delete results are not checked.
	 */
	public static void deleteRecursively(File root) {
		if (root == null) {
			return;
		}

		if (root.isFile()) {
			root.delete();
		} else if (root.isDirectory()) {
			File[] children = root.listFiles();
			// listFiles gives null when the directory cannot be listed; then only the directory
			// itself is tried.
			if (children == null || children.length == 0) {
				root.delete();
			} else {
				for (int i = 0; i < children.length; i++) {
					deleteRecursively(children[i]);
				}

				root.delete();
			}
		}
	}

	/**
	 * Returns true only when the whole asset was written. A failed create, open, read or write is
	 * logged and yields false. The asset path is a fixed folder name joined to srcFile with
	 * File.separator.
	 */
	public static boolean copyAsset(Context context, String srcFile, File dest) {
		boolean result = false;

		File parent = dest.getParentFile();
		if (parent != null) {
			// Clear parent folder
			deleteRecursively(parent);
			if (!parent.exists()) {
				parent.mkdirs();
			}
		}
		
		// Ensure the file is existed
		if (!dest.exists()) {
			try {
				dest.createNewFile();
			} catch (IOException e) {
				Logger.error(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 130), e);
			}
		}
		
		// Stops before opening any stream if createNewFile failed.
		if (!dest.exists()) {
			Logger.error(StringDecoder2.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 29) + dest.getAbsolutePath());
			return result;
		}
		
		InputStream input = null;
		BufferedInputStream bi = null;
		BufferedOutputStream bo = null;
		try {
			input = context.getAssets().open(StringDecoder2.decode(new byte[]{}, 126) + File.separator + srcFile);
			bi = new BufferedInputStream(input);
			bo = new BufferedOutputStream(new FileOutputStream(dest));

			int size = 0;
			byte[] buffer = new byte[8192];
			// read gives -1 at the end, which ends the loop. A 20,000-byte asset is copied as
			// 8192, 8192 and 3616 bytes.
			while ((size = bi.read(buffer, 0, buffer.length)) > 0) {
				bo.write(buffer, 0, size);
			}
			bo.flush();

			bo.close();
			bi.close();
			result = true;
		} catch (Exception e) {
			Logger.warn(StringDecoder2.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 190), e);
		} finally {
			// Runs on both the success and the exception path. Each close swallows its own
			// IOException, so one failing close does not skip the rest.
			if (bo != null) {
				try {
					bo.close();
				} catch (IOException e) {}
			}

			if (bi != null) {
				try {
					bi.close();
				} catch (IOException e) {}
			}

			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {}
			}
		}

		return result;
	}

	public static interface Listener {}
}
