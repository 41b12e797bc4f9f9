// Stand-in for Tencent MTA's com.tencent.stat.StatConfig (analytics): settings are ignored, nothing is reported.
package com.tencent.stat;

public class StatConfig {

	public static void setDebugEnable(boolean enable) {
	}

	public static void setAutoExceptionCaught(boolean caught) {
	}

	public static void setStatSendStrategy(StatReportStrategy strategy) {
	}
}
