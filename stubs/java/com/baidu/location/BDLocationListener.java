// Stand-in for Baidu's com.baidu.location.BDLocationListener (location SDK).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
