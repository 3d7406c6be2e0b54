package com.smart.android.fpush.kit;

/**
 * A pushed notification as the forward activity parses it: type, title, content and the url the
 * app opens (its payload).
 */
public class Notification {

    private final int type;
    private final String title;
    private final String content;
    private final String url;

    public Notification(int type, String title, String content, String url) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getPayload() {
        return url;
    }

    @Override
    public String toString() {
        return "Notification{type=" + type + ", title='" + title + "', content='" + content + "', url='" + url + "'}";
    }
}
