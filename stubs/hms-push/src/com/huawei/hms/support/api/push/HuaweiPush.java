// Stand-in for Huawei HMS push (HuaweiPush), which Maven Central does not serve.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.Api;

public class HuaweiPush {
    public static final Api PUSH_API = new Api("HuaweiPush.API");
}
