// Stand-in for Huawei HMS Push / AGConnect, a host that can't run here.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
