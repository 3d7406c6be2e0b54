// Stand-in for GSYVideoPlayer's VideoOptionModel (GSYVideoPlayer/ijkplayer are not served): one
// player option (category, name, and a text or number value) as the app hands it to the manager.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {

    private static final int VALUE_TYPE_INT = 0;
    private static final int VALUE_TYPE_STRING = 1;

    private final int category;
    private final String name;
    private final String valueString;
    private final int valueInt;
    private final int valueType;

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.valueString = value;
        this.valueInt = 0;
        this.valueType = VALUE_TYPE_STRING;
    }

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.valueString = null;
        this.valueInt = value;
        this.valueType = VALUE_TYPE_INT;
    }
}
