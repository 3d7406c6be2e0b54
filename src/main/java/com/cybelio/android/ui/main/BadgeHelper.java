package com.cybelio.android.ui.main;

import android.content.Context;
import android.view.View;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * One shared holder of two badges, each tied to its own anchor view.
 */
public class BadgeHelper {
    private static BadgeHelper instance;
    private Badge firstBadge;
    private Badge secondBadge;

    /**
     * Only the first call's context and anchors are used; later calls get the same instance until
     * release().
     */
    public static BadgeHelper init(Context activity, View firstAnchor, View secondAnchor) {
        if (instance == null) {
            instance = new BadgeHelper(activity, firstAnchor, secondAnchor);
        }
        return instance;
    }

    /**
     * After this, getInstance() returns null until init() runs again, and both badges of this
     * object are null.
     */
    public void release() {
        this.firstBadge = null;
        this.secondBadge = null;
        instance = null;
    }

    public static BadgeHelper getInstance() {
        return instance;
    }

    private BadgeHelper(Context activity, View firstAnchor, View secondAnchor) {
        if (firstBadge == null) {
            firstBadge = new QBadgeView(activity)
                    .a(11f, true)
                    .a(16f, 10f, true)
                    .a(firstAnchor)
                    .a(0);
        }
        if (secondBadge == null) {
            secondBadge = new QBadgeView(activity)
                    .a(11f, true)
                    .a(6f, 8f, true)
                    .a(secondAnchor)
                    .a(0);
        }
    }

    public void showDot() {
        firstBadge.a(-1);
        secondBadge.a(-1);
    }

    public void hideBadge() {
        firstBadge.a(0);
        secondBadge.a(0);
    }
}
