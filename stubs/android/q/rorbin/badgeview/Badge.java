// Stand-in for QBadgeView (q.rorbin:badgeview, not served): a badge tied to a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** A positive number shows it, a negative one a plain dot, 0 hides the badge. */
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    Badge bindTarget(View targetView);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
