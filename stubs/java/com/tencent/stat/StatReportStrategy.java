// Stand-in for Tencent MTA's com.tencent.stat.StatReportStrategy (analytics).
package com.tencent.stat;

public enum StatReportStrategy {
	APP_LAUNCH
}
