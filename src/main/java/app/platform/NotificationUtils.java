/*
 * Static factories for notification channels at three importance levels plus a bitmap helper;
 * callers supply the channel id and visible name, and each call returns a new channel that is not
 * yet registered with the system.
 */
package app.platform;

import android.app.NotificationChannel;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public abstract class NotificationUtils {
    public static NotificationChannel createDefaultChannel(String id, String name) {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT; the sibling factories pass 2
        // (LOW) and 1 (MIN).
        return new NotificationChannel(id, name, 3);
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static NotificationChannel createLowChannel(String id, String name) {
        return new NotificationChannel(id, name, 2);
    }

    public static NotificationChannel createMinChannel(String id, String name) {
        return new NotificationChannel(id, name, 1);
    }
}
