/*
 * Routes GPX-type shares between this app and others, and copies shared content into local files.
 * Static helpers detect an incoming ACTION_SEND or ACTION_SEND_MULTIPLE that carries GPX-type
 * streams with a read grant, turn it into an intent for the track import screen, and build
 * outgoing share or chooser intents that leave out this app's own activity. CopyToFileTask copies
 * one content URI into an existing writable file off the main thread and posts its outcome back to
 * the main thread. resultListener and PendingCallback then hand each outcome to the client
 * listener in clientCallbacks under a ResolverKey, parking it in pendingCallbacks when no listener
 * is present yet. Both assert the main thread before touching these plain HashMaps.
 */
package app.screen;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obsatro.navui.appkit.TrackImportScreen;

import app.settings.NetworkInfoHolder;
import app.settings.SettingsStore;
import app.util.NamedThreadFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("deprecation")
public final class GpxShareHandler implements NetworkInfoHolder {

    public static final Random random = new SecureRandom();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Tasks given to this executor run one at a time on a single worker thread made by
     * NamedThreadFactory, so submitted tasks never overlap.
     */
    public final ExecutorService executor;

    /**
     * All three maps match keys by file path alone, ignoring case, because ResolverKey ignores
     * mime type and flags. pendingCallbacks holds outcomes that arrived before any client
     * listener, clientCallbacks holds those listeners, and activeTasks holds the tasks whose
     * outcome resultListener expects.
     */
    public final Map<ResolverKey, PendingCallback> pendingCallbacks = new HashMap<>();
    public final Map<ResolverKey, NetworkInfoListener> clientCallbacks = new HashMap<>();
    public final Map<ResolverKey, CopyToFileTask> activeTasks = new HashMap<>();

    public final ActivityHost host;

    public GpxShareHandler(final ActivityHost host) {
        this.host = host;
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ShareExtension"));
    }

