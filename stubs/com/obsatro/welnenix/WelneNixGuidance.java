/*
 * Plain stand-in for the navigation engine's guidance (the engine is native and not here). The
 * hand-written functions of stubs/native/guidance.c hand on to it: the guidance requests and
 * windows that the app opens (GuidanceApiNative), and the guidance, instructions, route segments,
 * roads, turns, itinerary points and audio triggers that it reads back, each a handle of this
 * class. A window's instructions are computed from its route (the trip stand-in's route with the
 * app's route handle, its legacy handle): the departure at its start, a turn at each via point (its
 * direction from the change of bearing there), the arrival at its end, each at its offset along the
 * route's line, its segment entering at the route's point there (a trip stand-in place); the
 * arrival's message hints (each stage's) say arrive, the others carry none. On
 * each position on the active route (a device's fix, or the route demo's, within 50 m of the route's
 * line; a position farther off is off the route and gives nothing), the trip's progress listeners
 * hear its progress (the distance travelled, which the trip stand-in's remaining distance reads),
 * then the windows on it the prompt of their next instruction as the position comes within the
 * prompt's distance of it (early warning, then main), and, once the position reaches the route's
 * end, the trip its arrival: all on the trip's looper, as the trip stand-in answers. The route demo (131) moves a position along the route's line, one step a
 * second at a plain speed times the relative speed that the app sets, into the position stand-in.
 */
package com.obsatro.welnenix;

