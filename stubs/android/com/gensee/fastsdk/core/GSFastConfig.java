// Stand-in for the Gensee live SDK's GSFastConfig (com.gensee, not served; a vendor live service):
// what the SDK's live or replay screen shows and how it encodes.
package com.gensee.fastsdk.core;

public class GSFastConfig {
    public boolean isHardDecode;
    public boolean isShowDoc;
    public boolean isShowChat;
    public boolean isShowQa;
    public boolean isShowIntro;
    public boolean showChapter;
    public boolean isPublish;
    public int publishScreenMode;
    public int watchScreenMode;
    public boolean isHardEncode;
    public int pubQuality;
    public int[] fixedMoneyArray;
    public boolean isShowPIP;
    public boolean isShowHand;
    public boolean shownetSwitch;
    public boolean isShowDanmuBtn;
    public boolean isShowCloseVideo;
    public int skinType;
}
