// Stand-in for com.yancy.gallerypick.config.GalleryConfig (YancyYe GalleryPick, not served): the
// settings of one pick (callback, single or multiple choice and its limit, where taken files go),
// built with a Builder; getBuilder() edits a copy and build() makes it the one GalleryPick uses.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {

    private final ImageLoader imageLoader;
    private final IHandlerCallBack iHandlerCallBack;
    /**
     * In the library this is the FileProvider authority used for camera photos. Nothing here reads
     * it, nor imageLoader, pathList, crop or isShowCamera, so those settings change nothing in
     * this stub.
     */
    private final String provider;
    private final List<String> pathList;
    private final boolean crop;
    private final boolean isShowCamera;
    private final String filePath;
    private final boolean multiSelect;
    private final int maxSize;

    private GalleryConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        iHandlerCallBack = builder.iHandlerCallBack;
        provider = builder.provider;
        pathList = builder.pathList;
        crop = builder.crop;
        isShowCamera = builder.isShowCamera;
        filePath = builder.filePath;
        multiSelect = builder.multiSelect;
        maxSize = builder.maxSize;
    }

    public Builder getBuilder() {
        Builder builder = new Builder();
        builder.imageLoader = imageLoader;
        builder.iHandlerCallBack = iHandlerCallBack;
        builder.provider = provider;
        builder.pathList = pathList;
        builder.crop = crop;
        builder.isShowCamera = isShowCamera;
        builder.filePath = filePath;
        builder.multiSelect = multiSelect;
        builder.maxSize = maxSize;
        return builder;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    public String getProvider() {
        return provider;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private IHandlerCallBack iHandlerCallBack;
        private String provider;
        private List<String> pathList = new ArrayList<>();
        private boolean crop;
        private boolean isShowCamera;
        private String filePath = "/Gallery/Pictures";
        private boolean multiSelect;
        private int maxSize = 9;

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            this.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder pathList(List<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder crop(boolean crop) {
            this.crop = crop;
            return this;
        }

        /** Cropping is not done by this stand-in: only the switch is kept. */
        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            this.crop = crop;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            this.isShowCamera = isShowCamera;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            this.multiSelect = multiSelect;
            this.maxSize = maxSize;
            return this;
        }

        public GalleryConfig build() {
            GalleryConfig config = new GalleryConfig(this);
            GalleryPick.getInstance().setGalleryConfig(config);
            return config;
        }
    }
}
