// Stand-in for Huawei HMS (BridgeActivity), which Maven Central does not serve. In HMS it hosts
// the SDK's resolution screens; here it is a plain Activity that subclasses build on.
package com.huawei.hms.activity;

import android.app.Activity;

public class BridgeActivity extends Activity {
}
