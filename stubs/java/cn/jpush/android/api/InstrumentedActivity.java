// Stand-in for JPush's cn.jpush.android.api.InstrumentedActivity (push SDK): a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
