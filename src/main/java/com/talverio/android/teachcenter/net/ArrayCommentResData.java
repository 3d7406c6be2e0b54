/*
 * Holds a response whose nested data object extends ArrayPageData and carries a list of Comment
 * items.
 */
package com.talverio.android.teachcenter.net;

import com.smart.android.ui.bean.ArrayPageData;
import com.talverio.android.teachcenter.bean.Comment;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;

public class ArrayCommentResData extends ResponseData {
    private ListData data;
    private class ListData extends ArrayPageData {
        ArrayList<Comment> array;
    }
    public ArrayList<Comment> getArrayData() {
        // Reads through data directly, so data must be non-null.
        return data.array;
    }
}
