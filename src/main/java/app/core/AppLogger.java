/*
 * Forwards info-level messages to BaseApplication.i, giving core code one static logging call.
 */
package app.core;

import org.fenberex.norririx.app.BaseApplication;

public class AppLogger {
	public static void info(String str) {
		BaseApplication.i(str);
	}
}
