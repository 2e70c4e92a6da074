// Stand-in for Baidu's auto-update SDK (not on Maven Central): the callback of a check.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
