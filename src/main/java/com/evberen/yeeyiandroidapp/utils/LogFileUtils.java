/*
 * Appends lines to log files under Constants.CACHE_LOG_PATH, passing each entry through DES and
 * then Base64 first. The lazily created instance makes the directory once. saveLog then measures
 * the file with getFileLeng, encrypts the text with encryptPassword, and either appends or
 * overwrites depending on the size limit. Exceptions are swallowed at every step, so logging never
 * throws to callers.
 */
package com.evberen.yeeyiandroidapp.utils;

import android.util.Base64;

import com.evberen.yeeyiandroidapp.config.Constants;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class LogFileUtils {
	public static final String TOP_THREAD_LOG = Constants.CACHE_LOG_PATH+"top_thread_log.txt";
	protected static LogFileUtils instance = null;
	protected final String password;
	protected final int logFileMaxSize;
	public static LogFileUtils getInstance(){
		if(instance == null){
			instance = new LogFileUtils();
		}
		return instance;
	}

	public LogFileUtils() {
		// 256 KiB, that is 262144 bytes.
		logFileMaxSize = 1024 * 256;
		password = "";
		try {
			File logDir = new File(Constants.CACHE_LOG_PATH);
			if (!logDir.exists()) {
				logDir.mkdirs();
			}

		} catch (Exception ex) {
		}
	}

	public void saveLog(String fileName, String content) {
		try {
			File file = new File(fileName);
			long fileSize = getFileLeng(file);
			String cont = "";
			cont = encryptPassword(content) + "\r\n";
			// 超过最大长度时覆盖原文件
			boolean append = fileSize < logFileMaxSize;
			try {
				org.apache.commons.io.FileUtils.writeStringToFile(file, cont, Charset.defaultCharset(), append);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception ex) {
		}
	}

	private String encryptPassword(String password) {
		try {
			DESKeySpec desKeySpec = new DESKeySpec(this.password.getBytes("UTF-8"));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(desKeySpec);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] cipherText = cipher.doFinal(password.getBytes("UTF-8"));

			// Base64.DEFAULT inserts line breaks, so a long entry spans several lines before the
			// trailing \r\n.
			return Base64.encodeToString(cipherText, Base64.DEFAULT);
		} catch (Exception ex) {
		}
		// If any cipher step throws, the entry is written as plain text.
		return password;
	}

	public long getFileLeng(File sPath) {
		long fileLeng = -1;
		try {
			if (sPath.exists() && sPath.isFile()) {
				fileLeng = sPath.length();
			}
		} catch (Exception ex) {
		}
		return fileLeng;
	}
}
