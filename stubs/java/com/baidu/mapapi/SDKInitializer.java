// Stand-in for Baidu's com.baidu.mapapi.SDKInitializer (map SDK): nothing to set up here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
