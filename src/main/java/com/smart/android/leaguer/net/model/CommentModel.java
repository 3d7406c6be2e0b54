/*
 * Carries one comment on an approval: the author's name and avatar, the text, and a time stored as
 * a long. There are no setters, so values come only from decoding.
 */
package com.smart.android.leaguer.net.model;

import com.talverio.android.user.bean.Base;

/**
 * 评论
 */

public class CommentModel extends Base {
    private long time;
    private String personName;
    private String personAvatar;
    private String content;

    public String getContent() {
        return content;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonAvatar() {
        return personAvatar;
    }

    public long getTime() {
        return time;
    }

}
