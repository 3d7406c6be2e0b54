/*
 * A single shared instance holds two QBadgeView badges bound to two anchor views. init creates the
 * instance once. Later init calls return the existing instance and ignore their arguments until
 * release clears it. showDot and hideBadge give both badges the same value.
 */
package com.cybelio.android.ui.main;

import android.content.Context;
import android.view.View;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class BadgeHelper {
    private static BadgeHelper instance;
    private Badge firstBadge;
    private Badge secondBadge;

    public static BadgeHelper init(Context activity, View firstAnchor, View secondAnchor) {
        if (instance == null) {
            instance = new BadgeHelper(activity, firstAnchor, secondAnchor);
        }
        return instance;
    }

    /**
     * After release, getInstance returns null until init runs again, so callers must check the
     * result before using it.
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
            // Both badges start with number 0 and differ only in their gravity offsets and
            // anchors.
            firstBadge = new QBadgeView(activity)
                    .setBadgeTextSize(11f, true)
                    .setGravityOffset(16f, 10f, true)
                    .bindTarget(firstAnchor)
                    .setBadgeNumber(0);
        }
        if (secondBadge == null) {
            secondBadge = new QBadgeView(activity)
                    .setBadgeTextSize(11f, true)
                    .setGravityOffset(6f, 8f, true)
                    .bindTarget(secondAnchor)
                    .setBadgeNumber(0);
        }
    }

    public void showDot() {
        // Both badges always change together; neither can be shown alone.
        firstBadge.setBadgeNumber(-1);
        secondBadge.setBadgeNumber(-1);
    }

    public void hideBadge() {
        firstBadge.setBadgeNumber(0);
        secondBadge.setBadgeNumber(0);
    }
}
