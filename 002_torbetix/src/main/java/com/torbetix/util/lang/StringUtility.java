package com.torbetix.util.lang;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * String helpers shared by the parser, the HTTP layer and the wrappers. Every method is null-safe.
 */
public final class StringUtility {

	private static final Pattern GUID_PATTERN = Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");
	/**
	 * Dot-separated labels of letters, digits and inner hyphens, each at most 63 characters.
	 */
	private static final Pattern HOST_NAME_PATTERN = Pattern.compile("^(?=.{1,253}$)[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(\\.[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$");

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static String getEmptyIfNull(String value) {
		return value == null ? "" : value;
	}

	public static String getNullIfEmpty(String value) {
		return isNullOrEmpty(value) ? null : value;
	}

	/**
	 * Orders like String.compareTo, with null before any string. Returns 0 when both are null.
	 */
	public static int compare(String a, String b, boolean ignoreCase) {
		if (a == null || b == null) {
			return (a == null ? 0 : 1) - (b == null ? 0 : 1);
		}
		return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
	}

	/**
	 * A null array gives an empty string; null elements are joined as empty strings.
	 */
	public static String join(String separator, String[] values) {
		StringBuilder builder = new StringBuilder();
		if (values != null) {
			for (int x = 0; x < values.length; x++) {
				if (x > 0) builder.append(separator);
				builder.append(getEmptyIfNull(values[x]));
			}
		}
		return builder.toString();
	}

	public static String repeatChar(char c, int count) {
		StringBuilder builder = new StringBuilder();
		for (int x = 0; x < count; x++) {
			builder.append(c);
		}
		return builder.toString();
	}

	/**
	 * Pads with spaces on the right up to totalWidth; a longer string is returned unchanged.
	 */
	public static String padRight(String value, int totalWidth) {
		String text = getEmptyIfNull(value);
		return text + repeatChar(' ', totalWidth - text.length());
	}

	/**
	 * Splits on the literal delimiter; with removeEmptyEntries, empty parts are left out.
	 */
	public static String[] split(String value, String delimiter, boolean removeEmptyEntries) {
		List<String> parts = new ArrayList<String>();
		if (value != null) {
			for (String part : value.split(Pattern.quote(delimiter), -1)) {
				if (!removeEmptyEntries || !part.isEmpty()) parts.add(part);
			}
		}
		return parts.toArray(new String[0]);
	}

	/**
	 * Replaces CR and LF with the two-character sequences \r and \n, so that a value cannot break
	 * an HTTP header line.
	 */
	public static String escapeNewline(String value) {
		return value == null ? null : value.replace("\r", "\\r").replace("\n", "\\n");
	}

	/**
	 * The reverse of escapeNewline: the sequences \r and \n become CR and LF.
	 */
	public static String unEscapeNewline(String value) {
		return value == null ? null : value.replace("\\r", "\r").replace("\\n", "\n");
	}

	public static boolean validateGUID(String value) {
		return value != null && GUID_PATTERN.matcher(value).matches();
	}

	public static boolean isValidApiHostName(String hostName) {
		return hostName != null && HOST_NAME_PATTERN.matcher(hostName).matches();
	}

	private StringUtility() {
	}
}
