/*
 * Plain stand-in for the navigation engine's side of the reflection link (the engine is native and
 * not here). The native stand-in's welneNixRun, welneNixStop and welneNixIsRunning
 * (stubs/native/engine_stub.c) hand on to run, stop and isRunning. While it runs, it listens on the
 * reflection addresses that the app's configuration gives the engine (AdaptationSettings) and on
 * the services connector's address, publishes the engine's interfaces to each client that
 * connects, and answers, with plain values: one map (with its bounds round its places and their
 * countries) on map selection (140), the vehicle profiles (202): its built-in one (id 1, a car, active at first) and
 * those that it is asked to create, kept while it runs, the settings (106) that it is given, and
 * day mode, the driving info (139): the position from the latest fix of the device
 * (WelneNixPosition), none without one, the location info (130): the
 * locations looked up at a coordinate and those stored in a folder's table, kept in the map-info
 * file below, added, queried, renamed and removed as asked,
 * the lifecycle heartbeat (144), the map-info queries (182) on that map's product and its
 * two update regions, none installed at first, held in a SQLite database in the app's data (the
 * engine's maps directory, so each new app's engine starts with none), and the map
 * update (178) of those regions: its update source, the catalogues and packages of the regions,
 * and the jobs that fetch and install a package, which run to their end at once and install or
 * remove the region in the map-info table, and the free-text search (201) over the map's places, a
 * small table there whose names hold the query's text, and its points of interest and their
 * categories (173), two more tables, the route demo (131), started on a route, stopped, and
 * at a relative speed, whose position along the route WelneNixGuidance moves, of the route info
 * (124) the real-time triggers' start and stop, with their status, and the import of a
 * GPX file (189): its tracks and routes (their trkpt, rtept points, read with the JDK's XML parser)
 * become tracks (162), kept while it runs, whose ids, details and metadata (the file's name for
 * each) it answers and whose metadata it keeps as set. It answers nothing else.
 */
package com.obsatro.welnenix;

import android.app.ActivityThread;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.welnenix.adaptations.AndroidResourceCategoryLayout;
import com.obsatro.welnenix.configuration.AdaptationSettings;

