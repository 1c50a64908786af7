/*
 * Looks up the running app's own package entry from the PackageManager and exposes its version
 * code, version name and package name. Each getter catches the lookup failure, prints it and
 * returns a fallback instead of throwing.
 */
package xyz.talvevo.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

	/**
	 * ビルドNo.を取得
	 * @param context
	 * @return 取得できない場合は-1
	 */
	public static int versionCode(Context context) {
		try {
			return packageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * バージョンNo.を取得
	 * @param context
	 * @return 取得できない場合は空文字
	 */
	public static String versionName(Context context) {

		// Catches any exception, not only NameNotFoundException, so every failure here yields the
		// empty string.
		try {
			return packageInfo(context).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns null when the lookup fails, unlike the -1 and empty-string fallbacks of the other
	 * getters.
	 */
	public static String packageName(Context context) {

		String pName = null;
		try {
			pName = packageInfo(context).packageName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pName;
	}

	private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
		// Passing flag 0 asks for no optional sections, which is enough for the version and name
		// fields read above.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}
}
