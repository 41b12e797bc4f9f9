package dy.activity;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import dy.util.Common;

/**
 * The app: sets up the image loader and the chat helper, and holds the one location client whose
 * fixes go to the listener the current home screen set (which stores curLat/curLng).
 */
public class MyApplication extends Application {
	public LocationClient mLocationClient;
	public double curLat;
	public double curLng;
	private OnGetGpsData onGetGpsData;

	public interface OnGetGpsData {
		void onGetData(BDLocation location);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The SDKs and the chat helper are set up before any screen starts.
		Common.initSDK(this);
		DemoHelper.getInstance().init(this);
		mLocationClient = new LocationClient(this);
		// There is one listener for the app's lifetime. A fix that arrives while no OnGetGpsData
		// is set is dropped.
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (onGetGpsData != null) {
					onGetGpsData.onGetData(location);
				}
			}
		});
	}

	/**
	 * This replaces any earlier listener, so only the last caller gets fixes, and null stops the
	 * forwarding.
	 */
	public void setOnGetGpsData(OnGetGpsData onGetGpsData) {
		this.onGetGpsData = onGetGpsData;
	}
}
