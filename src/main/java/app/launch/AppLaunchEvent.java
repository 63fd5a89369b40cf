/*
 * Launch-source events delivered to LaunchEventListener.onLaunch. The base class holds a type
 * string. Sources without data expose a shared INSTANCE and have no equals override, so they are
 * equal only by identity. The plain-text intent and launcher shortcut events carry a type, and the
 * upgrade go link event carries a query. Each of those three compares, hashes and prints by its
 * own field.
 */
package app.launch;

import java.util.Objects;

public abstract class AppLaunchEvent {

    /**
     * Set once by the subclass constructor. It is the empty string for every event that has no
     * data and for the upgrade go link.
     */
    public final String type;

    public AppLaunchEvent(String type) {
        this.type = type;
    }

    /**
     * Without an equals override, two instances are equal only when they are the same object, so
     * compare against INSTANCE.
     */
    public static final class AppLaunchedFromDefault extends AppLaunchEvent {

        public static final AppLaunchedFromDefault INSTANCE = new AppLaunchedFromDefault();

        /**
         * The constructor is public, so a newly built instance is not equal to INSTANCE.
         */
        public AppLaunchedFromDefault() {
            super("");
        }
    }

    public static final class AppLaunchedFromPlainTextLocationIntent extends AppLaunchEvent {

        /**
         * Shadows the base type field with the same value, so reading it through this class or
         * through AppLaunchEvent gives the same string.
         */
        public final String type;

        public AppLaunchedFromPlainTextLocationIntent(String type) {
            super(type);
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Matches only this exact subclass with an equal type, including two null types.
            return o instanceof AppLaunchedFromPlainTextLocationIntent
                    && Objects.equals(type, ((AppLaunchedFromPlainTextLocationIntent) o).type);
        }

        @Override
        public int hashCode() {
            // Gives zero for a null type, which keeps hashCode consistent with the null-tolerant
            // equals.
            return type != null ? type.hashCode() : 0;
        }

        @Override
        public String toString() {
            // For example, type x prints AppLaunchedFromPlainTextLocationIntent(type=x).
            return "AppLaunchedFromPlainTextLocationIntent(type=" + type + ")";
        }
    }

    /**
     * Same shape as the plain-text intent event. The two never compare equal, even with the same
     * type, because each equals checks its own subclass.
     */
    public static final class AppLaunchedFromLauncherShortcut extends AppLaunchEvent {

        public final String type;

        public AppLaunchedFromLauncherShortcut(String type) {
            super(type);
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Matches only launcher shortcut events whose types are equal or both null.
            return o instanceof AppLaunchedFromLauncherShortcut
                    && Objects.equals(type, ((AppLaunchedFromLauncherShortcut) o).type);
        }

        @Override
        public int hashCode() {
            return type != null ? type.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "AppLaunchedFromLauncherShortcut(type=" + type + ")";
        }
    }

    public static final class AppLaunchedFromRestart extends AppLaunchEvent {

        /**
         * Shared instance. Like the other events without data, it is equal only to itself.
         */
        public static final AppLaunchedFromRestart INSTANCE = new AppLaunchedFromRestart();

        public AppLaunchedFromRestart() {
            super("");
        }

    }

    public static final class AppLaunchedFromDeepLink extends AppLaunchEvent {

        /**
         * Shared instance; a separately constructed deep link event does not equal it.
         */
        public static final AppLaunchedFromDeepLink INSTANCE = new AppLaunchedFromDeepLink();

        public AppLaunchedFromDeepLink() {
            super("");
        }
    }

    public static final class AppLaunchedFromNotification extends AppLaunchEvent {

        /**
         * Shared instance, compared by identity.
         */
        public static final AppLaunchedFromNotification INSTANCE = new AppLaunchedFromNotification();

        public AppLaunchedFromNotification() {
            super("");
        }
    }

    public static final class AppLaunchedFromWidget extends AppLaunchEvent {

        /**
         * Shared instance, compared by identity.
         */
        public static final AppLaunchedFromWidget INSTANCE = new AppLaunchedFromWidget();

        public AppLaunchedFromWidget() {
            super("");
        }
    }

    public static final class AppLaunchedFromBackground extends AppLaunchEvent {

        /**
         * Shared instance, compared by identity.
         */
        public static final AppLaunchedFromBackground INSTANCE = new AppLaunchedFromBackground();

        public AppLaunchedFromBackground() {
            super("");
        }
    }

    public static final class AppLaunchedFromIcon extends AppLaunchEvent {

        /**
         * Shared instance, compared by identity.
         */
        public static final AppLaunchedFromIcon INSTANCE = new AppLaunchedFromIcon();

        public AppLaunchedFromIcon() {
            super("");
        }
    }

    // Launch from an upgrade go link; the base type stays empty.
    public static final class AppLaunchedFromUpgradeGoLink extends AppLaunchEvent {

        /**
         * The query alone decides equality and hash, because the base type is the same for every
         * instance.
         */
        public final String urlQuery;

        public AppLaunchedFromUpgradeGoLink(final String urlQuery) {
            super("");
            this.urlQuery = urlQuery;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Two go link events match when their queries are equal or both null.
            return o instanceof AppLaunchedFromUpgradeGoLink
                    && Objects.equals(urlQuery, ((AppLaunchedFromUpgradeGoLink) o).urlQuery);
        }

        @Override
        public int hashCode() {
            // Gives zero for a null query, which keeps hashCode consistent with equals.
            return urlQuery != null ? urlQuery.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "AppLaunchedFromUpgradeGoLink(urlQuery=" + urlQuery + ")";
        }
    }
}
