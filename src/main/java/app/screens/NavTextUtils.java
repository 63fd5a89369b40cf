package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import com.obsatro.gplay.navapp.nds.R;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.core.Location2;
import app.core.TaskContext;
import app.data.Mapper;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

/**
 * Text, time, list and uri helpers shared by the screens, presenters and actions (some callers
 * name it ListUtils).
 */
public final class NavTextUtils {

    private NavTextUtils() {
    }

    // ---- stored locations ----

    /** Releases the stored location that the name (a screen argument) refers to, if there is one. */
    public static void deleteNamedLocation(final TaskContext storage, final String name) {
        if (name == null) {
            return;
        }
        final Location2 location = storage.getTask(name);
        if (location != null) {
            location.release();
        }
    }

    /** Releases each location of the list; the list itself is left to the caller. */
    public static void deleteLocations(final List<? extends Location2> locations) {
        if (locations != null) {
            for (final Location2 location : locations) {
                if (location != null) {
                    location.release();
                }
            }
        }
    }

    /** Same as {@link #deleteLocations}. */
    public static void releaseAll(final List<? extends Location2> locations) {
        deleteLocations(locations);
    }

    /** A new list of copies of the locations; the caller releases the copies. */
    public static List<Location2> copyRoutes(final List<? extends Location2> locations) {
        final List<Location2> copies = new ArrayList<>(locations.size());
        for (final Location2 location : locations) {
            copies.add(location.copy());
        }
        return copies;
    }

