package com.smart.android.imagepickerlib.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of device images.
 */
public class ImageFolder implements Serializable {

    public ArrayList<ImageItem> images;
}
