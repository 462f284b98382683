package org.fenberex.norririx.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.Subsystem;

public class FileCacheManager extends Subsystem
{
	public static interface FileCacheManagerCallback{
		public void onUriReady(Uri fileUri);
	}

	private static final String FILE_TO_SHARE = "fileToShare.png";
	private static final String FILE_TO_SHARE_DIR = ".fileToShareDir";
	
	public FileCacheManager(final Context context){
		super(context, "FileCacheManager");
	}
	
	/**
	 * Copies the cached file, then reports the copy's Uri on the UI thread. Returns false without
	 * calling back when the cache is missing or the copy fails.
	 */
	private boolean checkCachedFileAndInformIfNeeded(final File cached_file, final File cached_newFile, final FileCacheManagerCallback img_callback) {
		if(cached_file.exists()) {
			try {
				CopyUtil.copyFile(cached_file, cached_newFile);
			} catch (final IOException e) {
				BaseApplication.e(e.getMessage());
				return false;
			}

			application.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					img_callback.onUriReady(Uri.fromFile(cached_newFile));
				}
			});

			return true;
		}
		
		return false;
	}
}
