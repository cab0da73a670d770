// Stand-in for Huawei HMS (Api), which Maven Central does not serve: names an HMS service.
package com.huawei.hms.api;

public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getApiName() {
        return name;
    }
}
