/*
 * Holds mutable static settings shared across the process: per-type image count limits, the
 * default picture folder to load from, and the save path, from which getSavePathName derives a
 * bare folder name.
 */
package org.obrovo.app.imagelib.tools;

public class Config {
	
	// 加载图片的数量上限
	public static int LIMIT_1 = 1;
	public static int LIMIT_2 = 2;
	public static int LIMIT_3 = 3;
	public static int LIMIT_4 = 4;
	public static int LIMIT_5 = 5;
	public static int LIMIT_6 = 6;
	public static int LIMIT_7 = 7;
	public static int LIMIT_8 = 8;
	public static int LIMIT_9 = 9;

	// 默认的加载图片文件夹
	private static String defaultLoadPictureFolder = "Camera";

	// 创建文件夹的路径
	private static String savePath = "/Photo_demo";

	/**
	 * 获取类型对应的数量上限，未知类型返回 LIMIT_9
	 */
	public static int getLimitByType(int type) {
		// Type 9 and any value outside 1–8 keep this default; for example, 0 or 12 both give 9.
		int limit = LIMIT_9;
		switch (type) {
		case 1:
			limit = LIMIT_1;
			break;
		case 2:
			limit = LIMIT_2;
			break;
		case 3:
			limit = LIMIT_3;
			break;
		case 4:
			limit = LIMIT_4;
			break;
		case 5:
			limit = LIMIT_5;
			break;
		case 6:
			limit = LIMIT_6;
			break;
		case 7:
			limit = LIMIT_7;
			break;
		case 8:
			limit = LIMIT_8;
			break;
		case 9:
		default:
			break;
		}

		return limit;
	}

	/**
	 * 设置存储文件夹
	 */
	public static void setSavePath(String savePath) {
		Config.savePath = savePath;
	}

	/**
	 * 获取存储文件夹 默认返回： /Photo_demo
	 */
	public static String getSavePath() {
		return savePath;
	}

	/**
	 * 获取默认的图片加载文件夹。默认：Camera
	 * 
	 * @return Camera
	 */
	public static String getDefaultLoadPictureFolder() {
		return defaultLoadPictureFolder;
	}

	/**
	 * 设置默认的图片加载文件夹
	 */
	public static void setDefaultLoadPictureFolder(
			String defaultLoadPictureFolder) {
		Config.defaultLoadPictureFolder = defaultLoadPictureFolder;
	}

	/**
	 * 获取存储的名称 eg. 当为/abc/时、返回abc；不以/开头时返回空字符串
	 */
	public static String getSavePathName() {
		String name = "";
		// Only a leading slash is stripped here, so a path without one stays empty. For example,
		// "/Photo_demo/" becomes "Photo_demo/" and "abc/" returns "".
		if (savePath.startsWith("/")) {
			name = savePath.substring(1);
		}

		// One trailing slash is removed, so "/abc//" yields "abc/".
		if (name.endsWith("/")) {
			name = name.substring(0, name.length() - 1);
		}

		return name;
	}
}
