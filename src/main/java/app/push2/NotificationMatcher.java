/*
 * Matches a status bar notification whose id equals the hash of the stored notifyId and tag, and
 * reports itself as filter type 1.
 */
package app.push2;

import android.service.notification.StatusBarNotification;

import proto.NotificationFilterBase;

public final class NotificationMatcher extends NotificationFilterBase {
    public String tag;

    public int notifyId;

    @Override
    public final boolean matches(StatusBarNotification sbn) {
        boolean b;
        final int notifyId = this.notifyId;
        // A negative notifyId or a null notification never matches.
        if (notifyId < 0 || sbn == null || !(b = (PushUtils.hashedId(notifyId, this.tag) == sbn.getId()))) {
            b = false;
        }
        return b;
    }

    @Override
    public final int getFilterType() {
        return 1;
    }

    public NotificationMatcher(final int n) {
        super(n);
    }
}
