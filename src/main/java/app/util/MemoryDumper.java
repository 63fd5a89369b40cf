/*
 * Reports memory use of the app's own process, and of one other named process, to a PrintWriter as
 * either an aligned table or CSV rows. dumpMemory picks matching entries from ActivityManager's
 * running-process list and fills native and Dalvik heap sizes in KiB for the own process only. It
 * then fetches per-process MemoryInfo in one call and pairs the results with the entries by index.
 * For the own process it also writes view counts, walked by countViews from the activity's decor
 * view, and object counts read through reflection on hidden Debug and AssetManager methods; each
 * reflective count reads 0 when the lookup fails. The Debug method is looked up once in a static
 * initializer and kept in a shared static field that countInstances reads.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Debug;
import android.view.View;
import android.view.ViewGroup;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The lint suppression covers the reflective lookups of non-public framework methods made
 * throughout the class.
 */
@SuppressLint("PrivateApi")
public final class MemoryDumper {

    /**
     * Stays null when the lookup in the static initializer fails; countInstances checks for that
     * and reports 0 instead of throwing. Being public and non-final, it can be replaced by other
     * code at any time.
     */
    public static Method countInstancesMethod;

    static {
        try {
            // getDeclaredMethod also finds non-public methods; a missing method is only logged, so
            // loading this class does not fail here.
            countInstancesMethod = Debug.class.getDeclaredMethod("countInstancesOfClass", Class.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Print format
     */
    public static enum PrintMode {
        /** pretty print */
        PRETTY,
        /** comma separated value */
        CSV
    }

    /**
     * Mode for counting the Views
     */
    public static enum ViewCountMode {
        /**
         * Include all views
         */
        ALL,
        /**
         * Only views for which {@link android.view.View#isShown()} returns true
         */
        SHOWN_ONLY,
        /**
         * Views which have the visibility {@link android.view.View#VISIBLE}
         */
        VISIBLE_ONLY,
        /**
         * Views which have the visibility {@link android.view.View#INVISIBLE}
         */
        INVISIBLE_ONLY,
        /**
         * Views which have the visibility {@link android.view.View#GONE}
         */
        GONE_ONLY
    }

    /**
     * Per-process record. The heap fields are in KiB and stay 0 for any process other than the
     * app's own, because those heaps can only be read from inside the running process. memoryInfo
     * stays null until dumpMemory pairs the entry with its MemoryInfo, so the value methods below
     * must not be called before that.
     */
    public static class ProcessMemory {
        public int pid;
        public String processName;
        public Debug.MemoryInfo memoryInfo;

        public long nativeHeapAllocated;
        public long nativeHeapFree;
        public long nativeHeapSize;

        public long dalvikHeapSize;
        public long dalvikHeapFree;
        public long dalvikHeapAllocated;

        /**
         * Six values in column order Pss, private dirty, shared dirty, heap size, alloc, free,
         * matching the six %d specifiers used for this row in both print modes.
         */
        public Object[] dalvikValues() {
            return new Object[] {
                    memoryInfo.dalvikPss,
                    memoryInfo.dalvikPrivateDirty,
                    memoryInfo.dalvikSharedDirty,
                    dalvikHeapSize,
                    dalvikHeapAllocated,
                    dalvikHeapFree };
        }

        public Object[] nativeValues() {
            return new Object[] {
                    memoryInfo.nativePss,
                    memoryInfo.nativePrivateDirty,
                    memoryInfo.nativeSharedDirty,
                    nativeHeapSize,
                    nativeHeapAllocated,
                    nativeHeapFree };
        }

        /**
         * Only three values because this category has no heap figures; callers use three-specifier
         * formats for it, leaving the heap columns blank in the table.
         */
        public Object[] otherValues() {
            return new Object[] {
                    memoryInfo.otherPss,
                    memoryInfo.otherPrivateDirty,
                    memoryInfo.otherSharedDirty };
        }

        /**
         * Each column sums the categories, e.g. native Pss 4000, Dalvik Pss 6000 and other Pss
         * 2000 give a total Pss of 12000; the heap columns add only native and Dalvik, since other
         * has no heap values.
         */
        public Object[] totalValues() {
            return new Object[] {
                    (long) (memoryInfo.nativePss + memoryInfo.dalvikPss + memoryInfo.otherPss),
                    (long) (memoryInfo.nativePrivateDirty + memoryInfo.dalvikPrivateDirty + memoryInfo.otherPrivateDirty),
                    (long) (memoryInfo.nativeSharedDirty + memoryInfo.dalvikSharedDirty + memoryInfo.otherSharedDirty),
                    nativeHeapSize + dalvikHeapSize,
                    nativeHeapAllocated + dalvikHeapAllocated,
                    nativeHeapFree + dalvikHeapFree};
        }
    }

    /**
     * Get number of instances for a given class via Debug.countInstancesOfClass().
     * @param cls The class for which the number of instances is questioned.
     * @return The number of instances of the given class or 0 if countInstancesOfClass() is not available.
     */
    public static long countInstances(final Class<?> cls) {
        if (countInstancesMethod != null) {
            Object result = null;
            try {
                // The hidden method is static, so the receiver is null and the returned count
                // comes back boxed.
                result = countInstancesMethod.invoke(null, cls);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // The instanceof test also rejects null, so a failed invoke or an unexpected return
            // type falls through to the 0 below.
            if (result != null && result instanceof Long) {
                return (Long) result;
            }
        }
        return 0;
    }

    /**
     * Needs an activity that has a window, since its decor view is read for the view counts;
     * prefix is written at the start of each output line. A PrintMode other than PRETTY or CSV,
     * including null, raises IllegalStateException, but only once at least one process has
     * matched.
     */
    public static void dumpMemory(final Activity activity, final String prefix, final PrintWriter writer, final PrintMode printMode) {
        final Context context = activity.getApplicationContext();
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        // getRunningAppProcesses can return null; then a single message line is written and
        // nothing else is printed.
        if (appProcesses == null) {
            writer.print(prefix);
            writer.println("No running processes");
            return;
        }

        final List<ProcessMemory> processes = new ArrayList<MemoryDumper.ProcessMemory>();
        for (final ActivityManager.RunningAppProcessInfo process : appProcesses) {
            // Only this app's own process and the process named "com.obsatro.welnenix" are reported;
            // a null entry in the running list is skipped rather than failing the whole dump.
            if (process != null && (process.processName.equals(context.getPackageName()) ||
                                    process.processName.equals("com.obsatro.welnenix"))) {
                final ProcessMemory processEntry = new ProcessMemory();
                processEntry.processName = process.processName;
                processEntry.pid = process.pid;

                // Heap figures are read from the current VM and native allocator, so they describe
                // only the process running this code. Bytes are divided by 1024 to give KiB, e.g.
                // 5,242,880 bytes becomes 5120.
                if (processEntry.processName.equals(context.getPackageName())) {
                    processEntry.nativeHeapSize = Debug.getNativeHeapSize() / 1024;
                    processEntry.nativeHeapAllocated = Debug.getNativeHeapAllocatedSize() / 1024;
                    processEntry.nativeHeapFree = Debug.getNativeHeapFreeSize() / 1024;

                    final Runtime runtime = Runtime.getRuntime();
                    processEntry.dalvikHeapSize = runtime.totalMemory() / 1024;
                    processEntry.dalvikHeapFree = runtime.freeMemory() / 1024;
                    // Allocated Dalvik heap is derived as size minus free, e.g. 8192 KiB total
                    // with 3072 KiB free gives 5120 KiB allocated.
                    processEntry.dalvikHeapAllocated = processEntry.dalvikHeapSize - processEntry.dalvikHeapFree;
                }

                processes.add(processEntry);
            }
        }

        // The pid array keeps the order of the processes list so the returned MemoryInfo array can
        // be matched back by index.
        final int[] pids = new int[processes.size()];
        for (int i = 0; i < processes.size(); i++) {
            pids[i] = processes.get(i).pid;
        }

        // One call returns MemoryInfo for all pids; the loop below relies on the result being in
        // the same order as the pid array.
        final Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);
        // A length mismatch would misalign entries and readings, so the dump stops with an
        // AssertionError. An empty process list gives an empty array, which passes this check and
        // produces no output.
        if (memoryInfos == null || memoryInfos.length != processes.size()) {
            throw new AssertionError("Unmatched sizes");
        }

        for (int i = 0; i < memoryInfos.length; i++) {
            final ProcessMemory processEntry = processes.get(i);
            processEntry.memoryInfo = memoryInfos[i];

            // True only for the app's own process; in both print modes it gates the view and
            // object sections, which would be meaningless for a remote process.
            final boolean isOwnProcessCSV = context.getPackageName().equals(processEntry.processName);

            if (PrintMode.PRETTY.equals(printMode)) {
                final View topView = activity.getWindow().getDecorView();
                writer.print(prefix);
                writer.print("** Memory Info in pid ");
                writer.print(processEntry.pid);
                writer.print(" [");
                writer.print(processEntry.processName);
                writer.print("]");
                writer.println(" **");
                writer.print(prefix);
                // The three header rows share widths: 22 characters for the first heading,
                // covering the 13-wide row label plus one 9-wide column, then 9 per column, so
                // headings line up over the values.
                writer.printf(Locale.ENGLISH, "%22s%9s%9s%9s%9s%9s%n", "Pss", "Private", "Shared", "Heap", "Heap", "Heap");
                writer.print(prefix);
                writer.printf(Locale.ENGLISH, "%22s%9s%9s%9s%9s%9s%n", "Total", "Dirty", "Dirty", "Size", "Alloc", "Free");
                writer.print(prefix);
                writer.printf(Locale.ENGLISH, "%22s%9s%9s%9s%9s%9s%n", "------", "------", "------", "------", "------", "------");
                writer.print(prefix);
                writer.printf(Locale.ENGLISH, "%13s", "Native Heap");
                writer.printf(Locale.ENGLISH, "%9d%9d%9d%9d%9d%9d%n", processEntry.nativeValues());
                writer.print(prefix);
                writer.printf(Locale.ENGLISH, "%13s", "Dalvik Heap");
                writer.printf(Locale.ENGLISH, "%9d%9d%9d%9d%9d%9d%n", processEntry.dalvikValues());
                writer.print(prefix);
                writer.printf(Locale.ENGLISH, "%13s", "Other");
                writer.printf(Locale.ENGLISH, "%9d%9d%9d%n", processEntry.otherValues());
                writer.print(prefix);
                writer.printf(Locale.ENGLISH, "%13s", "TOTAL");
                writer.printf(Locale.ENGLISH, "%9d%9d%9d%9d%9d%9d%n", processEntry.totalValues());

                if (isOwnProcessCSV) {
                    writer.println();
                    writer.print(prefix);
                    writer.printf(Locale.ENGLISH, "%13s", "View counts");
                    writer.println();
                    writer.print(prefix);
                    // Each countViews call walks the full hierarchy again, so this section makes
                    // five traversals of the view tree.
                    writer.printf(Locale.ENGLISH, "%20s%9d%20s%9d",
                            "VISIBLE", countViews(topView, ViewCountMode.VISIBLE_ONLY),
                            "isShown()", countViews(topView, ViewCountMode.SHOWN_ONLY));
                    writer.println();
                    writer.print(prefix);
                    writer.printf(Locale.ENGLISH, "%20s%9d",
                            "INVISIBLE", countViews(topView, ViewCountMode.INVISIBLE_ONLY));
                    writer.println();
                    writer.print(prefix);
                    writer.printf(Locale.ENGLISH, "%20s%9d",
                            "GONE", countViews(topView, ViewCountMode.GONE_ONLY));
                    writer.println();
                    writer.print(prefix);
                    writer.printf(Locale.ENGLISH, "%20s%9d",
                            "TOTAL", countViews(topView, ViewCountMode.ALL));


                    writer.println();
                    writer.println();
                    writer.print(prefix);
                    writer.printf(Locale.ENGLISH, "%13s", "Objects");
                    writer.println();
                    writer.print(prefix);
                    // Hidden framework classes are looked up by name; if one is absent the count
                    // stays 0 and the stack trace is printed.
                    long viewRootImpl = 0;
                    try {
                        viewRootImpl = countInstances(Class.forName("android.view.ViewRootImpl"));
                    } catch (final ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    writer.printf(Locale.ENGLISH, "%20s%9d%20s%9d",
                            "Views", countInstances(View.class), "ViewRootImpl", viewRootImpl);

                    writer.println();
                    writer.print(prefix);
                    long contextImplCount = 0;
                    try {
                        contextImplCount = countInstances(Class.forName("android.app.ContextImpl"));
                    } catch (final ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                    writer.printf(Locale.ENGLISH, "%20s%9d%20s%9d",
                            "ContextImpl", contextImplCount,
                            "Activity", countInstances(Activity.class));

                    writer.println();
                    writer.print(prefix);
                    writer.printf(Locale.ENGLISH, "%20s%9d%20s%9d",
                            "Assets", countAssets(), "Asset managers", countAssetManagers());

                    writer.println();
                    writer.print(prefix);
                    // Binder counts come from public Debug methods, so no reflection or fallback
                    // is needed here.
                    writer.printf(Locale.ENGLISH, "%20s%9d%20s%9d",
                            "Local Binders", android.os.Debug.getBinderLocalObjectCount(),
                            "Proxy Binders", android.os.Debug.getBinderProxyObjectCount());
                    writer.println();
                    writer.print(prefix);
                    writer.printf(Locale.ENGLISH, "%20s%9d",
                            "Death Recipients", android.os.Debug.getBinderDeathObjectCount());
                    writer.println();


                }

                writer.println();
            } else if (PrintMode.CSV.equals(printMode)) {
                final View topView = activity.getWindow().getDecorView();


                writer.print(prefix);
                // A header row is written before every data row, so CSV output holds one header
                // per process, and the own process's header carries the extra column names added
                // below.
                writer.print(" pid,name,nativePSS,nativePrivateDirty,nativeSharedDirty,nativeHeapSize,nativeHeapAlloc,nativeHeapFree,dalvikPSS,dalvikPrivateDirty,dalvikSharedDirty,dalvikHeapSize,dalvikHeapAlloc,dalvikHeapFree,otherPSS,otherPrivateDirty,otherSharedDirty,totalPSS,totalPrivateDirty,totalSharedDirty,totalHeapSize,totalHeapAlloc,totalHeapFree");
                if (isOwnProcessCSV) {
                    writer.print(",viewsVisible,viewsInvisible,viewsGone,viewsTotal,viewsIsShown,objViews,objViewRootImpl,objContextImpl,objActivity,objAssets,objAssetManagers,objLocalBinders,objProxyBinders,objDeathRecipients");
                }
                writer.println();

                writer.print(prefix);
                writer.print(processEntry.pid);
                writer.print(",");
                writer.print(processEntry.processName);
                writer.print(",");
                // Groups follow the header order: native, Dalvik, other, then totals, each
                // separated by a single comma written between them.
                writer.printf(Locale.ENGLISH, "%d,%d,%d,%d,%d,%d", processEntry.nativeValues());
                writer.print(",");
                writer.printf(Locale.ENGLISH, "%d,%d,%d,%d,%d,%d", processEntry.dalvikValues());
                writer.print(",");
                writer.printf(Locale.ENGLISH, "%d,%d,%d", processEntry.otherValues());
                writer.print(",");
                writer.printf(Locale.ENGLISH, "%d,%d,%d,%d,%d,%d", processEntry.totalValues());

                if (isOwnProcessCSV) {
                    writer.print(",");

                    long viewRootImpl = 0;
                    try {
                        viewRootImpl = countInstances(Class.forName("android.view.ViewRootImpl"));
                    } catch (final ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    long contextImpl = 0;
                    try {
                        contextImpl = countInstances(Class.forName("android.app.ContextImpl"));
                    } catch (final ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Arguments must follow the extra header columns exactly: the five view counts
                    // in the order visible, invisible, gone, total, shown, then the object counts.
                    // The view order here differs from the pretty table's layout.
                    writer.printf(
                            Locale.ENGLISH,
                            "%d,%d,%d,%d,%d," +  // viewsVisible,viewsInvisible,viewsGone,viewsTotal,viewsIsShown,
                            "%d,%d,%d,%d,%d," +   // objViews,objViewRootImpl,objContextImpl,objActivity,objAssets,
                            "%d,%d,%d,%d", // objAssetManagers,objLocalBinders,objProxyBinders,objDeathRecipients

                            // views
                            countViews(topView, ViewCountMode.VISIBLE_ONLY),
                            countViews(topView, ViewCountMode.INVISIBLE_ONLY),
                            countViews(topView, ViewCountMode.GONE_ONLY),
                            countViews(topView, ViewCountMode.ALL),
                            countViews(topView, ViewCountMode.SHOWN_ONLY),

                            countInstances(View.class), viewRootImpl, contextImpl, countInstances(Activity.class),
                            countAssets(), countAssetManagers(),
                            android.os.Debug.getBinderLocalObjectCount(), android.os.Debug.getBinderProxyObjectCount(),
                            android.os.Debug.getBinderDeathObjectCount()

                    );
                }
                writer.println();
            } else {
                throw new IllegalStateException("Unexpected PrintMode. Got " + printMode);
            }
        }
    }

    /**
     * Looks up the hidden static AssetManager method on every call; any reflection failure is
     * logged and yields 0, the same fallback countInstances uses.
     */
    public static int countAssets() {
        Object result = null;
        try {
            result = AssetManager.class.getDeclaredMethod("getGlobalAssetCount").invoke(null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // The instanceof test also covers null, so failures and unexpected return types both fall
        // through to 0.
        if (result != null && result instanceof Integer) {
            return (Integer) result;
        }
        return 0;
    }

    /**
     * Same reflective pattern as countAssets, applied to the global asset manager count.
     */
    public static int countAssetManagers() {
        Object result = null;
        try {
            result = AssetManager.class.getDeclaredMethod("getGlobalAssetManagerCount").invoke(null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        if (result != null && result instanceof Integer) {
            return (Integer) result;
        }
        return 0;
    }

    /**
     * Recursively count the views of a given View hierarchy
     * @param view The topmost view in the hierarchy
     * @param viewCountMode Mode of counting
     * @return The number of counted views
     */
    public static int countViews(final View view, final ViewCountMode viewCountMode) {
        // Null yields 0, which also lets the recursion below pass children straight through
        // without its own null check.
        if (view == null) {
            return 0;
        }

        int count = 0;
        // Each case decides only whether this one node counts; children are added separately after
        // the switch.
        switch (viewCountMode) {
            case ALL:
                // ALL counts every node, including the root and every ViewGroup itself, not just
                // leaf views.
                count = 1;
                break;
            case SHOWN_ONLY:
                // isShown also depends on the ancestors' visibility, unlike the visibility cases,
                // which test only this node; a VISIBLE child under a GONE parent counts for
                // VISIBLE_ONLY but not for SHOWN_ONLY.
                count = view.isShown() ? 1 : 0;
                break;
            case VISIBLE_ONLY:
                count = view.getVisibility() == View.VISIBLE ? 1 : 0;
                break;
            case INVISIBLE_ONLY:
                count = view.getVisibility() == View.INVISIBLE ? 1 : 0;
                break;
            case GONE_ONLY:
                count = view.getVisibility() == View.GONE ? 1 : 0;
                break;
            default:
                throw new IllegalArgumentException("Unknown ViewCountMode. Got " + viewCountMode);
        }

        // Children are visited whether or not the parent matched. Example: a visible root group
        // holding one VISIBLE and one GONE child gives ALL 3, VISIBLE_ONLY 2 and GONE_ONLY 1;
        // recursion depth equals the depth of the tree.
        if (view instanceof ViewGroup) {
            final ViewGroup V = (ViewGroup) view;
            for (int i = 0; i < V.getChildCount(); i++) {
                count += countViews(V.getChildAt(i), viewCountMode);
            }
        }

        return count;
    }
}
