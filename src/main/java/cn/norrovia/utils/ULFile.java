/*
 * File helpers: an existence check, reading a path or stream to UTF-8 text, and writing text to a
 * path. Read and write failures are logged, not thrown, except in the stream overload.
 */
package cn.norrovia.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import cn.norrovia.base.ULLog;

public class ULFile {
	private static final String TAG = "ULFile";

	public static boolean isFileExist(String path) {
		// False for directories and for missing paths.
		return new File(path).isFile();
	}

	public static String readFrom(String path) {
		try (InputStream in = new FileInputStream(path)) {
			return readFrom(in);
		} catch (IOException e) {
			ULLog.e(TAG, "readFrom failed:" + e.getMessage());
			// The empty string on failure looks the same as an empty file.
			return "";
		}
	}

	/**
	 * Reads to the end of the stream but does not close it; the caller owns the stream.
	 */
	public static String readFrom(InputStream in) throws IOException {
		byte[] buffer = new byte[4096];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** 写入文件，目录不存在时创建 */
	public static void writeTo(String path, String content) {
		File file = new File(path);
		// The mkdirs result is not checked; if the directory cannot be made, opening the file
		// fails and is logged.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// Overwrites any existing file.
			out.write(content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			ULLog.e(TAG, "writeTo failed:" + e.getMessage());
		}
	}
}