import com.obsatro.welnenix.guidance.GuidanceListenerNative;
import com.obsatro.welnenix.guidance.TomTomWelneNixGuidanceJNI;
import com.obsatro.welnenix.navigation.Route;
import com.obsatro.welnenix.navigation.RouteList;
import com.obsatro.welnenix.navigation.Trip;
import com.obsatro.welnenix.navigation.TripProgressListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class WelneNixGuidance {
    /** Instruction types (Instruction.Type): a turn, an itinerary point. */
    private static final int TURN = 0;
    private static final int ITINERARY_POINT = 6;
    /** Itinerary point types: departure, destination. */
    private static final int DEPARTURE = 0;
    private static final int DESTINATION = 2;
    /** The message hint code (MessageHint.Code) of an arrival. */
    private static final int ARRIVE = 0;
    /** Driving on the right; a regular road. */
    private static final int RIGHT = 1;
    private static final int REGULAR = 1;
    /** The prompts' stages (MessageHint.Stage) and the distances (cm) within which each is given. */
    private static final int EARLY_WARNING = 0;
    private static final int MAIN = 1;
    private static final int[] PROMPT_CM = { 150000, 30000 };
    /** The route's end counts as reached within this distance (cm). */
    private static final int ARRIVED_CM = 2000;
    /** A position farther than this (cm) from the route's line is off the route. */
    private static final int OFF_ROUTE_CM = 5000;
    /** The route demo's plain speed (cm/s, 50 km/h) at relative speed 100, and its step (ms). */
    private static final int DEMO_SPEED = 1389;
    private static final int DEMO_STEP = 1000;

    /** The engine's thread: the demo's steps. */
    private static final ScheduledExecutorService engine = Executors.newSingleThreadScheduledExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "WelneNix guidance");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicLong handles = new AtomicLong(0x47756964L << 24);
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    /** The open windows. */
    private static final List<Window> windows = new CopyOnWriteArrayList<>();

    private static final class Request {
        long route;
        int start;
        int end;
    }

    private static final class Item {
        final long handle = handles.incrementAndGet();
        String uuid;
        int type;
        int itinerary;
        int direction;
        int angle;
        int offset;
        /** The route's point where the instruction's segment begins. */
        WelneNixTrips.Point point;
        /** The nearest prompt given so far (an index of PROMPT_CM), -1 before the first. */
        int prompted = -1;
    }

    private static final class Window {
        final long handle = handles.incrementAndGet();
        final long guidance = handles.incrementAndGet();
        final Request request;
        final GuidanceListenerNative listener;
        final List<Item> items = new ArrayList<>();

        Window(final Request request, final GuidanceListenerNative listener) {
            this.request = request;
            this.listener = listener;
        }
    }

    private static final class Trigger {
        final String uuid;
        final int stage;

        Trigger(final String uuid, final int stage) {
            this.uuid = uuid;
            this.stage = stage;
        }
    }

    /** The route demo: the position's offset along its route (cm), its relative speed. */
    private static double demoOffset;
    private static int demoSpeed = 100;
    private static ScheduledFuture<?> demo;
    /** The distance travelled along each route (cm), by the route's handle. */
    private static final Map<Long, Long> travelled = new ConcurrentHashMap<>();
    /** The routes whose arrival has been reported. */
    private static final List<Long> arrived = new CopyOnWriteArrayList<>();

    private WelneNixGuidance() {
    }

    private static long register(final Object object, final long handle) {
        objects.put(handle, object);
        return handle;
    }

    /** A new guidance request. */
    public static long newRequest() {
        return register(new Request(), handles.incrementAndGet());
    }

    /** Sets a request's route handle (0), start offset (1) or end offset (2). */
    public static void setRequest(final long handle, final int field, final long value) {
        final Object request = objects.get(handle);
        if (request instanceof Request) {
            if (field == 0) {
                ((Request) request).route = value;
            } else if (field == 1) {
                ((Request) request).start = (int) value;
            } else {
                ((Request) request).end = (int) value;
            }
        }
    }

    /**
     * Opens a window on the request's route: its instructions within the request's offsets go to
     * the listener at once, as the engine's guidance; none when the route has no line.
     */
    public static long createWindow(final long request, final Object listener) {
        final Object found = objects.get(request);
        if (!(found instanceof Request) || !(listener instanceof GuidanceListenerNative)) {
            return 0;
        }
        final Window window = new Window((Request) found, (GuidanceListenerNative) listener);
        final WelneNixTrips.RouteState route = route(window.request.route);
        if (route == null) {
            return 0;
        }
        final long[] offsets = offsets(route);
        for (int i = 0; i < offsets.length; i++) {
            final Item item = new Item();
            item.uuid = UUID.nameUUIDFromBytes((route.uuid + ":" + i).getBytes(StandardCharsets.UTF_8)).toString();
            item.offset = (int) offsets[i];
            item.point = route.points.get(i);
            if (i == 0 || i == offsets.length - 1) {
                item.type = ITINERARY_POINT;
                item.itinerary = i == 0 ? DEPARTURE : DESTINATION;
            } else {
                item.type = TURN;
                item.angle = (int) Math.round(turn(bearing(route.points.get(i - 1), route.points.get(i)),
                        bearing(route.points.get(i), route.points.get(i + 1))));
                item.direction = direction(item.angle);
            }
            // The app gives the window's offsets in whole metres (times 100): so are they compared.
            if (item.offset / 100 >= window.request.start / 100 && item.offset / 100 <= window.request.end / 100) {
                window.items.add(item);
                register(item, item.handle);
            }
        }
        register(window, window.handle);
        register(window, window.guidance);
        windows.add(window);
        route.plan.trip.callbacks.post(() -> {
            if (windows.contains(window)) {
                TomTomWelneNixGuidanceJNI.SwigDirector_GuidanceListenerNative_onGuidanceChanged(window.listener, window.guidance);
            }
        });
        return window.handle;
    }

    /** The route with the legacy handle (the app's route handle). */
    private static WelneNixTrips.RouteState route(final long legacyHandle) {
        for (Object object : WelneNixTrips.objects.values()) {
            if (object instanceof WelneNixTrips.RouteState && ((WelneNixTrips.RouteState) object).legacyHandle == legacyHandle) {
                return (WelneNixTrips.RouteState) object;
            }
        }
        return null;
    }

    public static void closeWindow(final long handle) {
        final Object window = objects.get(handle);
        if (window instanceof Window) {
            windows.remove(window);
            objects.remove(((Window) window).handle);
            objects.remove(((Window) window).guidance);
            for (Item item : ((Window) window).items) {
                objects.remove(item.handle);
            }
        }
    }

    /** The number or handle that a member of the object behind the handle answers. */
    public static long value(final String member, final long handle, final int index) {
        final Object object = objects.get(handle);
        final Item item = object instanceof Item ? (Item) object : null;
        switch (member) {
            case "Guidance_getInstructions":
                return object instanceof Window ? handle : 0;
            case "InstructionList_doSize":
                return object instanceof Window ? ((Window) object).items.size() : 0;
            case "InstructionList_doGet":
                return object instanceof Window ? ((Window) object).items.get(index).handle : 0;
            case "Instruction_isValid":
            case "RouteSegment_isValid":
                return item != null ? 1 : 0;
            case "Turn_isValid":
                return item != null && item.type == TURN ? 1 : 0;
            case "ItineraryPoint_isValid":
                return item != null && item.type == ITINERARY_POINT ? 1 : 0;
            case "Instruction_getType":
                return item != null ? item.type : 0;
            case "Instruction_getDrivingSide":
                return RIGHT;
            case "Instruction_getRouteSegment":
            case "Instruction_getMessageHintGroup":
            case "MessageHintGroup_getMessageHint":
            case "Instruction_getRoad":
            case "Instruction_getTurn":
            case "Instruction_getItineraryPoint":
                // An instruction's segment, message hints, road, turn and itinerary point are read from the instruction.
                return item != null ? handle : 0;
            case "RouteSegment_getEntry":
                // The segment's entry: a place at the route's point (the trip stand-in's place).
                return item != null ? WelneNixTrips.keep(WelneNixTrips.place(item.point)) : 0;
            case "RouteSegment_getEntryOffsetInCm":
            case "RouteSegment_getExitOffsetInCm":
                return item != null ? item.offset : 0;
            case "RoadInformation_getType":
                return REGULAR;
            case "Turn_getDirection":
                return item != null ? item.direction : 0;
            case "Turn_getAngleInDegrees":
                return item != null ? item.angle : 0;
            case "MessageHintGroup_isValid":
            case "MessageHint_isValid":
                return item != null && item.type == ITINERARY_POINT && item.itinerary == DESTINATION ? 1 : 0;
            case "MessageHint_getCode":
                return ARRIVE;
            case "ItineraryPoint_getType":
                return item != null ? item.itinerary : 0;
            case "AudioMessageTrigger_getStage":
                return object instanceof Trigger ? ((Trigger) object).stage : 0;
            default:
                return 0;
        }
    }

    /** The text that a member of the object behind the handle answers. */
    public static String text(final String member, final long handle) {
        final Object object = objects.get(handle);
        if (object instanceof Item) {
            return ((Item) object).uuid;
        }
        return object instanceof Trigger ? ((Trigger) object).uuid : "";
    }

    /** The distance (cm) travelled along the route with the handle, as the last position gave it. */
    public static long travelledInCm(final long route) {
        final Long distance = travelled.get(route);
        return distance == null ? 0 : distance;
    }

    /**
     * A position (degrees) of the vehicle: on the active route, the trip hears its progress and, at
     * the route's end, its arrival, and the windows open on it the prompts of their next instruction
     * that the position has come within reach of. A position off the route's line gives none of these.
     */
    public static void position(final double latitude, final double longitude) {
        final WelneNixTrips.RouteState route = WelneNixTrips.activeRoute;
        if (route != null && route.active) {
            final double offset = along(route, latitude, longitude);
            if (offset >= 0) {
                route.plan.trip.callbacks.post(() -> progress(route, offset));
            }
        }
    }

    /**
     * On the trip's looper: the route's progress at the offset (cm) along its line, before the
     * prompts, so that a prompt's distance is what remains from there.
     */
    private static void progress(final WelneNixTrips.RouteState route, final double offset) {
        travelled.put(route.handle, Math.min(Math.round(offset), route.lengthInCm));
        final Trip trip = new Trip(route.plan.trip.handle, false);
        for (TripProgressListener listener : WelneNixTrips.progressListeners) {
            listener.onTripProgress(trip, new RouteList(WelneNixTrips.keep(Collections.singletonList(route)), false));
        }
        for (Window window : windows) {
            if (window.request.route != route.legacyHandle) {
                continue;
            }
            for (Item item : window.items) {
                if (item.offset <= offset || item.type == ITINERARY_POINT && item.itinerary == DEPARTURE) {
                    continue;
                }
                int stage = -1;
                for (int i = 0; i < PROMPT_CM.length; i++) {
                    if (item.offset - offset <= PROMPT_CM[i]) {
                        stage = i;
                    }
                }
                if (stage > item.prompted) {
                    item.prompted = stage;
                    final Trigger trigger = new Trigger(item.uuid, stage == 0 ? EARLY_WARNING : MAIN);
                    final long handle = register(trigger, handles.incrementAndGet());
                    TomTomWelneNixGuidanceJNI.SwigDirector_GuidanceListenerNative_onAudioMessageTrigger(window.listener, handle);
                    objects.remove(handle);
                }
                break;
            }
        }
        if (route.lengthInCm - offset <= ARRIVED_CM && !arrived.contains(route.handle)) {
            arrived.add(route.handle);
            for (TripProgressListener listener : WelneNixTrips.progressListeners) {
                listener.onTripArrival(trip, new Route(route.handle, false));
            }
        }
    }

    /**
     * The route demo starts on the route with the legacy handle: its position moves along the
     * route's line, one step a second, and enters the position stand-in as the engine's position
     * (so the driving info and the route's progress follow it); false when there is no such route.
     * It stops at the route's end, or when stopped, and then tells the ended runnable.
     */
    public static synchronized boolean startDemo(final long handle, final Runnable ended) {
        final WelneNixTrips.RouteState route = route(handle);
        if (route == null) {
            return false;
        }
        stopDemo();
        demoOffset = 0;
        demo = engine.scheduleAtFixedRate(() -> {
            final double offset = demoOffset;
            final double[] at = at(route, offset);
            final double speed = offset >= route.lengthInCm ? 0 : DEMO_SPEED * demoSpeed / 100.0;
            // The demo's position enters as the device's fixes do, and the route's progress follows from it.
            WelneNixPosition.fix(at[0], at[1], (float) at[2], (float) (speed / 100));
            if (offset >= route.lengthInCm) {
                stopDemo();
                ended.run();
            }
            demoOffset = Math.min(route.lengthInCm, offset + speed * DEMO_STEP / 1000);
        }, 0, DEMO_STEP, TimeUnit.MILLISECONDS);
        return true;
    }

    public static synchronized void stopDemo() {
        if (demo != null) {
            demo.cancel(false);
            demo = null;
        }
    }

    /** The demo's relative speed (100 the plain speed). */
    public static synchronized void demoSpeed(final int relative) {
        demoSpeed = relative;
    }

    /** The offsets (cm) of the route's points along it. */
    private static long[] offsets(final WelneNixTrips.RouteState route) {
        final long[] offsets = new long[route.points.size()];
        System.arraycopy(route.legEnds, 0, offsets, 1, route.legEnds.length);
        return offsets;
    }

    /** Bearing (degrees clockwise from north) from a to b. */
    private static double bearing(final WelneNixTrips.Point a, final WelneNixTrips.Point b) {
        final double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        final double dLon = Math.toRadians(b.longitude - a.longitude);
        return Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon)));
    }

    /** The change of bearing, -180 (left) to 180 (right). */
    private static double turn(final double from, final double to) {
        double angle = (to - from) % 360;
        if (angle > 180) {
            angle -= 360;
        } else if (angle <= -180) {
            angle += 360;
        }
        return angle;
    }

    /** Turn.Direction of a change of bearing: straight 0, bear 2, turn 3, sharp 4, left 4 more, around 9. */
    private static int direction(final int angle) {
        final int size = Math.abs(angle);
        final int right = size < 10 ? 0 : size < 45 ? 2 : size < 135 ? 3 : size < 170 ? 4 : 9;
        return angle >= 0 || right == 0 || right == 9 ? right : right + 4;
    }

    /**
     * The offset (cm) along the route of the point on its line nearest to the position; -1 when
     * that point is farther than OFF_ROUTE_CM from the position.
     */
    private static double along(final WelneNixTrips.RouteState route, final double latitude, final double longitude) {
        final long[] offsets = offsets(route);
        final WelneNixTrips.Point p = new WelneNixTrips.Point(latitude, longitude);
        double best = Double.MAX_VALUE, offset = 0;
        for (int i = 1; i < offsets.length; i++) {
            final WelneNixTrips.Point a = route.points.get(i - 1), b = route.points.get(i);
            // A flat projection onto the leg, its longitudes scaled to the latitude.
            final double scale = Math.cos(Math.toRadians(b.latitude));
            final double dx = (b.longitude - a.longitude) * scale, dy = b.latitude - a.latitude, len = dx * dx + dy * dy;
            final double t = len == 0 ? 0
                    : Math.max(0, Math.min(1, ((longitude - a.longitude) * scale * dx + (latitude - a.latitude) * dy) / len));
            final double d = WelneNixTrips.distanceInCm(p, new WelneNixTrips.Point(a.latitude + t * (b.latitude - a.latitude),
                    a.longitude + t * (b.longitude - a.longitude)));
            if (d < best) {
                best = d;
                offset = offsets[i - 1] + t * (offsets[i] - offsets[i - 1]);
            }
        }
        return best <= OFF_ROUTE_CM ? offset : -1;
    }

    /** The point (degrees) at the offset (cm) along the route, with the heading there. */
    private static double[] at(final WelneNixTrips.RouteState route, final double offset) {
        final long[] offsets = offsets(route);
        int i = 1;
        while (i < offsets.length - 1 && offsets[i] < offset) {
            i++;
        }
        final WelneNixTrips.Point a = route.points.get(i - 1), b = route.points.get(i);
        final double span = offsets[i] - offsets[i - 1];
        final double t = span == 0 ? 1 : Math.max(0, Math.min(1, (offset - offsets[i - 1]) / span));
        return new double[] { a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude),
                (bearing(a, b) + 360) % 360 };
    }
}
