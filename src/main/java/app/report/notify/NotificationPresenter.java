/*
 * Posts the app's ongoing navigation notification under id 1 through NotificationManagerCompat.
 * startRoute sets the title, text, color and a large icon, then lets an extender from each
 * registered RouteFactory add to the builder. stop posts a plain notification shaped only by the
 * registered RouteProvider extenders. Because it uses the same id, it replaces the route
 * notification. Both start from createBuilder, which sets the themed small icon, the default title
 * and a silent channel. Large icons come from a memoized loader that pads the drawable to a square
 * and mirrors it on request.
 */
package app.report.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import app.screen.NavUtils;
import app.reporting.route.RouteFactory;
import app.reporting.route.RouteProvider;
import app.text.color.ColorDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.DebugFlags;

import com.obsatro.gplay.navapp.nds.R;

import common.func.Memoized;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotificationPresenter implements NotificationCallbacks {
    /**
     * Route providers whose extenders shape the notification that stop posts.
     */
    public final List<RouteProvider> actions = new ArrayList();
    public final Context context;
    public final PendingIntent launchIntent;
    public final NotificationManagerCompat manager;
    public final Function2<DrawableDescriptor, Boolean, Bitmap> iconProvider;
    /**
     * Factories asked for a fresh extender on every startRoute call, in list order.
     */
    public final List<RouteFactory> extensions = new ArrayList();

    @Override
    public void destroy() {
        this.extensions.clear();
        this.actions.clear();
    }

    @Override
    public void startRoute(StringDescriptor title, StringDescriptor text, DrawableDescriptor icon, boolean mirrored, ColorDescriptor color, boolean alertOnce) {
        Intrinsics.checkNotNullParameter(title, "title");
        // The bitmap is null when icon is null or yields no drawable, and setLargeIcon then
        // receives null.
        Bitmap bitmap = this.iconProvider.invoke(icon, Boolean.valueOf(mirrored));
        if (DebugFlags.DEBUG_UI) {
            String message = "setSystemServiceNotification " + title + ", " + text;
        }
        Builder createBuilder = createBuilder(this.context);
        createBuilder.setContentTitle(title.resolve(this.context));
        createBuilder.setContentText(text != null ? text.resolve(this.context) : null);
        createBuilder.setContentIntent(this.launchIntent);
        Context appContext = this.context;
        // Without a color, the default color is set and colorizing is turned off on the next line.
        createBuilder.setColor(color != null ? color.resolve(appContext) : NotificationCompat.COLOR_DEFAULT);
        createBuilder.setColorized(color != null);
        createBuilder.setLargeIcon(bitmap);
        // The notification is ongoing, and alerts only on its first show when alertOnce is set.
        createBuilder.setOngoing(true);
        createBuilder.setOnlyAlertOnce(alertOnce);
        createBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        createBuilder.setCategory("navigation");
        Iterable<RouteFactory> extensions = this.extensions;
        // All extenders are created before any is applied, so each factory gets the same arguments
        // no matter what other extenders do to the builder.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(extensions, 10));
        for (RouteFactory createRoute : extensions) {
            arrayList.add(createRoute.createRoute(title, text, icon, mirrored, color, alertOnce));
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((androidx.core.app.NotificationCompat.Extender) it.next()).extend(createBuilder);
        }
        // Id 1 is shared with stop, so each post replaces the notification shown before.
        this.manager.notify(1, createBuilder.build());
    }

    @Override
    public void stop() {
        Builder createBuilder = createBuilder(this.context);
        createBuilder.setContentIntent(this.launchIntent);
        createBuilder.setOngoing(true);
        createBuilder.setCategory("navigation");
        createBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Unlike startRoute, no text, color or large icon is set, and the title stays the themed
        // default.
        Iterable<RouteProvider> routeMedias = this.actions;
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(routeMedias, 10));
        for (RouteProvider route : routeMedias) {
            arrayList.add(route.getRoute());
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((androidx.core.app.NotificationCompat.Extender) it.next()).extend(createBuilder);
        }
        this.manager.notify(1, createBuilder.build());
    }

    public NotificationPresenter(Context context, PendingIntent activityLaunchIntent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityLaunchIntent, "activityLaunchIntent");
        this.context = context;
        this.launchIntent = activityLaunchIntent;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Intrinsics.checkNotNullExpressionValue(notificationManager, "NotificationManagerCompat.from(context)");
        this.manager = notificationManager;

        // Turns an icon descriptor into a square bitmap, mirrored horizontally when requested.
        final class IconLoader extends Lambda<Bitmap> implements Function2<DrawableDescriptor, Boolean, Bitmap> {
            IconLoader() {
                super(2);
            }

            @Override
            public Bitmap invoke(DrawableDescriptor descriptor, Boolean mirrored) {
                boolean mirror = mirrored;
                Bitmap bitmap = null;
                if (descriptor != null) {
                    Drawable drawable = descriptor.createDrawable(NotificationPresenter.this.context);
                    if (drawable != null) {
                        // A tall drawable gets equal left and right insets; for example, 24 wide
                        // by 40 high gives (40-24)/2 = 8 per side, for a padded width of 40. An
                        // odd difference rounds down, leaving the padded side one pixel short.
                        if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()) {
                            int inset = (drawable.getIntrinsicHeight() - drawable.getIntrinsicWidth()) / 2;
                            drawable = new InsetDrawable(drawable, inset, 0, inset, 0);
                        } else if (drawable.getIntrinsicHeight() < drawable.getIntrinsicWidth()) {
                            int inset = (drawable.getIntrinsicWidth() - drawable.getIntrinsicHeight()) / 2;
                            drawable = new InsetDrawable(drawable, 0, inset, 0, inset);
                        }
                        // The longer side becomes the square's side, and the bounds stretch the
                        // padded drawable to fill it.
                        int max = Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        bitmap = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888);
                        drawable.setBounds(0, 0, max, max);
                        drawable.draw(new android.graphics.Canvas(bitmap));
                        if (mirror) {
                            float centerX = bitmap.getWidth() / 2.0F;
                            float centerY = bitmap.getHeight() / 2.0F;
                            Matrix matrix = new Matrix();
                            // Scaling x by -1 around the center flips the image left to right
                            // within the same bounds.
                            matrix.postScale(-1.0F, 1.0F, centerX, centerY);
                            // The filtered copy replaces the unmirrored bitmap.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                    true);
                        }
                    }
                }
                return bitmap;
            }
        }
        this.iconProvider = new Memoized(new IconLoader(), 1);
    }

    public final Builder createBuilder(Context context) {
        // The title falls back to an empty string when the theme attribute is missing.
        String attrStringOrDefault = NavUtils.getAttrStringOrDefault(context, R.attr.mobile_ongoingServiceNotificationTitle, "");
        Intrinsics.checkNotNullExpressionValue(attrStringOrDefault, "Theme.getString(context,\u2026iceNotificationTitle, \"\")");
        int icon = NavUtils.resolveAttrResourceId(context, R.attr.mobile_ongoingServiceNotificationIcon);
        // On Android 8 and later, the notification shows only if a channel with this id exists.
        Builder builder = new Builder(context, "runningservices_default_importance_no_sound");
        builder.setSmallIcon(icon);
        builder.setContentTitle(attrStringOrDefault);
        // Sound and vibration are cleared so that each repost stays silent.
        builder.setSound(null);
        builder.setVibrate(null);
        Intrinsics.checkNotNullExpressionValue(builder, "NotificationCompat.Build\u2026 .setNotificationSilent()");
        return builder;
    }
}
