package com.example.android.utils;

public class StringUtils {

	/**
	 * Null, empty and the literal text "null" all count as empty.
	 */
	public static boolean isNull(String str) {
		if (str == null || "".equals(str) || str.equals("null")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns 0.0 for empty or unparsable text; parse errors are only printed.
	 */
	public static double String2Double(String str) {
		double num = 0.0;
		try {
			if (isNull(str)) {
				return num;
			} else {
				num = Double.parseDouble(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return num;
	}

	public static int String2int(String str) {
		int num = 0;
		try {
			if (isNull(str)) {
				return num;
			} else {
				num = Integer.parseInt(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return num;
	}

	/**
	 * Example: ("a[x]b", "[", "]") gives indexes 1 and 3, then "[x", and dropping the begin marker
	 * leaves "x". The end marker is looked for after the begin marker, so the same character may be
	 * both. A missing marker returns a message string rather than throwing.
	 */
	public static String subString(String string, String begin, String end) {
		String result = "";

		int begIndex = string.indexOf(begin);
		int endIndex = string.indexOf(end, begIndex + begin.length());

		if (begIndex < 0) {
			result = "字符串 :---->" + string + "<---- 中不存在 " + begin + ", 无法截取目标字符串";
			return result;
		}

		if (endIndex < 0) {
			result = "字符串 :---->" + string + "<---- 中不存在 " + end + ", 无法截取目标字符串";
			return result;
		}

		result = string.substring(begIndex, endIndex);
		result = result.substring(begin.length());

		return result;
	}

}