    /** A new list of copies of the locations that the filter accepts (returns Boolean.TRUE for). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<Location2> filterRoutes(final List<? extends Location2> locations, final Mapper filter) {
        final List<Location2> copies = new ArrayList<>();
        for (final Location2 location : locations) {
            if (Boolean.TRUE.equals(filter.apply(location))) {
                copies.add(location.copy());
            }
        }
        return copies;
    }

    /** Whether a location of the list has the name, ignoring case. */
    public static boolean containsNamedPlace(final List<? extends Location2> locations, final String name) {
        if (locations != null && name != null) {
            for (final Location2 location : locations) {
                if (name.equalsIgnoreCase(location.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- lists ----

    /** A mutable list holding the one item. */
    public static <T> List<T> wrapInList(final T item) {
        final List<T> list = new ArrayList<>(1);
        list.add(item);
        return list;
    }

    /** The item at the index, or null when the list is null or shorter. */
    public static <T> T getItemAt(final List<T> list, final int index) {
        return (list != null && index >= 0 && index < list.size()) ? list.get(index) : null;
    }

    /** The first element of each pair, in order. */
    public static <A, B> List<A> getFirstOfPairs(final List<Pair<A, B>> pairs) {
        final List<A> firsts = new ArrayList<>(pairs.size());
        for (final Pair<A, B> pair : pairs) {
            firsts.add(pair.first);
        }
        return firsts;
    }

    // ---- uris ----

    /** The uri that the text names when it is a "pubsub" uri, else null. */
    public static Uri parsePubsubUri(final String text) {
        if (text == null || !text.startsWith("pubsub:")) {
            return null;
        }
        return Uri.parse(text);
    }

    /** The uri's host (the action or screen name), or null. */
    public static String getUriHost(final Uri uri) {
        return uri.getHost();
    }

    /** The uri's query parameters, name to (first) value. */
    public static HashMap<Object, Object> parseUriParams(final Uri uri) {
        final HashMap<Object, Object> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (final String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /** Puts each query parameter of the uri into the intent as a string extra. */
    public static void copyUriParameters(final Uri uri, final Intent intent) {
        if (uri.isHierarchical()) {
            for (final String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
    }

    /**
     * Makes the intent open the screen that the uri's first path segment names, with the uri's
     * query parameters as extras.
     */
    public static void parseScreenUri2(final Uri uri, final Intent intent) {
        final List<String> segments = uri.getPathSegments();
        if (!segments.isEmpty()) {
            intent.setAction(segments.get(0));
        }
        copyUriParameters(uri, intent);
    }

    // ---- times and durations ----

    /** A clock time (epoch seconds, shown as UTC: callers pass times already moved to the zone) as "H:mm". */
    public static QuantityDescriptor formatClockTime24(final long epochSeconds) {
        final String value = DateTimeFormatter.ofPattern("H:mm", Locale.getDefault())
                .format(Instant.ofEpochSecond(epochSeconds).atOffset(ZoneOffset.UTC));
        return new QuantityDescriptor(new StaticStringDescriptor(value), EmptyStringDescriptor.EMPTY);
    }

    /** A clock time (epoch seconds, as for {@link #formatClockTime24}) as "h:mm" with an AM or PM unit. */
    public static QuantityDescriptor formatClockTime12(final long epochSeconds) {
        final int hourOfDay = Instant.ofEpochSecond(epochSeconds).atOffset(ZoneOffset.UTC).getHour();
        final String value = DateTimeFormatter.ofPattern("h:mm", Locale.getDefault())
                .format(Instant.ofEpochSecond(epochSeconds).atOffset(ZoneOffset.UTC));
        return new QuantityDescriptor(new StaticStringDescriptor(value),
                new ResourceStringDescriptor(hourOfDay < 12 ? R.string.navui_time_unit_am : R.string.navui_time_unit_pm));
    }

    /** A time zone offset in seconds as "+H:MM" or "-H:MM". */
    public static StringDescriptor getOffsetText(final int offsetSeconds) {
        final int minutes = Math.abs(offsetSeconds) / 60;
        return new StaticStringDescriptor(String.format(Locale.ROOT, "%s%d:%02d",
                offsetSeconds < 0 ? "-" : "+", minutes / 60, minutes % 60));
    }

    /**
     * A duration in seconds as hours and minutes: one part (minutes) under an hour, else two (hours,
     * then minutes).
     */
    public static List<QuantityDescriptor> getShortDurationParts(final int seconds) {
        final Pair<QuantityDescriptor, QuantityDescriptor> pair = getDurationPair(seconds);
        if (pair.second == QuantityDescriptor.EMPTY) {
            return Collections.singletonList(pair.first);
        }
        final List<QuantityDescriptor> parts = new ArrayList<>(2);
        parts.add(pair.first);
        parts.add(pair.second);
        return parts;
    }

    /** As {@link #getShortDurationParts}; the second is EMPTY under an hour. */
    public static Pair<QuantityDescriptor, QuantityDescriptor> getDurationPair(final int seconds) {
        final int totalMinutes = Math.round(Math.abs(seconds) / 60f);
        if (totalMinutes < 60) {
            return new Pair<>(minutes(totalMinutes), QuantityDescriptor.EMPTY);
        }
        return new Pair<>(new QuantityDescriptor(new StaticStringDescriptor(String.valueOf(totalMinutes / 60)),
                new ResourceStringDescriptor(R.string.navui_time_unit_hours)), minutes(totalMinutes % 60));
    }

    /** A duration in seconds as one quantity: minutes under an hour, else "H:MM" hours. */
    public static QuantityDescriptor formatDurationSeconds(final int seconds) {
        final int totalMinutes = Math.round(Math.abs(seconds) / 60f);
        if (totalMinutes < 60) {
            return minutes(totalMinutes);
        }
        return new QuantityDescriptor(new StaticStringDescriptor(String.format(Locale.ROOT, "%d:%02d",
                totalMinutes / 60, totalMinutes % 60)), new ResourceStringDescriptor(R.string.navui_time_unit_hours));
    }

    /** As {@link #formatDurationSeconds}, the value led by "+" or "-" when showSign is set (zero has none). */
    public static QuantityDescriptor formatSignedDurationWithSign(final int seconds, final boolean showSign) {
        final QuantityDescriptor duration = formatDurationSeconds(seconds);
        if (!showSign || Math.round(Math.abs(seconds) / 60f) == 0) {
            return duration;
        }
        return new QuantityDescriptor(new ConcatenatingStringDescriptor(new StaticStringDescriptor(seconds < 0 ? "-" : "+"), duration.value), duration.unit);
    }

    /** A signed duration in seconds as text, such as "+5 min"; null without a duration. */
    public static String formatSignedDuration(final Context context, final Integer seconds) {
        if (seconds == null) {
            return null;
        }
        final QuantityDescriptor duration = formatSignedDurationWithSign(seconds, true);
        return duration.value.resolve(context) + " " + duration.unit.resolve(context);
    }

    private static QuantityDescriptor minutes(final int minutes) {
        return new QuantityDescriptor(new StaticStringDescriptor(String.valueOf(minutes)),
                new ResourceStringDescriptor(R.string.navui_time_unit_minutes));
    }
}
