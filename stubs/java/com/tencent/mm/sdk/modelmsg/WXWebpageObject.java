// Stand-in for the old WeChat SDK (not on Maven Central): a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
