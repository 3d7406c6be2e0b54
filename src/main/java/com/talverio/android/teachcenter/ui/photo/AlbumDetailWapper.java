package com.talverio.android.teachcenter.ui.photo;

import com.talverio.android.teachcenter.bean.AlbumDetail;

import java.util.List;

/**
 * Holds album data plus the selection state used by the photo screens. Setters store values as
 * given, so keeping selectedCount within limit is up to callers.
 */
public class AlbumDetailWapper {
    private long albumId;
    private String name;
    private int photoCount;
    private List<AlbumDetail> details;
    private long createTime;

    private boolean multiSelect;

    private int limit;
    private int selectedCount;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    private String coverUrl;

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AlbumDetail> getDetails() {
        return details;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through here.
     */
    public void setDetails(List<AlbumDetail> details) {
        this.details = details;
    }
}
