// Stand-in for the old WeChat SDK (not on Maven Central): a message to share.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    /**
     * The SDK takes an IMediaObject here and also has a no-argument constructor.
     */
    public WXMediaMessage(WXWebpageObject object) {
        mediaObject = object;
    }
}
