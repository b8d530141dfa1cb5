/*
 * Writes log lines to standard output as level letter, a slash and the numeric area, e.g. "E/1:
 * ..." for Area.STORAGE.
 */
package com.beltetor.sdk.logging;

public class Logger {

	public static void v(final int area, final String msg) {
		System.out.println("V/" + area + ": " + msg);
	}

	public static void d(final int area, final String msg) {
		System.out.println("D/" + area + ": " + msg);
	}

	public static void e(final int area, final String msg) {
		System.out.println("E/" + area + ": " + msg);
	}

	public static void e(final int area, final String msg, final Throwable t) {
		// Only the throwable's toString is appended, not its stack trace.
		System.out.println("E/" + area + ": " + msg + " [" + t + "]");
	}

	/** The calling frame and the three above it. */
	public static String getShortStack() {
		final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		final StringBuilder sb = new StringBuilder();
		// Frames 2 through 5 are joined with " < ", so at most four appear, and fewer on a shorter
		// stack.
		for (int i = 2; i < stack.length && i < 6; i++) {
			sb.append(i > 2 ? " < " : "").append(stack[i]);
		}
		return sb.toString();
	}
}
