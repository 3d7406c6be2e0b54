/*
 * One entry of a document listing, told apart as a file or not by a numeric type code, carrying
 * its parent id, title, link, size and creation time; entries fill ArrayDocumentResData pages or
 * are built locally through the two convenience constructors.
 */
package com.smart.android.filecenter.model;

import com.talverio.android.user.bean.Base;

public class DocumentModel extends Base{
    private long documentId;
    private long parentId;
    private String title;
    private int type;    //100：文件
    private String url;
    private long fileSize;
    private String fileSizeFormat;
    private long createTime;

    public DocumentModel(){

    }

    /**
     * Leaves documentId, url, fileSize, fileSizeFormat and createTime at their defaults of 0 or
     * null.
     */
    public DocumentModel(long parentId,int type,String title){
        this.parentId = parentId;
        this.type = type;
        this.title = title;
    }

    /**
     * Same as the three-argument form plus url and size; documentId, fileSizeFormat and createTime
     * stay unset.
     */
    public DocumentModel(long parentId,int type,String title,String url,long fileSize){
        this.parentId = parentId;
        this.title = title;
        this.type = type;
        this.url = url;
        this.fileSize = fileSize;
    }

    /**
     * True only for type code 100, which the field comment marks as a file; every other code reads
     * as not a file.
     */
    public boolean isFile(){
        return type==100;
    }

    public long getDocumentId() {
        return documentId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFileSizeFormat() {
        return fileSizeFormat;
    }
}