import app.core.HostFormatter;
import app.reflection.ErrorCodeException;
import app.reflection.XdrReader;
import app.reflection.XdrWriter;
import app.welnenix.connection.LoopbackAddress;
import app.welnenix.connection.UdsAddresses;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class WelneNixRunner {
    /** What the engine publishes on its own address: its male interfaces, then its female ones. */
    private static final int[][] ENGINE_INTERFACES = { { 1, 147 }, { 1, 74, 106, 114, 117, 124, 130, 131, 139,
            140, 144, 148, 153, 162, 173, 178, 182, 184, 189, 193, 201, 202, 217, 633 } };
    /** What the services connector publishes: the weather feed, and the sign-on tokens. */
    private static final int[][] CONNECTOR_INTERFACES = { { 1, 170 }, { 1, 184 } };
    private static final int MAP_SELECTION = 140;
    private static final int LIFECYCLE = 144;
    private static final int VEHICLE_PROFILE = 202;
    private static final int MAP_INFO = 182;
    private static final int MAP_UPDATE = 178;
    private static final int SETTINGS = 106;
    private static final int DRIVING_INFO = 139;
    private static final int LOCATION_INFO = 130;
    private static final int ROUTE_DEMO = 131;
    private static final int ROUTE_INFO = 124;
    private static final int TRACK = 162;
    private static final int LOCATION_SET_EXCHANGE = 189;
    /** The track metadata that an import sets: the track's name and its kind (Track, or Route for a GPX route). */
    private static final String TRACK_NAME = "334b0529-29e8-5974-a474-122546b77bc9";
    private static final String TRACK_TYPE = "b9505506-53cf-5e70-93cb-ef7a07ef1d13";
    /** The driving-info table of the current position: one row, from the latest fix. */
    private static final int POSITION_TABLE = 1;
    /** The one setting that a fresh engine holds: day/night mode, day (int 0). */
    private static final long DAY_NIGHT_MODE = 264;
    private static final int FREE_TEXT_SEARCH = 201;
    private static final int POI_CATEGORY = 173;
    /** The POI category columns that hold a flag (sent as booleans) and the standard category (a uint16). */
    private static final List<String> CATEGORY_FLAGS = Arrays.asList("browsable", "topLevelBrowsable", "isBrand", "inMap");
    private static final String STANDARD_CATEGORY = "standardCategoryId";
    /** The POI category columns that hold category ids (kept as "id,id", sent as a uint32 array). */
    private static final List<String> CATEGORY_LISTS = Arrays.asList("parents", "children");
    /** A region's uninstall package id: the region's id plus this. */
    private static final int UNINSTALL = 100;
    /** The map-info tables by query scope: 1 the map products, 3 their update regions. */
    private static final String[] MAP_INFO_TABLES = { null, "products", null, "updateRegions" };
    /** The app counts the engine dead after 62 s without a heartbeat. */
    private static final long HEARTBEAT_SECONDS = 20;

    /** One engine runs in a process: a run while it runs shares it, until it is stopped. */
    private static WelneNixRunner current;

    private final List<Long> handles = new CopyOnWriteArrayList<>();
    private final List<Closeable> sockets = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService heartbeats = Executors.newSingleThreadScheduledExecutor();
    private final CountDownLatch stopped = new CountDownLatch(1);
    /** The profiles, by id, each with its entries as they were sent (the built-in car's: see below). */
    private final Map<Long, byte[]> profiles = new LinkedHashMap<>();
    private long lastProfile = 1;
    private long activeProfile = 1;
    /** The settings by id, each value as it was sent (type, then value). */
    private final Map<Long, byte[]> settings = new ConcurrentHashMap<>();
    /** The settings that a fresh engine holds, which a reset to factory defaults restores. */
    private final Map<Long, byte[]> factorySettings = new ConcurrentHashMap<>();
    /** The map-update jobs started so far, and the packages fetched and not yet installed. */
    private int lastJob;
    private final List<Integer> fetched = new CopyOnWriteArrayList<>();
    /** The map's product and its update regions (versionId 0: not installed). */
    private SQLiteDatabase mapInfo;
    /** The tracks imported from files, by id, kept while it runs. */
    private final Map<Integer, Track> tracks = new ConcurrentHashMap<>();
    private int lastTrack;

    /** A track: its uuid, its points (micro-degrees) and their times (ms since 2000, or null), and its metadata. */
    private static final class Track {
        /** Its id, given when it is stored. */
        int id;
        final String uuid = UUID.randomUUID().toString();
        final List<int[]> points = new ArrayList<>();
        final List<Long> times = new ArrayList<>();
        final Map<String, String> metaData = new ConcurrentHashMap<>();

        /** Its length in metres, summed along its points on a sphere. */
        int length() {
            double metres = 0;
            for (int i = 1; i < points.size(); i++) {
                final double lat1 = Math.toRadians(points.get(i - 1)[0] / 1e6), lat2 = Math.toRadians(points.get(i)[0] / 1e6);
                final double dLat = lat2 - lat1, dLon = Math.toRadians((points.get(i)[1] - points.get(i - 1)[1]) / 1e6);
                final double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
                metres += 2 * 6371000 * Math.asin(Math.sqrt(a));
            }
            return (int) Math.round(metres);
        }
    }

    /**
     * The tracks (trk) and routes (rte) of a GPX file, each from its points (trkpt, rtept) and its name;
     * empty when the file cannot be read or holds no points.
     */
    private List<Track> importGpx(final File file) {
        final List<Track> imported = new ArrayList<>();
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            final Document gpx = factory.newDocumentBuilder().parse(file);
            for (String[] kind : new String[][] { { "trk", "trkpt", "Track" }, { "rte", "rtept", "Route" } }) {
                final NodeList sets = gpx.getElementsByTagNameNS("*", kind[0]);
                for (int i = 0; i < sets.getLength(); i++) {
                    final Element set = (Element) sets.item(i);
                    final NodeList points = set.getElementsByTagNameNS("*", kind[1]);
                    if (points.getLength() == 0) {
                        continue;
                    }
                    final Track track = new Track();
                    for (int p = 0; p < points.getLength(); p++) {
                        final Element point = (Element) points.item(p);
                        track.points.add(new int[] { (int) Math.round(Double.parseDouble(point.getAttribute("lat")) * 1e6),
                                (int) Math.round(Double.parseDouble(point.getAttribute("lon")) * 1e6) });
                        final NodeList time = point.getElementsByTagNameNS("*", "time");
                        track.times.add(time.getLength() == 0 ? null
                                : Instant.parse(time.item(0).getTextContent().trim()).toEpochMilli() - 946684800000L);
                    }
                    for (Node child = set.getFirstChild(); child != null; child = child.getNextSibling()) {
                        if ("name".equals(child.getLocalName())) {
                            track.metaData.put(TRACK_NAME, child.getTextContent().trim());
                        }
                    }
                    track.metaData.put(TRACK_TYPE, kind[2]);
                    imported.add(track);
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException | RuntimeException e) {
            // Not a GPX file that the stand-in can read: nothing is imported.
            imported.clear();
        }
        return imported;
    }

    /**
     * The map-info tables of the app that runs, kept as the engine keeps its maps, in the app's data;
     * made on the app's first run with the map's product and its two update regions.
     */
    private synchronized SQLiteDatabase mapInfo(final File maps) {
        final File file = new File(maps, "mapinfo.db");
        if (mapInfo != null && mapInfo.getPath().equals(file.getPath())) {
            return mapInfo;
        }
        final boolean made = file.exists();
        mapInfo = SQLiteDatabase.openOrCreateDatabase(file, null);
        if (made) {
            return mapInfo;
        }
        mapInfo.execSQL("CREATE TABLE products (productId INTEGER, productName TEXT, productTypeMask INTEGER,"
                + " productGroupId INTEGER, baselineMapId INTEGER, ndsDbSupplierId INTEGER, versionId INTEGER,"
                + " timeStamp INTEGER, diskSize INTEGER)");
        mapInfo.execSQL("CREATE TABLE updateRegions (updateRegionId INTEGER, productId INTEGER, updateRegionName TEXT,"
                + " versionId INTEGER, isDirty INTEGER, timeStamp INTEGER, diskSize INTEGER, buildingBlockTypeMask INTEGER)");
        final ContentValues product = new ContentValues();
        product.put("productId", 1);
        product.put("productName", "Stand-in map");
        product.put("productTypeMask", 9);
        product.put("productGroupId", 1);
        product.put("baselineMapId", 1);
        product.put("ndsDbSupplierId", 1);
        product.put("versionId", 1);
        product.put("timeStamp", 0);
        product.put("diskSize", 0);
        mapInfo.insert("products", null, product);
        for (int region = 1; region <= 2; region++) {
            final ContentValues values = new ContentValues();
            values.put("updateRegionId", region);
            values.put("productId", 1);
            values.put("updateRegionName", "Stand-in region " + region);
            values.put("versionId", 0);
            values.put("isDirty", 0);
            values.put("timeStamp", 0);
            values.put("diskSize", 1024);
            values.put("buildingBlockTypeMask", 1);
            mapInfo.insert("updateRegions", null, values);
        }
        createPlaces();
        return mapInfo;
    }

    /** The location columns: a stored location's named attributes, its coordinate and its table. */
    private static final List<String> LOCATION_COLUMNS = Arrays.asList("locationHandle", "name", "locationType", "starred", "uuid",
            "cityName", "markReason", "timestamp");

    /** The locations table of a map-info file, made on its first use. */
    private static SQLiteDatabase locations(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS locations (locationHandle INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " sourceTable INTEGER, name TEXT, latitude INTEGER, longitude INTEGER, locationType INTEGER,"
                + " starred INTEGER, uuid TEXT, cityName TEXT, countryCode TEXT, countryName TEXT, markReason INTEGER, timestamp INTEGER)");
        return db;
    }

    private WelneNixRunner() {
        try {
            // The built-in profile: two string entries (type 1), the vehicle type and the engine type.
            final XdrWriter car = new XdrWriter();
            car.writeUint8(2);
            for (String[] entry : new String[][] { { "VehicleType", "Car" }, { "EngineType", "Combustion" } }) {
                car.writeUtf8String(entry[0], 255);
                car.writeUint8(1);
                car.writeUtf8String(entry[1], 255);
            }
            profiles.put(1L, Arrays.copyOf(car.getBuffer(), car.getSize()));
            final XdrWriter day = new XdrWriter();
            day.writeUint8(2);
            day.writeInt32(0);
            factorySettings.put(DAY_NIGHT_MODE, Arrays.copyOf(day.getBuffer(), day.getSize()));
            settings.putAll(factorySettings);
        } catch (ErrorCodeException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The map's places: name, position (micro-degrees) and country (its ISO code and name). */
    private void createPlaces() {
        mapInfo.execSQL("CREATE TABLE places (placeId INTEGER, placeName TEXT, latitude INTEGER, longitude INTEGER,"
                + " countryCode TEXT, countryName TEXT)");
        final String[] names = { "Northfield", "Southfield", "Eastbrook" };
        for (int place = 0; place < names.length; place++) {
            final ContentValues values = new ContentValues();
            values.put("placeId", place + 1);
            values.put("placeName", names[place]);
            values.put("latitude", 52000000 + place * 10000);
            values.put("longitude", 5000000 + place * 10000);
            values.put("countryCode", "NLD");
            values.put("countryName", "Netherlands");
            mapInfo.insert("places", null, values);
        }
        // Its POI categories, of which Sights holds Museum and Windmill, and its points of interest: name,
        // category and position (micro-degrees), among its places.
        mapInfo.execSQL("CREATE TABLE categories (categoryId INTEGER, categoryName TEXT, parents TEXT, children TEXT,"
                + " iconSetId TEXT, standardCategoryId INTEGER, browsable INTEGER, topLevelBrowsable INTEGER,"
                + " isBrand INTEGER, inMap INTEGER, fileReference TEXT)");
        mapInfo.execSQL("CREATE TABLE pois (poiId INTEGER, poiName TEXT, categoryCode INTEGER, latitude INTEGER, longitude INTEGER)");
        final String[] pois = { "Mill Museum", "Old Library", "Old Windmill" };
        for (int poi = 0; poi < pois.length; poi++) {
            final ContentValues values = new ContentValues();
            values.put("poiId", 101 + poi);
            values.put("poiName", pois[poi]);
            values.put("categoryCode", 1 + poi);
            values.put("latitude", 52005000 + poi * 10000);
            values.put("longitude", 5005000 + poi * 10000);
            mapInfo.insert("pois", null, values);
            final ContentValues category = new ContentValues();
            category.put("categoryId", 1 + poi);
            category.put("categoryName", new String[] { "Museum", "Library", "Windmill" }[poi]);
            category.put("iconSetId", "");
            // Its standard category: museum, library, tourist attraction.
            category.put(STANDARD_CATEGORY, new int[] { 23, 25, 45 }[poi]);
            category.put("parents", new String[] { "4", null, "4" }[poi]);
            for (String flag : CATEGORY_FLAGS) {
                category.put(flag, flag.equals("isBrand") || flag.equals("topLevelBrowsable") && poi != 1 ? 0 : 1);
            }
            mapInfo.insert("categories", null, category);
        }
        final ContentValues sights = new ContentValues();
        sights.put("categoryId", 4);
        sights.put("categoryName", "Sights");
        sights.put("children", "1,3");
        sights.put("iconSetId", "");
        for (String flag : CATEGORY_FLAGS) {
            sights.put(flag, flag.equals("isBrand") ? 0 : 1);
        }
        mapInfo.insert("categories", null, sights);
    }

    /** Runs the engine until it is stopped; false when it cannot listen. */
    public static boolean run(final long handle) {
        final WelneNixRunner runner;
        synchronized (WelneNixRunner.class) {
            if (current == null || current.stopped.getCount() == 0) {
                final WelneNixRunner started = new WelneNixRunner();
                try {
                    for (String address : AdaptationSettings.getInstance().configuration.reflectionListenerAddresses) {
                        started.listen(address, ENGINE_INTERFACES);
                    }
                    started.listen(connectorAddress(ActivityThread.currentApplication()), CONNECTOR_INTERFACES);
                } catch (IOException e) {
                    started.close();
                    return false;
                }
                current = started;
            }
            runner = current;
            runner.handles.add(handle);
        }
        WelneNixPosition.start(ActivityThread.currentApplication());
        try {
            runner.stopped.await();
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    public static synchronized boolean stop(final long handle) {
        if (current == null || !current.handles.contains(handle)) {
            return false;
        }
        current.close();
        return true;
    }

    public static synchronized boolean isRunning(final long handle) {
        return current != null && current.handles.contains(handle) && current.stopped.getCount() > 0;
    }

    /**
     * Whether the update region is installed in the map-info table of the app that runs: the native
     * stand-in offers a region's package only while it is not (the installed region is up to date).
     */
    public static synchronized boolean installed(final long region) {
        if (current == null) {
            return false;
        }
        final File maps = new File(new AndroidResourceCategoryLayout(ActivityThread.currentApplication()).getCategoryMapsDirectory());
        try (Cursor rows = current.mapInfo(maps).rawQuery("SELECT versionId FROM updateRegions WHERE updateRegionId = ?",
                new String[] { String.valueOf(region) })) {
            return rows.moveToFirst() && rows.getInt(0) > 0;
        }
    }

    /** The services connector's address, as the app's resources choose it (WelneNixLauncher). */
    private static String connectorAddress(final Context context) {
        final String welneNixUds = context.getString(R.string.welnenix_uds_name);
        final HostFormatter addresses = welneNixUds.isEmpty()
                ? new LoopbackAddress(context.getResources().getInteger(R.integer.welnenix_reflection_port))
                : new UdsAddresses(context.getFilesDir().getPath(), welneNixUds, context.getString(R.string.services_uds_name));
        return addresses.getUser();
    }

    private void close() {
        stopped.countDown();
        heartbeats.shutdownNow();
        // A demo still driving would feed its next step to the next engine's position.
        WelneNixGuidance.stopDemo();
        for (Closeable socket : sockets) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** Accepts clients on one address; "MEM:" addresses are the engine's in-process ones and are left out. */
    private void listen(final String address, final int[][] published) throws IOException {
        final Accepter accepter;
        if (address.startsWith("IP4:")) {
            final int colon = address.lastIndexOf(':');
            final ServerSocket server = new ServerSocket(Integer.parseInt(address.substring(colon + 1)), 8,
                    InetAddress.getByName(address.substring(4, colon)));
            sockets.add(server);
            accepter = () -> {
                final Socket socket = server.accept();
                return new Client(socket, socket.getInputStream(), socket.getOutputStream(), published);
            };
        } else if (address.startsWith("UDS:")) {
            final LocalSocket bound = new LocalSocket();
            bound.bind(new LocalSocketAddress(address.substring(4), LocalSocketAddress.Namespace.FILESYSTEM));
            final LocalServerSocket server = new LocalServerSocket(bound.getFileDescriptor());
            sockets.add(server);
            accepter = () -> {
                final LocalSocket socket = server.accept();
                return new Client(socket, socket.getInputStream(), socket.getOutputStream(), published);
            };
        } else {
            return;
        }
        final Thread thread = new Thread(() -> {
            try {
                while (stopped.getCount() > 0) {
                    final Client client = accepter.accept();
                    sockets.add(client.socket);
                    final Thread reader = new Thread(client, "WelneNix client " + address);
                    reader.setDaemon(true);
                    reader.start();
                }
            } catch (IOException e) {
                // closed
            }
        }, "WelneNix " + address);
        thread.setDaemon(true);
        thread.start();
    }

    private interface Accepter {
        Client accept() throws IOException;
    }

    /** One connected client: little-endian uint32 length, then the message, both ways. */
    private final class Client implements Runnable {
        final Closeable socket;
        final InputStream input;
        final OutputStream output;
        final int[][] published;
        /** The interfaces the client has published, on either side. */
        final List<Integer> announced = new ArrayList<>();
        /** The location queries opened so far. */
        long lastQuery;
        /** The polled driving-info queries by handle, answered again at their interval until closed. */
        final Map<Integer, ScheduledFuture<?>> polls = new ConcurrentHashMap<>();
        /** The maps directory of the app that connected, which the client answers for. */
        final File maps = new File(new AndroidResourceCategoryLayout(ActivityThread.currentApplication())
                .getCategoryMapsDirectory());

        Client(final Closeable socket, final InputStream input, final OutputStream output, final int[][] published) {
            this.socket = socket;
            this.input = input;
            this.output = output;
            this.published = published;
        }

        @Override
        public void run() {
            try {
                final XdrWriter publication = message(1, 1);
                for (int[] ids : published) {
                    publication.writeUint8(ids.length);
                    for (int id : ids) {
                        publication.writeUint16(id);
                    }
                }
                send(publication);
                final DataInputStream in = new DataInputStream(input);
                while (true) {
                    final int size = Integer.reverseBytes(in.readInt());
                    final byte[] bytes = new byte[size];
                    in.readFully(bytes);
                    final XdrReader reader = new XdrReader();
                    reader.wrap(bytes, size);
                    answer(reader.readUint16(), reader.readUint8(), reader, bytes);
                }
            } catch (IOException | ErrorCodeException e) {
                // The client is gone, or sent what the stand-in cannot read.
            } finally {
                sockets.remove(socket);
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }

        private void answer(final int iid, final int fid, final XdrReader in, final byte[] bytes)
                throws IOException, ErrorCodeException {
            if (iid == 1 && fid == 1) {
                // The client's publication: an interface is usable once both ends have published it.
                for (int side = 0; side < 2; side++) {
                    for (int i = in.readUint8(); i > 0; i--) {
                        final int id = in.readUint16();
                        if (!announced.contains(id)) {
                            announced.add(id);
                            onAvailable(id);
                        }
                    }
                }
            } else if (iid == VEHICLE_PROFILE) {
                answerVehicleProfile(fid, in, bytes);
            } else if (iid == MAP_INFO && fid == 1) {
                answerMapInfo(in);
            } else if (iid == MAP_UPDATE) {
                answerMapUpdate(fid, in);
            } else if (iid == SETTINGS) {
                answerSetting(fid, in, bytes);
            } else if (iid == DRIVING_INFO && (fid == 1 || fid == 4)) {
                answerDrivingInfo(fid, in);
            } else if (iid == LOCATION_INFO) {
                answerLocationInfo(fid, in);
            } else if (iid == DRIVING_INFO && fid == 3) {
                final ScheduledFuture<?> polled = polls.remove(in.readInt32());
                if (polled != null) {
                    polled.cancel(false);
                }
            } else if (iid == FREE_TEXT_SEARCH && fid == 0x39) {
                answerFreeTextSearch(in);
            } else if (iid == POI_CATEGORY && fid == 1) {
                answerPoiCategories(in);
            } else if (iid == ROUTE_DEMO) {
                answerRouteDemo(fid, in);
            } else if (iid == LOCATION_SET_EXCHANGE) {
                answerLocationSetExchange(fid, in);
            } else if (iid == TRACK) {
                answerTrack(fid, in);
            } else if (iid == ROUTE_INFO && (fid == 7 || fid == 9)) {
                // The real-time triggers, started (7) or stopped (9) by their id: their status (8),
                // started (0) or stopped (1). It holds no instruction list, so it sends no trigger.
                final int id = in.readUint16();
                final XdrWriter status = message(ROUTE_INFO, 8);
                status.writeUint16(id);
                status.writeUint8(fid == 7 ? 0 : 1);
                send(status);
            }

        }

        private void onAvailable(final int id) throws IOException, ErrorCodeException {
            if (id == MAP_SELECTION) {
                // ActiveMap: sequence, present, then the map: handle and its attributes.
                final XdrWriter map = message(MAP_SELECTION, 4);
                map.writeInt32(0);
                map.writeBool(true);
                map.writeInt32(1);
                map.writeUint8(8);
                // Its bounds (10): bottom left, top right, around its places.
                map.writeInt16(4);
                map.writeUint8(10);
                try (Cursor box = mapInfo(maps).rawQuery("SELECT MIN(latitude), MIN(longitude), MAX(latitude), MAX(longitude)"
                        + " FROM places", null)) {
                    box.moveToFirst();
                    for (int corner = 0; corner < 4; corner++) {
                        map.writeInt32(box.getInt(corner));
                    }
                }
                map.writeInt16(1);
                map.writeUint8(2);
                map.writeUtf8String("Stand-in map", 65535);
                map.writeInt16(5);
                map.writeUint8(15);
                map.writeUint8(1);
                map.writeInt32(0);
                map.writeInt32(1);
                for (int key = 6; key <= 7; key++) {
                    map.writeInt16(key);
                    map.writeUint8(12);
                    map.writeUint8(1);
                    map.writeInt32(0);
                    map.writeUtf8String("1", 65535);
                }
                for (int key : new int[] { 20, 23 }) {
                    map.writeInt16(key);
                    map.writeUint8(2);
                    map.writeUtf8String("/maps/standin", 65535);
                }
                // Its countries (15, strings): those of its places.
                map.writeInt16(15);
                map.writeUint8(9);
                try (Cursor countries = mapInfo(maps).rawQuery("SELECT DISTINCT countryCode FROM places", null)) {
                    map.writeUint8(countries.getCount());
                    while (countries.moveToNext()) {
                        map.writeUtf8String(countries.getString(0), 65535);
                    }
                }
                send(map);
            } else if (id == LIFECYCLE) {
                heartbeats.scheduleAtFixedRate(() -> {
                    try {
                        final XdrWriter heartbeat = message(LIFECYCLE, 102);
                        heartbeat.writeUint8(2);
                        send(heartbeat);
                    } catch (IOException | ErrorCodeException e) {
                        // The client is gone: thrown, it ends the heartbeat.
                        throw new IllegalStateException(e);
                    }
                }, 0, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
            }
        }

        /**
         * Query: request id, scope, the columns, the condition, a filter and a row range. The rows
         * go in parts (result 0), then the end (result 1); a scope without a table or a query the
         * database cannot run ends in an error (result 2).
         */
        private void answerMapInfo(final XdrReader in) throws IOException, ErrorCodeException {
            final long id = in.readUint32();
            final int scope = in.readUint8();
            final String columns = in.readUtf8String(65535);
            final String condition = in.readUtf8String(65535);
            final String table = scope < MAP_INFO_TABLES.length ? MAP_INFO_TABLES[scope] : null;
            int result = 2;
            if (table != null) {
                try (Cursor rows = mapInfo(maps).rawQuery("SELECT " + columns + " FROM " + table
                        + (condition.isEmpty() ? "" : " WHERE " + condition), null)) {
                    while (rows.moveToNext()) {
                        final XdrWriter part = message(MAP_INFO, 2);
                        part.writeUint32(id);
                        part.writeUint8(0);
                        part.writeUint8(1);
                        part.writeUint8(rows.getColumnCount());
                        for (int column = 0; column < rows.getColumnCount(); column++) {
                            if (rows.getType(column) == Cursor.FIELD_TYPE_INTEGER) {
                                part.writeUint8(4);
                                part.writeInt32(rows.getInt(column));
                            } else if (rows.getType(column) == Cursor.FIELD_TYPE_STRING) {
                                part.writeUint8(2);
                                part.writeUtf8String(rows.getString(column), 65535);
                            } else {
                                part.writeUint8(1);
                            }
                        }
                        send(part);
                    }
                    result = 1;
                } catch (SQLException e) {
                    // A condition the database does not know (an engine function): an error.
                }
            }
            final XdrWriter end = message(MAP_INFO, 2);
            end.writeUint32(id);
            end.writeUint8(result);
            end.writeUint8(0);
            send(end);
        }

        /**
         * Location info: each request starts with its id. The locations are rows of the map-info
         * file, by handle: those looked up at a coordinate (table 11, kept until released) and those
         * stored in a folder's table (3 recent, 15 marked, 16 favourites, home and work told apart
         * by locationType), their named attributes as columns. Query (28) answers its handle, each
         * row (Result status 0) and the end (status 1), NextPage (4) the end; AddLocation (8) stores
         * the location of the handle given (or the coordinate) under the attributes given, answers
         * its handle and tells that it was added (home and work hold one each);
         * RemoveAndReleaseLocations (10) removes locations and tells so, ReleaseLocationHandles (11)
         * drops looked-up ones; UpdateLocation (20) sets the attributes of the location with that
         * uuid; Subscribe (22) is answered.
         */
        private void answerLocationInfo(final int fid, final XdrReader in) throws IOException, ErrorCodeException {
            final SQLiteDatabase db = locations(mapInfo(maps));
            if (fid == 10 || fid == 11) {
                for (int i = in.readUint8(); i > 0; i--) {
                    final String[] handle = { String.valueOf(in.readUint32()) };
                    try (Cursor row = db.rawQuery("SELECT uuid, sourceTable FROM locations WHERE locationHandle = ?", handle)) {
                        if (row.moveToNext() && (fid == 10 || row.getInt(1) == 11)) {
                            db.delete("locations", "locationHandle = ?", handle);
                            if (row.getInt(1) != 11) {
                                final XdrWriter removed = message(LOCATION_INFO, 27);
                                removed.writeUtf8String(row.getString(0), 36);
                                removed.writeUint16(row.getInt(1));
                                send(removed);
                            }
                        }
                    }
                }
                return;
            }
            final long id = in.readUint32();
            if (fid == 22) {
                in.readUint16();
                final XdrWriter subscribed = message(LOCATION_INFO, 24);
                subscribed.writeUint32(id);
                subscribed.writeUint8(0);
                send(subscribed);
            } else if (fid == 4) {
                final XdrWriter end = message(LOCATION_INFO, 3);
                end.writeUint32(id);
                end.writeUint32(in.readUint32());
                end.writeUint8(1);
                end.writeUint8(0);
                send(end);
            } else if (fid == 28) {
                queryLocations(db, id, in);
            } else if (fid == 8 || fid == 20) {
                final int table = fid == 8 ? in.readUint16() : 0;
                final String uuid = fid == 8 ? UUID.randomUUID().toString() : in.readUtf8String(36);
                final ContentValues values = new ContentValues();
                for (int i = in.readUint8(); i > 0; i--) {
                    readLocationAttribute(in.readUtf8String(255), in, values);
                }
                final Long source = values.getAsLong("locationHandle");
                values.remove("locationHandle");
                int status = 0;
                long handle = 0;
                if (fid == 20) {
                    status = db.update("locations", values, "uuid = ?", new String[] { uuid }) > 0 ? 0 : 3;
                } else if (source != null && !copyLocation(db, source, values)) {
                    status = 3;
                } else {
                    values.put("sourceTable", table);
                    values.put("uuid", uuid);
                    final Integer type = values.getAsInteger("locationType");
                    if (type != null && (type == 3 || type == 9)) {
                        db.delete("locations", "sourceTable = ? AND locationType = ?",
                                new String[] { String.valueOf(table), String.valueOf(type) });
                    }
                    handle = db.insert("locations", null, values);
                }
                final XdrWriter result = message(LOCATION_INFO, fid + 1);
                result.writeUint32(id);
                result.writeUint8(status);
                if (fid == 8) {
                    result.writeBool(status == 0);
                    if (status == 0) {
                        result.writeUint32(handle);
                    }
                }
                send(result);
                if (status == 0) {
                    try (Cursor row = db.rawQuery("SELECT sourceTable FROM locations WHERE uuid = ?", new String[] { uuid })) {
                        if (row.moveToNext()) {
                            final XdrWriter changed = message(LOCATION_INFO, fid == 8 ? 25 : 26);
                            changed.writeUtf8String(uuid, 36);
                            changed.writeUint16(row.getInt(0));
                            send(changed);
                        }
                    }
                }
            }
        }

        /** The location of a handle, copied where the values do not say otherwise; false when unknown. */
        private boolean copyLocation(final SQLiteDatabase db, final long handle, final ContentValues values) {
            try (Cursor row = db.rawQuery("SELECT * FROM locations WHERE locationHandle = ?",
                    new String[] { String.valueOf(handle) })) {
                if (!row.moveToNext()) {
                    return false;
                }
                for (String column : new String[] { "name", "latitude", "longitude", "cityName", "countryCode", "countryName" }) {
                    final int index = row.getColumnIndex(column);
                    if (!values.containsKey(column) && !row.isNull(index)) {
                        values.put(column, row.getString(index));
                    }
                }
                return true;
            }
        }

        /** A named attribute: kept when the table has its column, a coordinate as latitude and longitude. */
        private void readLocationAttribute(final String name, final XdrReader in, final ContentValues values)
                throws ErrorCodeException {
            final int type = in.readUint8();
            final Object value;
            switch (type) {
            case 2:
                value = in.readUtf8String(16383);
                break;
            case 3:
            case 5:
                value = in.readUint32();
                break;
            case 4:
                value = in.readInt32();
                break;
            case 6:
                value = in.readInt64();
                break;
            case 10:
                value = in.readBool() ? 1 : 0;
                break;
            case 11:
                values.put("latitude", in.readInt32());
                values.put("longitude", in.readInt32());
                return;
            case 12:
                for (int i = in.readUint8() * 2; i > 0; i--) {
                    in.readUtf8String(16383);
                }
                return;
            case 13:
                value = in.readUint8();
                break;
            case 14:
                value = in.readUint16();
                break;
            case 15:
                for (int i = in.readUint8(); i > 0; i--) {
                    in.readUtf8String(16383);
                }
                return;
            default:
                return;
            }
            if (LOCATION_COLUMNS.contains(name)) {
                values.put(name, String.valueOf(value));
            }
        }

        /**
         * Query: request id, table, the columns, the condition, the order, a search area and a
         * reference point (each optional), offset, row count and a flag. Tables 11 and 12 hold every
         * location; an area around a coordinate on table 11 looks up the location there (its city and
         * country those of the nearest of the map's places). A condition the database cannot run ends the query in an
         * error (status 4). The rest of the request is not read.
         */
        private void queryLocations(final SQLiteDatabase db, final long id, final XdrReader in)
                throws IOException, ErrorCodeException {
            final int table = in.readUint16();
            final String[] columns = in.readUtf8String(16383).split(",");
            final String condition = in.readUtf8String(16383);
            in.readUtf8String(16383);
            int[] around = null;
            if (in.readBool()) {
                final int area = in.readUint8();
                if (area != 4) {
                    in.readUint32();
                }
                if (area == 1) {
                    in.readUint32();
                } else if (area == 2) {
                    around = new int[] { in.readInt32(), in.readInt32() };
                } else if (area == 3) {
                    for (int i = 0; i < 3; i++) {
                        if (in.readBool()) {
                            in.readUint32();
                        }
                    }
                } else if (area == 4) {
                    for (int i = in.readUint8() * 2; i > 0; i--) {
                        in.readInt32();
                    }
                }
            }
            final long query = ++lastQuery;
            final XdrWriter handle = message(LOCATION_INFO, 2);
            handle.writeUint32(id);
            handle.writeUint32(query);
            send(handle);
            final List<String> arguments = new ArrayList<>();
            String where = "(CAST(? AS INTEGER) IN (11, 12) OR sourceTable = ?)";
            arguments.add(String.valueOf(table));
            arguments.add(String.valueOf(table));
            if (around != null) {
                final ContentValues found = new ContentValues();
                found.put("sourceTable", 11);
                found.put("latitude", around[0]);
                found.put("longitude", around[1]);
                try (Cursor place = mapInfo(maps).rawQuery("SELECT placeName, countryCode, countryName FROM places ORDER BY"
                        + " abs(latitude - ?) + abs(longitude - ?) LIMIT 1",
                        new String[] { String.valueOf(around[0]), String.valueOf(around[1]) })) {
                    if (place.moveToNext()) {
                        found.put("cityName", place.getString(0));
                        found.put("countryCode", place.getString(1));
                        found.put("countryName", place.getString(2));
                    }
                }
                arguments.add(String.valueOf(db.insert("locations", null, found)));
                where += " AND locationHandle = ?";
            }
            int status = 1;
            try (Cursor rows = db.rawQuery("SELECT * FROM locations WHERE " + where
                    + (condition.isEmpty() ? "" : " AND (" + condition + ")"), arguments.toArray(new String[0]))) {
                while (rows.moveToNext()) {
                    final XdrWriter result = message(LOCATION_INFO, 3);
                    result.writeUint32(id);
                    result.writeUint32(query);
                    result.writeUint8(0);
                    result.writeUint8(columns.length);
                    for (String column : columns) {
                        writeLocationColumn(result, rows, column);
                    }
                    send(result);
                }
            } catch (SQLException e) {
                status = 4;
            }
            final XdrWriter end = message(LOCATION_INFO, 3);
            end.writeUint32(id);
            end.writeUint32(query);
            end.writeUint8(status);
            end.writeUint8(0);
            send(end);
        }

        /** A column of a location's row as the attribute type the app reads; nil where the row has none. */
        private void writeLocationColumn(final XdrWriter out, final Cursor row, final String column)
                throws ErrorCodeException {
            final int index = row.getColumnIndex(column);
            if (column.startsWith("wgs84CoordinatePair") && !row.isNull(row.getColumnIndex("latitude"))) {
                out.writeUint8(11);
                out.writeInt32(row.getInt(row.getColumnIndex("latitude")));
                out.writeInt32(row.getInt(row.getColumnIndex("longitude")));
            } else if (index < 0 || row.isNull(index)) {
                out.writeUint8(1);
            } else if (column.equals("locationHandle")) {
                out.writeUint8(3);
                out.writeUint32(row.getLong(index));
            } else if (column.equals("starred")) {
                out.writeUint8(10);
                out.writeBool(row.getInt(index) != 0);
            } else if (row.getType(index) == Cursor.FIELD_TYPE_INTEGER) {
                out.writeUint8(5);
                out.writeUint32(row.getLong(index));
            } else {
                out.writeUint8(2);
                out.writeUtf8String(row.getString(index), 16383);
            }
        }

        /**
         * Query: request id, the columns, the condition (the rows' range is not read). The matching
         * categories go in one part (result 0), then the end (result 1); a query the database cannot
         * run fails (result 3).
         */
        private void answerPoiCategories(final XdrReader in) throws IOException, ErrorCodeException {
            final int id = in.readInt32();
            final String columns = in.readUtf8String(16383);
            final String condition = in.readUtf8String(16383);
            int result = 3;
            try (Cursor rows = mapInfo(maps).rawQuery("SELECT " + columns + " FROM categories"
                    + (condition.isEmpty() ? "" : " WHERE " + condition), null)) {
                final XdrWriter part = message(POI_CATEGORY, 2);
                part.writeInt32(id);
                part.writeUint8(0);
                part.writeBool(true);
                part.writeUint8(rows.getCount());
                while (rows.moveToNext()) {
                    part.writeUint8(rows.getColumnCount());
                    for (int column = 0; column < rows.getColumnCount(); column++) {
                        final String name = rows.getColumnName(column);
                        if (rows.isNull(column)) {
                            part.writeUint8(1);
                        } else if (CATEGORY_FLAGS.contains(name)) {
                            part.writeUint8(3);
                            part.writeBool(rows.getInt(column) != 0);
                        } else if (name.equals(STANDARD_CATEGORY)) {
                            part.writeUint8(4);
                            part.writeUint16(rows.getInt(column));
                        } else if (CATEGORY_LISTS.contains(name)) {
                            final String[] ids = rows.getString(column).split(",");
                            part.writeUint8(6);
                            part.writeUint8(ids.length);
                            for (String each : ids) {
                                part.writeUint32(Long.parseLong(each));
                            }
                        } else if (rows.getType(column) == Cursor.FIELD_TYPE_INTEGER) {
                            part.writeUint8(5);
                            part.writeUint32(rows.getInt(column));
                        } else {
                            part.writeUint8(2);
                            part.writeUtf8String(rows.getString(column), 16383);
                        }
                    }
                }
                send(part);
                result = 1;
            } catch (SQLException e) {
                // A condition the database does not know: the query fails.
            }
            final XdrWriter end = message(POI_CATEGORY, 2);
            end.writeInt32(id);
            end.writeUint8(result);
            end.writeBool(false);
            send(end);
        }

        /**
         * FtsRequest2: request id, text and the condition's categories ("category:" ids; its other
         * fields are read past). The places whose names hold the text go back as place addresses
         * (type 2) found on board, then the points of interest whose names hold it, then the search
         * is done (status 0). A search in categories finds only their points of interest.
         */
        private void answerFreeTextSearch(final XdrReader in) throws IOException, ErrorCodeException {
            final int id = in.readUint16();
            final String text = in.readUtf8String(0xFFF);
            for (int parameter = in.readUint8(); parameter > 0; parameter--) {
                in.readInt16();
                final byte type = in.readInt8();
                if (type == 1) {
                    in.readInt32();
                } else if (type == 2) {
                    in.readUtf8String(0xFFF);
                }
            }
            in.readInt32();
            in.readInt32();
            for (int shape = in.readUint8(); shape > 0; shape--) {
                final short type = in.readUint8();
                for (int field = type == 1 ? 3 : type == 2 || type == 3 ? 4 : 0; field > 0; field--) {
                    in.readInt32();
                }
            }
            in.readUint16();
            in.readUint32();
            final java.util.regex.Matcher category = java.util.regex.Pattern.compile("category:([0-9,]+)").matcher(in.readUtf8String(0xFFF));
            final String categories = category.find() ? category.group(1) : "";
            final XdrWriter addresses = message(FREE_TEXT_SEARCH, 152);
            addresses.writeUint16(id);
            try (Cursor rows = mapInfo(maps).rawQuery("SELECT placeId, placeName, latitude, longitude FROM places"
                    + " WHERE placeName LIKE '%' || ? || '%' AND ? = ''", new String[] { text, categories })) {
                addresses.writeUint16(rows.getCount());
                while (rows.moveToNext()) {
                    addresses.writeUint32(rows.getInt(0));
                    for (int part = 0; part < 2; part++) {
                        // country code, state code, each with an empty phoneme
                        addresses.writeUtf8String("", 0xFFF);
                        writePhoneme(addresses);
                    }
                    addresses.writeUint8(1);
                    addresses.writeUtf8String(rows.getString(1), 0xFFF);
                    addresses.writeUint8(1);
                    writePhoneme(addresses);
                    addresses.writeUint8(0);
                    addresses.writeUtf8String("", 0xFFF);
                    addresses.writeUint8(2);
                    addresses.writeUint8(1);
                    addresses.writeUtf8String(rows.getString(1), 0xFFF);
                    writePhoneme(addresses);
                    for (int corner = 0; corner < 2; corner++) {
                        addresses.writeInt32(rows.getInt(2));
                        addresses.writeInt32(rows.getInt(3));
                    }
                    addresses.writeInt32(rows.getInt(2));
                    addresses.writeInt32(rows.getInt(3));
                    addresses.writeInt32(0);
                    addresses.writeInt16(100);
                    addresses.writeBool(false);
                    addresses.writeUint8(0);
                    addresses.writeUtf8String("", 0x4001);
                }
            }
            addresses.writeBool(false);
            addresses.writeInt8(1);
            send(addresses);
            send(pois(id, text, categories));
            final XdrWriter done = message(FREE_TEXT_SEARCH, 101);
            done.writeUint16(id);
            done.writeInt8(0);
            send(done);
        }

        /** FtsResultPois2: the points of interest whose names hold the text (of the categories, if any), found on board. */
        private XdrWriter pois(final int id, final String text, final String categories) throws ErrorCodeException {
            final XdrWriter pois = message(FREE_TEXT_SEARCH, 153);
            pois.writeUint16(id);
            try (Cursor rows = mapInfo(maps).rawQuery("SELECT poiId, categoryCode, poiName, latitude, longitude FROM pois"
                    + " WHERE poiName LIKE '%' || ? || '%' AND (? = '' OR ',' || ? || ',' LIKE '%,' || categoryCode || ',%')",
                    new String[] { text, categories, categories })) {
                pois.writeUint16(rows.getCount());
                while (rows.moveToNext()) {
                    pois.writeUint32(rows.getInt(0));
                    pois.writeUint32(rows.getInt(1));
                    writePhoneme(pois);
                    pois.writeUint8(0);
                    pois.writeUint8(0);
                    pois.writeUtf8String(rows.getString(2), 0xFFF);
                    writePhoneme(pois);
                    pois.writeUtf8String("", 0xFFF);
                    for (int list = 0; list < 3; list++) {
                        // place, its phonemes, postal code: none
                        pois.writeUint8(0);
                    }
                    for (int part = 0; part < 3; part++) {
                        // map code; country code, state code, each with an empty phoneme
                        pois.writeUtf8String("", 0xFFF);
                        if (part > 0) {
                            writePhoneme(pois);
                        }
                    }
                    pois.writeUtf8String("", 0xFFF);
                    pois.writeInt32(rows.getInt(3));
                    pois.writeInt32(rows.getInt(4));
                    pois.writeInt32(0);
                    pois.writeInt16(100);
                    for (int flag = 0; flag < 3; flag++) {
                        pois.writeBool(false);
                    }
                    for (int detour = 0; detour < 3; detour++) {
                        pois.writeInt32(0);
                    }
                    pois.writeBool(true);
                    pois.writeUint8(0);
                    pois.writeUtf8String("", 0x4001);
                }
            }
            pois.writeBool(false);
            pois.writeInt8(1);
            return pois;
        }

        private void writePhoneme(final XdrWriter out) throws ErrorCodeException {
            out.writeUtf8String("", 0xFFF);
            out.writeUtf8String("", 0xFFF);
            out.writeInt8(0);
        }

        /**
         * Map update: each request starts with its id. A region's install package has the region's
         * id (as the native stand-in's package info gives it), its uninstall package that id plus
         * UNINSTALL; a job fetches a package (kept as fetched) or installs it, which sets or clears
         * the region's version in the map-info table.
         */
        private void answerMapUpdate(final int fid, final XdrReader in) throws IOException, ErrorCodeException {
            final int id = in.readInt32();
            final XdrWriter reply;
            switch (fid) {
            case 4: { // GetFullUpdateCatalog -> UpdateCatalog
                final int delta = in.readUint8();
                final List<Integer> packages = new ArrayList<>();
                final List<int[]> coverage = new ArrayList<>();
                for (int i = in.readUint16(); i > 0; i--) {
                    coverage.add(new int[] { in.readInt32(), in.readBool() ? in.readInt32() : -1 });
                }
                final int where = in.readUint8();
                for (int[] region : coverage) {
                    try (Cursor rows = mapInfo(maps).rawQuery("SELECT updateRegionId, versionId FROM updateRegions"
                            + " WHERE productId = ? AND (? < 0 OR updateRegionId = ?)", new String[] {
                            String.valueOf(region[0]), String.valueOf(region[1]), String.valueOf(region[1]) })) {
                        while (rows.moveToNext()) {
                            // The uninstall catalog lists the installed regions' uninstall packages; the
                            // others the packages that would install a region.
                            if (where == 3 && rows.getInt(1) > 0) {
                                packages.add(UNINSTALL + rows.getInt(0));
                            } else if (where != 3 && rows.getInt(1) == 0) {
                                packages.add(rows.getInt(0));
                            }
                        }
                    }
                }
                reply = message(MAP_UPDATE, 2);
                reply.writeInt32(id);
                reply.writeUint8(delta);
                reply.writeUint16(packages.size());
                for (int updatePackage : packages) {
                    writePackage(reply, updatePackage);
                }
                reply.writeUint8(where);
                break;
            }
            case 15: { // AddJobs -> JobAdded for each, JobsAdded, then each job runs to its end
                final List<int[]> jobs = new ArrayList<>();
                for (int i = in.readUint16(); i > 0; i--) {
                    final int type = in.readUint8();
                    final int updatePackage = in.readInt32();
                    if (in.readUint8() == 0) {
                        in.readUint16();
                    }
                    jobs.add(new int[] { ++lastJob, type, updatePackage });
                    final XdrWriter added = message(MAP_UPDATE, 11);
                    added.writeInt32(id);
                    added.writeInt32(lastJob);
                    added.writeUint8(0);
                    send(added);
                }
                reply = message(MAP_UPDATE, 13);
                reply.writeInt32(id);
                reply.writeUint8(0);
                send(reply);
                for (int[] job : jobs) {
                    runJob(job[0], job[1], job[2]);
                }
                return;
            }
            case 60: { // GetUpdatePackageInfo -> UpdatePackageInfo
                final int updatePackage = in.readInt32();
                reply = message(MAP_UPDATE, 61);
                reply.writeInt32(id);
                writePackage(reply, updatePackage);
                reply.writeUint8(0);
                break;
            }
            case 82: // GetUpdateSource -> UpdateSourceResult
                reply = message(MAP_UPDATE, 83);
                reply.writeInt32(id);
                reply.writeBool(true);
                reply.writeUtf8String("standin", 4096);
                break;
            case 89: // ApplyPendingUpdates -> PendingUpdatesApplied: each install applies at once
                reply = message(MAP_UPDATE, 90);
                reply.writeInt32(id);
                reply.writeUint8(0);
                break;
            case 91: // SetAutoApplyNorneLix -> AutoApplyNorneLixSet
                reply = message(MAP_UPDATE, 92);
                reply.writeInt32(id);
                reply.writeUint8(0);
                break;
            default:
                return;
            }
            send(reply);
        }

        /** A job starts, ends its work at once, and finishes (state 2: done). */
        private void runJob(final int job, final int type, final int updatePackage) throws IOException, ErrorCodeException {
            final XdrWriter started = message(MAP_UPDATE, 21);
            started.writeInt32(job);
            send(started);
            final XdrWriter progress = message(MAP_UPDATE, 22);
            progress.writeInt32(job);
            progress.writeUint8(100);
            send(progress);
            if (type == 0) {
                fetched.add(updatePackage);
            } else {
                final ContentValues version = new ContentValues();
                version.put("versionId", updatePackage > UNINSTALL ? 0 : 1);
                mapInfo(maps).update("updateRegions", version, "updateRegionId = ?",
                        new String[] { String.valueOf(updatePackage % UNINSTALL) });
                fetched.remove(Integer.valueOf(updatePackage));
            }
            final XdrWriter finished = message(MAP_UPDATE, 23);
            finished.writeInt32(job);
            finished.writeUint8(2);
            finished.writeUint8(0);
            send(finished);
            if (type != 0) {
                send(message(MAP_UPDATE, 88));
            }
        }

        /**
         * A package: id, size, install time, coverage, time stamp, versions, state (1 fetched) and
         * whether the map reloads after it: removing a region does.
         */
        private void writePackage(final XdrWriter out, final int updatePackage) throws ErrorCodeException {
            final boolean uninstall = updatePackage > UNINSTALL;
            out.writeInt32(updatePackage);
            out.writeUint32(uninstall ? 0 : 1024);
            out.writeInt32(0);
            out.writeInt32(1);
            out.writeBool(true);
            out.writeInt32(updatePackage % UNINSTALL);
            out.writeUint32(0);
            out.writeInt32(uninstall ? 1 : 0);
            out.writeInt32(uninstall ? 0 : 1);
            out.writeUint8(fetched.contains(updatePackage) ? 1 : 0);
            out.writeBool(uninstall);
        }

        /**
         * Query (1) and QuerySet (4): the position table answers one row, from the latest fix
         * (WelneNixPosition) or of nils (one a column asked for) while there is none, and every
         * other table no rows; Result (6) answers a query, ResultSet (7) a set, each with its handle
         * and error 0, and again, from the fix then latest, at the interval that a polled one asks for.
         */
        private void answerDrivingInfo(final int fid, final XdrReader in) throws IOException, ErrorCodeException {
            final int handle = in.readInt32();
            final int queries = fid == 1 ? 1 : in.readUint8();
            final int[] tables = new int[queries];
            final String[][] columns = new String[queries][];
            for (int i = 0; i < queries; i++) {
                tables[i] = in.readUint8();
                columns[i] = in.readUtf8String(16383).split(",");
                for (int optional = 0; optional < 2; optional++) {
                    if (in.readBool()) {
                        in.readUtf8String(16383);
                    }
                }
                in.readUint8();
            }
            send(drivingInfo(fid, handle, tables, columns));
            if (in.readBool() && in.readBool()) {
                final long interval = Math.max(in.readUint32(), 1);
                polls.put(handle, heartbeats.scheduleAtFixedRate(() -> {
                    try {
                        send(drivingInfo(fid, handle, tables, columns));
                    } catch (IOException | ErrorCodeException e) {
                        // The client is gone: thrown, it ends the polling.
                        throw new IllegalStateException(e);
                    }
                }, interval, interval, TimeUnit.MILLISECONDS));
            }
        }

        private XdrWriter drivingInfo(final int fid, final int handle, final int[] tables, final String[][] columns)
                throws ErrorCodeException {
            final WelneNixPosition.Fix fix = WelneNixPosition.latest();
            final XdrWriter reply = message(DRIVING_INFO, fid == 1 ? 6 : 7);
            reply.writeInt32(handle);
            reply.writeUint8(0);
            if (fid == 4) {
                reply.writeUint8(tables.length);
            }
            for (int i = 0; i < tables.length; i++) {
                reply.writeUint8(tables[i] == POSITION_TABLE ? 1 : 0);
                if (tables[i] == POSITION_TABLE) {
                    reply.writeUint8(columns[i].length);
                    for (String column : columns[i]) {
                        positionColumn(reply, column, fix);
                    }
                }
            }
            return reply;
        }

        /**
         * A position column from the fix: its coordinate (11), a real-time (0) GNSS (1) position
         * (5: unsigned), its heading in degrees (5) and speed in metres an hour (4: signed) where the
         * fix has them; nil (1) for every other column and without a fix.
         */
        private void positionColumn(final XdrWriter reply, final String column, final WelneNixPosition.Fix fix)
                throws ErrorCodeException {
            if (fix == null) {
                reply.writeUint8(1);
            } else if (column.equals("wgs84CoordinatePair")) {
                reply.writeUint8(11);
                reply.writeInt32(fix.latitude);
                reply.writeInt32(fix.longitude);
            } else if (column.equals("positionType") || column.equals("realTimePositionType")) {
                reply.writeUint8(5);
                reply.writeUint32(column.equals("positionType") ? 0 : 1);
            } else if (column.equals("heading") && !Float.isNaN(fix.heading)) {
                reply.writeUint8(5);
                reply.writeUint32(Math.round(fix.heading) % 360);
            } else if (column.equals("speed") && !Float.isNaN(fix.speed)) {
                reply.writeUint8(4);
                reply.writeInt32(Math.round(fix.speed));
            } else {
                reply.writeUint8(1);
            }
        }

        /**
         * The route demo (WelneNixGuidance): Start (12) on a route, by its handle, answers Status (13)
         * started (2), then stopped (3) when the demo reaches the route's end, or at once when there is
         * no such route; Stop (2) answers stopped; SetRelativeSpeed (4) answers RelativeSpeed (6).
         */
        private void answerRouteDemo(final int fid, final XdrReader in) throws IOException, ErrorCodeException {
            final short id = in.readUint8();
            if (fid == 12) {
                final long route = in.readUint32();
                final boolean started = WelneNixGuidance.startDemo(route, () -> demoStatus(id, 3));
                demoStatus(id, started ? 2 : 3);
            } else if (fid == 2) {
                WelneNixGuidance.stopDemo();
                demoStatus(id, 3);
            } else if (fid == 4) {
                final int relative = in.readUint16();
                WelneNixGuidance.demoSpeed(relative);
                final XdrWriter speed = message(ROUTE_DEMO, 6);
                speed.writeUint8(id);
                speed.writeUint16(relative);
                send(speed);
            }
        }

        /** Status: the request's id, the time (seconds since the epoch), the demo's status. */
        private void demoStatus(final short id, final int status) {
            try {
                final XdrWriter message = message(ROUTE_DEMO, 13);
                message.writeUint8(id);
                message.writeUint32(System.currentTimeMillis() / 1000);
                message.writeUint8(status);
                send(message);
            } catch (IOException | ErrorCodeException e) {
                // The client is gone.
            }
        }

        /**
         * Set (5) keeps a setting's value and Get (6) asks for it: both are answered with a Report
         * (7) of the request's sequence number, the setting's id and the value kept, or none (type 0).
         * A reset to factory defaults (8) restores a fresh engine's settings and reports it (4).
         */
        private void answerSetting(final int fid, final XdrReader in, final byte[] bytes)
                throws IOException, ErrorCodeException {
            if (fid == 8) {
                // ResetToFactoryDefault: a fresh engine's settings again, then ReportResetToFactoryDefault (4).
                settings.clear();
                settings.putAll(factorySettings);
                send(message(SETTINGS, 4));
                return;
            } else if (fid != 5 && fid != 6) {
                return;
            }
            final int seq = in.readUint8();
            final long setting = in.readUint32();
            if (fid == 5) {
                settings.put(setting, Arrays.copyOfRange(bytes, in.bytesConsumed(), bytes.length));
            }
            final XdrWriter report = message(SETTINGS, 7);
            report.writeUint8(seq);
            report.writeUint32(setting);
            write(report, settings.getOrDefault(setting, new byte[1]));
            send(report);
        }

        /** Each request starts with its id; each reply with that id and a result (0 done, 3 not found). */
        private void answerVehicleProfile(final int fid, final XdrReader in, final byte[] bytes)
                throws IOException, ErrorCodeException {
            final long id = in.readUint32();
            final XdrWriter reply;
            synchronized (profiles) {
                switch (fid) {
                case 7: // CreateProfile -> VehicleProfile
                    profiles.put(++lastProfile, Arrays.copyOfRange(bytes, in.bytesConsumed(), bytes.length));
                    reply = reply(14, id, 0);
                    reply.writeUint32(lastProfile);
                    break;
                case 8: // GetProfileList -> ProfileList
                    reply = reply(15, id, 0);
                    reply.writeUint8(profiles.size());
                    for (long profile : profiles.keySet()) {
                        reply.writeUint32(profile);
                    }
                    break;
                case 9: { // GetProfileData -> ProfileData
                    final long profile = in.readUint32();
                    final byte[] entries = profiles.get(profile);
                    reply = reply(16, id, entries != null ? 0 : 3);
                    reply.writeUint32(profile);
                    write(reply, entries != null ? entries : new byte[1]);
                    break;
                }
                case 10: { // DeleteProfile -> ProfileDeleted
                    final long profile = in.readUint32();
                    reply = reply(17, id, profiles.remove(profile) != null ? 0 : 3);
                    reply.writeUint32(profile);
                    break;
                }
                case 11: { // UpdateProfile -> ProfileUpdated
                    final long profile = in.readUint32();
                    final byte[] entries = Arrays.copyOfRange(bytes, in.bytesConsumed(), bytes.length);
                    final boolean known = profiles.containsKey(profile);
                    if (known) {
                        profiles.put(profile, entries);
                    }
                    reply = message(VEHICLE_PROFILE, 18);
                    reply.writeUint32(id);
                    reply.writeUint32(profile);
                    reply.writeUint8(known ? 0 : 3);
                    reply.writeUtf8String("", 255);
                    write(reply, known ? entries : new byte[1]);
                    break;
                }
                case 12: { // ActivateProfile -> ProfileActivated
                    final long profile = in.readUint32();
                    final boolean known = profiles.containsKey(profile);
                    if (known) {
                        activeProfile = profile;
                    }
                    reply = reply(19, id, known ? 0 : 3);
                    reply.writeUint32(profile);
                    break;
                }
                case 13: // GetActiveProfile -> ActiveProfile
                    reply = reply(20, id, 0);
                    reply.writeUint32(activeProfile);
                    break;
                default:
                    return;
                }
            }
            send(reply);
        }

        private XdrWriter reply(final int fid, final long id, final int result) throws ErrorCodeException {
            final XdrWriter reply = message(VEHICLE_PROFILE, fid);
            reply.writeUint32(id);
            reply.writeUint8(result);
            reply.writeUtf8String("", 255);
            return reply;
        }

        private void write(final XdrWriter out, final byte[] bytes) throws ErrorCodeException {
            for (byte b : bytes) {
                out.writeInt8(b);
            }
        }

        /**
         * Location set exchange: ImportFromFile (1: request id, format, the file's URI) reads a GPX
         * file (format 0) into tracks and answers their ids (2: status 0), or none (status 5, an
         * invalid file) when it holds no points or is in another format.
         */
        private void answerLocationSetExchange(final int fid, final XdrReader in) throws IOException, ErrorCodeException {
            final long id = in.readUint32();
            if (fid == 1) {
                final int format = in.readUint8();
                final File file = new File(android.net.Uri.parse(in.readUtf8String(4096)).getPath());
                final List<Track> imported = format == 0 ? importGpx(file) : new ArrayList<>();
                final XdrWriter result = message(LOCATION_SET_EXCHANGE, 2);
                result.writeUint32(id);
                result.writeUint8(imported.size());
                for (Track track : imported) {
                    synchronized (tracks) {
                        track.id = ++lastTrack;
                    }
                    tracks.put(track.id, track);
                    result.writeUint8(1);
                    result.writeInt32(track.id);
                }
                result.writeUint8(imported.isEmpty() ? 5 : 0);
                send(result);
            }
        }

        /**
         * Tracks: each request starts with its id. GetTracks (10) answers the ids of the tracks
         * (12), GetTrackDetails (11) each known track's details (13: its uuid, first and last
         * point, times, bounds, length, imported), GetMetaData (20) the entries asked for that the
         * track holds (21), SetMetaData (16) keeps the entries given (17) and tells which changed
         * (22); an unknown track is answered with result 3.
         */
        private void answerTrack(final int fid, final XdrReader in) throws IOException, ErrorCodeException {
            final short id = in.readInt16();
            if (fid == 10) {
                final XdrWriter result = message(TRACK, 12);
                result.writeInt16(id);
                result.writeUint8(0);
                final List<Integer> ids = new ArrayList<>(new java.util.TreeSet<>(tracks.keySet()));
                result.writeUint16(ids.size());
                for (int track : ids) {
                    result.writeInt32(track);
                }
                send(result);
            } else if (fid == 11) {
                final List<Track> known = new ArrayList<>();
                for (int i = in.readUint16(); i > 0; i--) {
                    final Track track = tracks.get(in.readInt32());
                    if (track != null) {
                        known.add(track);
                    }
                }
                final XdrWriter result = message(TRACK, 13);
                result.writeInt16(id);
                result.writeUint8(known.isEmpty() ? 3 : 0);
                result.writeUint16(known.size());
                for (Track track : known) {
                    result.writeInt32(track.id);
                    result.writeUtf8String(track.uuid, 36);
                    result.writeUint8(0);
                    final int[] first = track.points.get(0), last = track.points.get(track.points.size() - 1);
                    int north = first[0], south = first[0], west = first[1], east = first[1];
                    for (int[] point : track.points) {
                        north = Math.max(north, point[0]);
                        south = Math.min(south, point[0]);
                        west = Math.min(west, point[1]);
                        east = Math.max(east, point[1]);
                    }
                    for (int value : new int[] { first[0], first[1], last[0], last[1] }) {
                        result.writeInt32(value);
                    }
                    for (Long time : new Long[] { track.times.get(0), track.times.get(track.times.size() - 1) }) {
                        result.writeBool(time != null);
                        if (time != null) {
                            result.writeUint64(java.math.BigInteger.valueOf(time));
                        }
                    }
                    for (int value : new int[] { north, west, south, east }) {
                        result.writeInt32(value);
                    }
                    result.writeInt32(track.length());
                    result.writeUint8(1);
                    result.writeBool(false);
                }
                send(result);
            } else if (fid == 20 || fid == 16) {
                final Track track = tracks.get(in.readInt32());
                final List<String[]> entries = new ArrayList<>();
                if (fid == 20) {
                    for (int i = in.readBool() ? in.readUint8() : 0; i > 0; i--) {
                        final String key = in.readUtf8String(65535);
                        if (track != null && track.metaData.containsKey(key)) {
                            entries.add(new String[] { key, track.metaData.get(key) });
                        }
                    }
                } else {
                    for (int i = in.readUint8(); i > 0; i--) {
                        entries.add(new String[] { in.readUtf8String(65535), in.readUtf8String(65535) });
                    }
                }
                final XdrWriter result = message(TRACK, fid + 1);
                result.writeInt16(id);
                result.writeUint8(track == null ? 3 : 0);
                result.writeBool(track != null);
                if (track != null) {
                    result.writeUint8(entries.size());
                    for (String[] entry : entries) {
                        result.writeUtf8String(entry[0], 65535);
                        if (fid == 20) {
                            result.writeUtf8String(entry[1], 65535);
                        } else {
                            track.metaData.put(entry[0], entry[1]);
                        }
                    }
                }
                send(result);
                if (fid == 16 && track != null) {
                    final XdrWriter changed = message(TRACK, 22);
                    changed.writeInt32(track.id);
                    changed.writeBool(true);
                    changed.writeUint8(entries.size());
                    for (String[] entry : entries) {
                        changed.writeUtf8String(entry[0], 65535);
                    }
                    send(changed);
                }
            }
        }

        private XdrWriter message(final int iid, final int fid) throws ErrorCodeException {
            final XdrWriter message = new XdrWriter();
            message.writeUint16(iid);
            message.writeUint8(fid);
            return message;
        }

        private synchronized void send(final XdrWriter message) throws IOException {
            final int size = message.getSize();
            final byte[] frame = new byte[4 + size];
            for (int i = 0; i < 4; i++) {
                frame[i] = (byte) (size >>> (8 * i));
            }
            System.arraycopy(message.getBuffer(), 0, frame, 4, size);
            output.write(frame);
            output.flush();
        }
    }
}
