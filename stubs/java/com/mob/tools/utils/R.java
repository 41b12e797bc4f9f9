// Stand-in for MobTools' com.mob.tools.utils.R (Mob SDKs' utilities): parseLong throws on null or bad input.
package com.mob.tools.utils;

public class R {

	public static long parseLong(String s) {
		return Long.parseLong(s.trim());
	}
}
