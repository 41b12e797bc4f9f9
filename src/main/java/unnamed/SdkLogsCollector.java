/*
 * Configures LogsCollector by returning the appkey and version given to the constructor and the
 * fixed tag "SHARESDK"; the context goes straight to the superclass.
 */
package unnamed;

import android.content.Context;

import cn.sharesdk.framework.utils.d;

import com.mob.commons.logcollector.LogsCollector;

public class SdkLogsCollector extends LogsCollector {
	
	final d logger;
	final int version;
	final String appkey;
	
	public SdkLogsCollector(d logger, Context context, int version, String appkey) {
		super(context);
		this.logger = logger;
		this.version = version;
		this.appkey = appkey;
	}
	
	@Override
	protected String getAppkey() {
		return appkey;
	}

	@Override
	protected String getSDKTag() {
		return "SHARESDK";
	}

	@Override
	protected int getSDKVersion() {
		return version;
	}
	
}
