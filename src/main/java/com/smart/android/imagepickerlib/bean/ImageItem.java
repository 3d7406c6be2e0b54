package com.smart.android.imagepickerlib.bean;

import java.io.Serializable;

/**
 * One image on the device: its file path and name, and the device it was read on (with the name it
 * keys images already chosen before).
 */
public class ImageItem implements Serializable {

    public String name;
    public String path;
    public String deviceId;

    /** Two items are the same image when their paths are the same. */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem item = (ImageItem) o;
            return this.path != null && this.path.equals(item.path);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