    /**
     * Returns true only when the item's getSsid value is exactly application/gpx+xml, with case
     * counting, and some activity outside this package accepts an ACTION_SEND of that type. The
     * item's getType value becomes the intent flags. Types such as application/gpx give false here
     * even though isGpxMimeType accepts them.
     */
    public static boolean hasGpxHandler(final ActivityHost host, final NetworkInfo2 networkInfo) {
        if ("application/gpx+xml".equals(networkInfo.getSsid())) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/gpx+xml").
            setFlags(networkInfo.getType());
            final List<ResolveInfo> list = queryOtherActivities(host, intent, 0);
            return (!list.isEmpty());
        }
        return false;
    }

    /**
     * Uses a fixed target component from global settings when one is stored. Otherwise it builds a
     * chooser over the activities matching baseIntent, minus this app's own, and returns null when
     * none remain.
     */
    public static Intent createShareIntent(final ActivityHost host, final Intent baseIntent, final int allowed) {
        final SettingsStore settingsStore = host.getGlobalSettings();
        final String shareComponent = settingsStore.getStringOrDefault("com.obsatro.navui.pubsub.share_broadcast_component", null);
        Intent result;
        if (shareComponent != null) {
            // The setting is read as package/class: a value pkg/pkg.ShareActivity gives package
            // pkg and class pkg.ShareActivity.
            final String[] tmp = shareComponent.split("/");
            result = new Intent();
            // fillIn with flags 0 copies fields such as action, type, data, flags and extras into
            // the empty intent, but not the component, so the component is set explicitly
            // afterwards.
            result.fillIn(baseIntent, 0);
            result.setComponent(new ComponentName(tmp[0], tmp[1]));

        } else {
            final List<ResolveInfo> list = queryOtherActivities(host, baseIntent, allowed);
            final List<Intent> otherIntents = new ArrayList<>(list.size());
            if (!list.isEmpty()) {
                for (final ResolveInfo info : list) {
                    final Intent targetIntent = new Intent();
                    targetIntent.fillIn(baseIntent, 0);
                    targetIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    otherIntents.add(targetIntent);
                }
            }
            if (!otherIntents.isEmpty()) {
                // The first target becomes the chooser's main intent and the rest go into
                // EXTRA_INITIAL_INTENTS. With three matches, one is wrapped and two are listed;
                // with one match the extra is an empty array.
                final Intent firstIntent = otherIntents.remove(0);
                result = Intent.createChooser(firstIntent, null);
                result.putExtra(Intent.EXTRA_INITIAL_INTENTS, otherIntents.toArray(new Parcelable[otherIntents.size()]));
            } else {
                result = null;
            }
        }

        return result;
    }

    /**
     * Returns the PackageManager matches for the intent after removing the first entry whose
     * package equals this app's package. The list from queryIntentActivities is changed in place,
     * and entries with a null activityInfo are skipped by the search.
     */
    public static List<ResolveInfo> queryOtherActivities(final ActivityHost host, final Intent intent, final int allowed) {
        final Context context = host.getContext();
        final String packagename = context.getPackageName();
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> list = pm.queryIntentActivities(intent, allowed);
        if (!list.isEmpty()) {
            ResolveInfo myActivityResolveInfo = null;
            for (final ResolveInfo resolveInfo : list) {
                if ((resolveInfo.activityInfo != null) && (packagename.equals(resolveInfo.activityInfo.packageName))) {
                    myActivityResolveInfo = resolveInfo;
                    break;
                }
            }

            if (myActivityResolveInfo != null) {
                list.remove(myActivityResolveInfo);
            }
        }

        return list;
    }

    /**
     * Accepts a single share only with a GPX-type MIME type, FLAG_GRANT_READ_URI_PERMISSION and a
     * non-null EXTRA_STREAM of any type. A multiple share needs the same type and grant plus clip
     * data. Any other action or missing part yields false, and a null intent throws
     * NullPointerException.
     */
    public static boolean isIncomingGpxImport2(final Intent externalIntent) {
        Objects.requireNonNull(externalIntent, "Null Intent");

        if (Intent.ACTION_SEND.equals(externalIntent.getAction())) {
            final String mimeType = externalIntent.getType();
            if (mimeType != null) {
                if (isGpxMimeType(mimeType)) {
                    final int flags = externalIntent.getFlags();
                    // The mask test requires the read-grant bit itself; other bits set in the
                    // flags do not matter.
                    if ((flags & Intent.FLAG_GRANT_READ_URI_PERMISSION) == Intent.FLAG_GRANT_READ_URI_PERMISSION) {
                        if (externalIntent.hasExtra(Intent.EXTRA_STREAM)) {
                            final Bundle extras = externalIntent.getExtras();
                            final Object tmp = extras.get(Intent.EXTRA_STREAM);
                            return (tmp != null);
                        }
                    }
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(externalIntent.getAction())) {
            final String mimeType = externalIntent.getType();
            if (mimeType != null) {
                if (isGpxMimeType(mimeType)) {
                    final int flags = externalIntent.getFlags();
                    if ((flags & Intent.FLAG_GRANT_READ_URI_PERMISSION) == Intent.FLAG_GRANT_READ_URI_PERMISSION) {
                        try {
                            // getClipData is reached by reflection. Any reflection failure counts
                            // as not an import, and only the presence of clip data is checked, not
                            // its items.
                            final Method getClipData = externalIntent.getClass().getMethod("getClipData");
                            return getClipData.invoke(externalIntent) != null;
                        } catch (final IllegalArgumentException iae) {
                            return false;
                        } catch (final IllegalAccessException iae) {
                            return false;
                        } catch (final InvocationTargetException ite) {
                            return false;
                        } catch (final NoSuchMethodException nsme) {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Comparison ignores case, so APPLICATION/GPX matches. A null argument matches none of the
     * three and yields false.
     */
    public static boolean isGpxMimeType(final String mimeType) {
        return ("application/gpx".equalsIgnoreCase(mimeType)
                || "application/gpx+xml".equalsIgnoreCase(mimeType)
                || "application/itn".equalsIgnoreCase(mimeType));
    }

    /**
     * Compares each later item's getSsid value with the first, treating two nulls as equal; for
     * gpx, gpx, null the third breaks the match and false is returned. A one-item list gives true,
     * and an empty list fails at get(0).
     */
    public static boolean allSameMimeType(final List<NetworkInfo2> items) {
        final String mimeType = items.get(0).getSsid();
        final int size = items.size();
        if (mimeType == null) {
            for (int i = 1; i < size; i++) {
                if (items.get(i).getSsid() != null) {
                    return false;
                }
            }
        } else {
            for (int i = 1; i < size; i++) {
                if (!mimeType.equals(items.get(i).getSsid())) {
                    return false;
                }
            }
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    public static Intent createTrackImportIntent(final Intent incomingIntent) {
        // Rejecting here first means the action, MIME type and read grant are already checked
        // before anything goes into the new intent.
        if (!isIncomingGpxImport2(incomingIntent)) {
            return null;
        }

        final String action = incomingIntent.getAction();
        final String mimeType = incomingIntent.getType();
        final int flags = incomingIntent.getFlags();

        final ArrayList<Uri> uriList = new ArrayList<>();

        if (Intent.ACTION_SEND.equals(incomingIntent.getAction())) {
            final Bundle extras = incomingIntent.getExtras();
            final Object orgVal = extras.get(Intent.EXTRA_STREAM);
            // A stream extra that is not a Uri is dropped, which leaves the list empty and makes
            // the method return null.
            final Uri uri = (orgVal instanceof Uri) ? (Uri) orgVal : null;

            if (uri != null) {
                uriList.add(uri);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(incomingIntent.getAction())) {
            try {
                final Method getClipData = incomingIntent.getClass().getMethod("getClipData");
                final Object clipData = getClipData.invoke(incomingIntent);
                if (clipData != null) {
                    // Items are read through getItemCount, getItemAt and getUri by reflection. A
                    // null URI from an item is still added, and URIs gathered before a reflection
                    // exception are kept.
                    final Method getItemCount = clipData.getClass().getMethod("getItemCount");
                    final Integer tmpSize = (Integer) getItemCount.invoke(clipData);
                    for (int i = 0; i < tmpSize; i++) {
                        final Method getItemAt = clipData.getClass().getMethod("getItemAt", int.class);
                        final Object item = getItemAt.invoke(clipData, i);
                        final Method getUri = item.getClass().getMethod("getUri");
                        final Uri uri = (Uri) getUri.invoke(item);

                        uriList.add(uri);
                    }
                }
            } catch (final IllegalArgumentException iae) {
                // reflection failed; continue with the URIs collected so far
            } catch (final IllegalAccessException iae) {
                // reflection failed; continue with the URIs collected so far
            } catch (final InvocationTargetException ite) {
                // reflection failed; continue with the URIs collected so far
            } catch (final NoSuchMethodException nsme) {
                // reflection failed; continue with the URIs collected so far
            }
        }

        if (uriList.isEmpty()) {
            return null;
        }

        final Bundle args = new Bundle(4);

        // Mime type and flags are stored once, as one-element lists, for all collected URIs; two
        // shared files give a URI list of two and mime and flag lists of one each.
        final ArrayList<String> mimeTypes = new ArrayList<>(1);
        mimeTypes.add(mimeType);
        args.putStringArrayList("TrackImportScreenMimeTypeKey", mimeTypes);

        final ArrayList<Integer> flagsList = new ArrayList<>(1);
        flagsList.add(Integer.valueOf(flags));
        args.putIntegerArrayList("TrackImportScreenFlagsKey", flagsList);

        args.putParcelableArrayList("TrackImportScreenUrisKey", uriList);

        final Intent trackImportIntent = new Intent();
        // The target is addressed by an action equal to TrackImportScreen's simple class name, not
        // by a component. FLAG_ACTIVITY_NO_HISTORY keeps the started activity out of the history
        // stack once the user leaves it.
        trackImportIntent.setAction(TrackImportScreen.class.getSimpleName());
        trackImportIntent.putExtras(args);
        trackImportIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        return trackImportIntent;
    }

    /**
     * Copies the content at the URI string filePath into destFile on a worker thread and reports
     * one outcome per run through onConnectionChanged. That method forwards the outcome to
     * listener on the main thread unless cancelled is set by then.
     */
    public static final class CopyToFileTask implements Runnable, NetworkInfoListener {
        public ParcelFileDescriptor pfd;

        public final Handler mainHandler = new Handler(Looper.getMainLooper());
        public final AtomicBoolean cancelled = new AtomicBoolean(false);

        public final Context context;
        public final String filePath;
        public final String mimeType;
        public final int flags;
        public final File destFile;
        public final NetworkInfoListener listener;

        /**
         * An empty or null filePath throws IllegalArgumentException, and a null context or
         * listener throws NullPointerException. mimeType, flags and destFile are stored unchecked;
         * run reports a null destFile as -3.
         */
        public CopyToFileTask(final Context context, final String filePath, final String mimeType, final int flags, final File destFile, final NetworkInfoListener listener) {

            if (TextUtils.isEmpty(filePath)) {
                throw new IllegalArgumentException("Invalid filepath");
            }
            if ((context == null) || (listener == null)) {
                throw new NullPointerException("Bad args. Got context[" + context + "] listener[" + listener + "]");
            }

            this.context = context;
            this.filePath = filePath;
            this.mimeType = mimeType;
            this.flags = flags;
            this.destFile = destFile;
            this.listener = listener;
        }

        @Override
        public void onConnectionChanged(final String filePath, final String mimeType, final int flags, final String resolvedFilePath, final int errorCode) {
            // Posting moves delivery to the main thread, and cancelled is read only when the
            // posted runnable executes, so a cancel after posting still suppresses the callback.
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!CopyToFileTask.this.cancelled.get()) {
                        CopyToFileTask.this.listener.onConnectionChanged(filePath, mimeType, flags, resolvedFilePath, errorCode);
                    }
                }
            });
        }

        /**
         * Two tasks are equal when their file paths match ignoring case, whatever their mime type,
         * flags or destination.
         */
        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final CopyToFileTask other = (CopyToFileTask) obj;
            if (this.filePath == null) {
                if (other.filePath != null) {
                    return false;
                }
            } else if (!this.filePath.equalsIgnoreCase(other.filePath)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Lower-casing the path gives paths that differ only in case, which equals treats as
            // equal, the same hash.
            result = prime * result + ((this.filePath == null) ? 0 : this.filePath.toLowerCase(Locale.getDefault()).hashCode());
            return result;
        }

        @Override
        public void run() {
            // The copy does blocking file I/O, so running on the main thread is refused.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                throw new IllegalStateException("Running on wrong thread");
            }

            // The destination must already exist as a writable file that is not a directory, since
            // File.canWrite is false for a missing file. Each failed check reports -3 without
            // opening the source.
            if (this.destFile == null) {
                onConnectionChanged(this.filePath, this.mimeType, this.flags, null, -3);
                return;
            }
            if (this.destFile.isDirectory()) {
                onConnectionChanged(this.filePath, this.mimeType, this.flags, null, -3);
                return;
            }
            if (!this.destFile.canWrite()) {
                onConnectionChanged(this.filePath, this.mimeType, this.flags, null, -3);
                return;
            }

            try {
                // filePath is parsed as a URI and opened read-only through the application
                // context's ContentResolver. A FileNotFoundException or a null descriptor reports
                // -1.
                this.pfd = this.context.getApplicationContext().getContentResolver().openFileDescriptor(Uri.parse(this.filePath), "r");
            } catch (final FileNotFoundException fnfe) {
                onConnectionChanged(this.filePath, this.mimeType, this.flags, null, -1);
                return;
            }
            if (this.pfd == null) {
                onConnectionChanged(this.filePath, this.mimeType, this.flags, null, -1);
                return;
            }

            int result = 0; // 0=OK,-3=FILE_NOT_FOUND,-4=IO_ERROR
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(this.pfd.getFileDescriptor());
                fos = new FileOutputStream(this.destFile);

                // Copies in 8192-byte chunks and checks cancelled before each read. A cancel stops
                // the loop with result still 0, so the partly written file is kept, and the
                // success report is dropped at delivery because cancelled is set.
                final byte[] buffer = new byte[8192];
                int len;
                while ((!this.cancelled.get()) && ((len = fis.read(buffer)) != -1)) {
                    fos.write(buffer, 0, len);
                }
            } catch (final FileNotFoundException fnfe) {
                // FileNotFoundException here comes from opening destFile for writing and maps to
                // -3; other read or write failures map to -4.
                result = -3;
            } catch (final IOException ioe) {
                result = -4;
            } finally {
                NavUtils.closeQuietly(this.pfd);
                NavUtils.closeQuietly(fis);
                NavUtils.closeQuietly(fos);
            }

            if (result == 0) {
                onConnectionChanged(this.filePath, this.mimeType, this.flags, Uri.fromFile(this.destFile).toString(), 0);
            } else {
                this.destFile.delete();
                onConnectionChanged(this.filePath, this.mimeType, this.flags, null, result);
            }
        }
    }

    /**
     * Holds one outcome that arrived before a client listener was registered. As an inner class it
     * reaches the outer maps, and each run retries delivery, removing its entry only after the
     * listener is called.
     */
    public final class PendingCallback implements Runnable {
        public final String filePath, mimeType;
        public final int flags;
        public final String resolvedFilePath;
        public final int errorCode;

        public PendingCallback(final String filePath, final String mimeType, final int flags, final String resolvedFilePath, final int errorCode) {
            this.filePath = filePath;
            this.mimeType = mimeType;
            this.flags = flags;
            this.resolvedFilePath = resolvedFilePath;
            this.errorCode = errorCode;
        }

        @Override
        public void run() {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                throw new IllegalStateException("Running on wrong thread. Should be on Main thread.");
            }

            // The key is rebuilt from the stored path, so a listener registered under the same
            // path, ignoring case, receives the outcome.
            final ResolverKey key = new ResolverKey(this.filePath, this.mimeType, this.flags);
            final NetworkInfoListener listener = GpxShareHandler.this.clientCallbacks.get(key);
            if (listener != null) {
                listener.onConnectionChanged(this.filePath, this.mimeType, this.flags, this.resolvedFilePath, this.errorCode);

                // Delivered, drop the pending item
                GpxShareHandler.this.pendingCallbacks.remove(key);
            } else {
                // Listener not yet present in map; the item is retained
            }
        }

        @Override
        public String toString() {
            return new StringBuffer().append("filePath[").append(this.filePath).append("] mimeType[").append(this.mimeType)
                    .append("] flags[").append(Integer.toHexString(this.flags)).append("] resolvedFilePath[").
                    append(this.resolvedFilePath).append("] errorcode[").append(this.errorCode).append("]").toString();
        }
    }

    /**
     * Map key whose equals and hashCode use only filePath, compared ignoring case. mimeType and
     * flags show up in toString but do not affect lookup, so keys for one path with different
     * types or flags are treated as one key.
     */
    public static final class ResolverKey {
        public final String filePath;
        public final String mimeType;
        public final int flags;

        public ResolverKey(final String filePath, final String mimeType, final int flags) {
            this.filePath = filePath;
            this.mimeType = mimeType;
            this.flags = flags;
        }

        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final ResolverKey other = (ResolverKey) obj;
            if (this.filePath == null) {
                if (other.filePath != null) {
                    return false;
                }
            } else if (!this.filePath.equalsIgnoreCase(other.filePath)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((this.filePath == null) ? 0 : this.filePath.toLowerCase(Locale.ROOT).hashCode());
            return result;
        }

        @Override
        public String toString() {
            return new StringBuffer().append("filePath[").append(this.filePath).append("] mimeType[").append(this.mimeType)
                    .append("] flags[").append(Integer.toHexString(this.flags)).append("]").toString();
        }
    }

    /**
     * Receives each task outcome on the main thread. The task must still be in activeTasks, where
     * it is removed, and the outcome goes straight to a registered client listener or is parked as
     * a PendingCallback until one appears.
     */
    public final NetworkInfoListener resultListener = new NetworkInfoListener() {
        @Override
        public void onConnectionChanged(final String filePath, final String mimeType, final int flags, final String resolvedFilePath, final int errorCode) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                throw new IllegalStateException("Running on wrong thread. Should be called by the Main thread.");
            }

            final ResolverKey key = new ResolverKey(filePath, mimeType, flags);
            // A missing active entry throws IllegalStateException, so an outcome for a path with
            // no registered task, or a second outcome for one, is rejected.
            if (GpxShareHandler.this.activeTasks.remove(key) == null) {
                // Unknown task started and finished?
                throw new IllegalStateException("No ResolverItem registered");
            }
            final NetworkInfoListener listener = GpxShareHandler.this.clientCallbacks.get(key);
            if (listener != null) {
                listener.onConnectionChanged(filePath, mimeType, flags, resolvedFilePath, errorCode);
            } else { // Listener not yet present in map
                final PendingCallback pc = new PendingCallback(filePath, mimeType, flags, resolvedFilePath, errorCode);
                // put stores the new PendingCallback before the check, so an older entry for the
                // key is replaced and then IllegalStateException is thrown.
                if (GpxShareHandler.this.pendingCallbacks.put(key, pc) != null) {
                    throw new IllegalStateException("Should not be any registered ClientCallbacks");
                }
            }
        }
    };

    /**
     * Pairs an item with a Uri and delegates getType, getSsid and getBssid to the wrapped item.
     * toString labels those values as flags, mime type and file path, as the other toString
     * methods here do.
     */
    public static class UriShareItem implements NetworkInfo2 {
        public final NetworkInfo2 item;
        public final Uri uri;

        public UriShareItem(final NetworkInfo2 item, final Uri uri) {
            this.item = item;
            this.uri = uri;
        }

        @Override
        public int getType() {
            return this.item.getType();
        }

        @Override
        public String getSsid() {
            return this.item.getSsid();
        }

        @Override
        public String getBssid() {
            return this.item.getBssid();
        }

        @Override
        public String toString() {
            return new StringBuffer().append("filePath[").append(this.getBssid()).append("] mimeType[").append(this.getSsid()).
                    append("] flags[")
                    .append(Integer.toHexString(this.getType())).append("] uri[").append(this.uri).append("]").toString();
        }
    }

}
