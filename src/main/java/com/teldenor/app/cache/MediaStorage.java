/*
 * Wraps the external storage directory for saving bytes and listing media. Every path resolves
 * under getRootPath: photos are plain .jpg files in one folder, and each video is a subfolder
 * holding a thumbnail named after it. Listings come back as CacheFile objects built from paths,
 * and the constructor keeps nothing from its context.
 */
package com.teldenor.app.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/********
 * 本地照片与录像的存储
 */
public class MediaStorage {

	public MediaStorage(Context context) {
	}

	/**
	 * 存储根目录，末尾不带 "/"
	 */
	public String getRootPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 在根目录下的 relDir 中保存文件，目录不存在时创建
	 */
	public void saveFile(String relDir, String fileName, byte[] data) {
		File dir = new File(getRootPath(), relDir);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			out.write(data);
			out.close();
		} catch (IOException e) {
			Log.e("MediaStorage", "save failed", e);
		}
	}

	/**
	 * 根目录可用空间，单位 MB
	 */
	public long getAvailableSpace() {
		// Integer division truncates, so 1,572,864 usable bytes gives 1 and anything under 1 MiB
		// gives 0.
		return new File(getRootPath()).getUsableSpace() / (1024 * 1024);
	}

	/**
	 * dir 中的 jpg 照片
	 */
	public List listPhotos(File dir) {
		List list = new ArrayList();
		File[] files = dir.listFiles();
		// listFiles returns null when dir is not a readable directory, and the method then returns
		// an empty list.
		if (files != null) {
			for (File f : files) {
				// The suffix check is case-sensitive, so "a.JPG" is skipped.
				if (f.isFile() && f.getName().endsWith(".jpg")) {
					list.add(new CacheFile(f.getPath()));
				}
			}
		}
		return list;
	}

	/**
	 * 每段录像一个目录 <stamp>/，取其中的缩略图 <stamp>.jpg
	 */
	public List listVideos(File dir) {
		List list = new ArrayList();
		File[] dirs = dir.listFiles();
		if (dirs != null) {
			for (File d : dirs) {
				// For folder "v1" this looks for "v1/v1.jpg"; plain files in dir have no such
				// child and are skipped.
				File thumb = new File(d, d.getName() + ".jpg");
				if (thumb.isFile()) {
					list.add(new CacheFile(thumb.getPath()));
				}
			}
		}
		return list;
	}

	/**
	 * 文件名中的日期数字，如 "20250615134530.jpg" 得 "20250615134530"
	 */
	String extractDate(String fileName) {
		// Strips every non-digit, so "a1b2.jpg" gives "12" and a name without digits gives an
		// empty string.
		return fileName.replaceAll("\\D", "");
	}
}
