/*
 * Gathers memory statistics for the app's own process and the WelneNix service process and writes
 * them to a PrintWriter, either as an aligned table or as CSV. dumpOnDemandStats and dumpAutoStats
 * pick the format and hand the application context to dumpStats. dumpStats asks ActivityManager
 * for running processes, keeps those whose name equals one of the two package names, and wraps
 * each one in a MemoryInfoWrapper. Heap sizes are filled only for the calling process, from Debug
 * and Runtime; per-process PSS and dirty figures come afterwards from one getProcessMemoryInfo
 * call. Each wrapper is then printed by prettyPrint or csvPrint, whose column order follows the
 * wrapper's formatting arrays.
 */
package com.obsatro.welnenix.navcl.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Utility methods to log memory statistics.
 * <p>
 * Analyzes the the memory use of the Android app and related WelneNix services.
 * <p>
 * For each, the following is logged:
 * <ul>
 * <li>Application name,</li>
 * <li>Process id (PID),</li>
 * <li>Proportional Set Size memory (PSS),</li>
 * <li>Private dirty memory,</li>
 * <li>Shared dirty memory,</li>
 * <li>Size and allocted size of the Java heap, and</li>
 * <li>Size and allocted size of the native heap.</li>
 * </ul>
 */
public final class ResourceStatsUtils {

    /**
     * Tag for the memory stats output.
     */
    public static final String DUMP_TAG = "RESOURCE_STATS";

    /**
     * Enumeration for printing CSV output instead of pretty format.
     */
    public enum PrintMode {
        /**
         * PRETTY is chosen by dumpOnDemandStats and CSV by dumpAutoStats; dumpStats rejects any
         * other value, including null.
         */
        PRETTY, CSV
    };

    /** Cached reflected method, looked up once. */
    private static Method sCountInstancesOfClass;

    /** Comma separater for CSV format logging of memory. */
    private static final String COMMA = ",";

    /** Package name of WelneNix service. */
    private static final String WELNENIX_PACKAGE_NAME = "com.obsatro.welnenix";


    // Init static fields
    static {
        // Looked up once when the class loads; if Debug has no such method, the stack trace is
        // printed and the field stays null.
        try {
            sCountInstancesOfClass = Debug.class.getDeclaredMethod("countInstancesOfClass", Class.class);
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Private constructor
     */
    private ResourceStatsUtils() {
        // Throwing here means that even a reflective constructor call cannot produce an instance.
        throw new AssertionError();
    }

    /**
     * Convenience methods to format MemoryInfoWrapper data
     */
    public static class MemoryInfoWrapper {
        /**
         * Null until dumpStats assigns it in its second loop, so the getters below must not run
         * before that.
         */
        public Debug.MemoryInfo memoryInfo;
        /**
         * The heap fields hold KiB and are set only for the calling app's process; for the
         * WelneNix process they stay 0.
         */
        public long nativeHeapSize;
        public long nativeHeapAllocatedSize;
        public long nativeHeapFreeSize;
        public long dalvikHeapTotalMemory;
        public long dalvikHeapAllocSize;
        public long dalvikHeapFreeMemory;
        public String name;
        public int pid;

        private MemoryInfoWrapper() {
        }

        public long getTotalPss() {
            // Adds the three PSS categories; for example, native 1000 + dalvik 2000 + other 500
            // gives 3500.
            return memoryInfo.nativePss + memoryInfo.dalvikPss + memoryInfo.otherPss;
        }

        public long getTotalPrivateDirty() {
            return memoryInfo.nativePrivateDirty + memoryInfo.dalvikPrivateDirty + memoryInfo.otherPrivateDirty;
        }

        public long getTotalSharedDirty() {
            return memoryInfo.nativeSharedDirty + memoryInfo.dalvikSharedDirty + memoryInfo.otherSharedDirty;
        }

        public long getTotalHeapSize() {
            // Sums the native and Dalvik heaps; for the WelneNix process both parts are 0, so the
            // result is 0.
            return nativeHeapSize + dalvikHeapTotalMemory;
        }

        public long getTotalHeapAllocatedSize() {
            return nativeHeapAllocatedSize + dalvikHeapAllocSize;
        }

        public long getTotalHeapFreeSize() {
            return nativeHeapFreeSize + dalvikHeapFreeMemory;
        }

        public Object[] getTotalsForFormatting() {
            // The order is PSS, private dirty, shared dirty, heap size, heap alloc and heap free,
            // matching the six columns printed by both formatters; the native and Dalvik arrays
            // below use the same order.
            return new Object[] {
                getTotalPss(),
                getTotalPrivateDirty(),
                getTotalSharedDirty(),
                getTotalHeapSize(),
                getTotalHeapAllocatedSize(),
                getTotalHeapFreeSize()};
        }

        public Object[] getNativeHeapDataForFormatting() {
            return new Object[] {
                memoryInfo.nativePss,
                memoryInfo.nativePrivateDirty,
                memoryInfo.nativeSharedDirty,
                nativeHeapSize,
                nativeHeapAllocatedSize,
                nativeHeapFreeSize};
        }

        public Object[] getDalvikHeapDataForFormatting() {
            return new Object[] {
                memoryInfo.dalvikPss,
                memoryInfo.dalvikPrivateDirty,
                memoryInfo.dalvikSharedDirty,
                dalvikHeapTotalMemory,
                dalvikHeapAllocSize,
                dalvikHeapFreeMemory};
        }

        public Object[] getOtherDataForFormatting() {
            // Has only three entries because no heap sizes are kept for the other category; the
            // format strings that print it use three %d specifiers to match.
            return new Object[] {
                memoryInfo.otherPss,
                memoryInfo.otherPrivateDirty,
                memoryInfo.otherSharedDirty};
        }
    }

    /**
     * Prints memory stats in a csv format
     *
     * @param stats the runtime stats
     */
    private static void csvPrint(final MemoryInfoWrapper stats, final String prefix, final PrintWriter writer) {
        // Each call prints a header row followed by one data row, so every process gets its own
        // header; the prefix starts both rows.
        writer.print(prefix);
        writer.print(" pid");
        writer.print(COMMA);
        writer.print("name");
        writer.print(COMMA);
        writer.print("nativePSS");
        writer.print(COMMA);
        writer.print("nativePrivateDirty");
        writer.print(COMMA);
        writer.print("nativeSharedDirty");
        writer.print(COMMA);
        writer.print("nativeHeapSize");
        writer.print(COMMA);
        writer.print("nativeHeapAlloc");
        writer.print(COMMA);
        writer.print("nativeHeapFree");
        writer.print(COMMA);

        writer.print("dalvikPSS");
        writer.print(COMMA);
        writer.print("dalvikPrivateDirty");
        writer.print(COMMA);
        writer.print("dalvikSharedDirty");
        writer.print(COMMA);
        writer.print("dalvikHeapSize");
        writer.print(COMMA);
        writer.print("dalvikHeapAlloc");
        writer.print(COMMA);
        writer.print("dalvikHeapFree");
        writer.print(COMMA);

        writer.print("otherPSS");
        writer.print(COMMA);
        writer.print("otherPrivateDirty");
        writer.print(COMMA);
        writer.print("otherSharedDirty");
        writer.print(COMMA);

        writer.print("totalPSS");
        writer.print(COMMA);
        writer.print("totalPrivateDirty");
        writer.print(COMMA);
        writer.print("totalSharedDirty");
        writer.print(COMMA);
        writer.print("totalHeapSize");
        writer.print(COMMA);
        writer.print("totalHeapAlloc");
        writer.print(COMMA);
        writer.print("totalHeapFree");
        writer.println();

        // The data row gives pid and name, then the native, Dalvik, other and totals groups: 2 + 6
        // + 6 + 3 + 6 = 23 fields, the same count as the header.
        writer.print(prefix);
        writer.print(stats.pid);
        writer.print(COMMA);
        writer.print(stats.name);
        writer.print(COMMA);

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is; the comma between
        // groups is printed separately because each format string ends without one.
        writer.printf(Locale.ENGLISH, "%d,%d,%d,%d,%d,%d", stats.getNativeHeapDataForFormatting());
        writer.print(COMMA);

        writer.printf(Locale.ENGLISH, "%d,%d,%d,%d,%d,%d", stats.getDalvikHeapDataForFormatting());
        writer.print(COMMA);

        writer.printf(Locale.ENGLISH, "%d,%d,%d", stats.getOtherDataForFormatting());
        writer.print(COMMA);

        writer.printf(Locale.ENGLISH, "%d,%d,%d,%d,%d,%d", stats.getTotalsForFormatting());

        writer.println();
    }

    /**
     * Dumps memory stats based on context
     *
     * @param context the current context
     */
    public static void dumpAutoStats(final Context context, final String prefix, final PrintWriter writer) {
        // A null context writes nothing; otherwise the application context is passed on, so the
        // package name and the system service come from the app.
        if (context != null) {
            dumpResourceStatsCsv(context.getApplicationContext(), prefix, writer);
        }
    }

    /**
     * Dumps memory stats based on context
     *
     * @param context the current context
     */
    public static void dumpOnDemandStats(final Context context, final String prefix, final PrintWriter writer) {
        if (context != null) {
            dumpResourceStatsPretty(context.getApplicationContext(), prefix, writer);
        }
    }

    /**
     * Dumps memory stats in a cvs compatible format
     */
    private static void dumpResourceStatsCsv(final Context context, final String prefix, final PrintWriter writer) {
        dumpStats(context, prefix, writer, PrintMode.CSV);
    }

    /**
     * Dumps memory stats in a human friendly format
     */
    private static void dumpResourceStatsPretty(final Context context, final String prefix, final PrintWriter writer) {
        dumpStats(context, prefix, writer, PrintMode.PRETTY);
    }

    /**
     * Dumps memory stats
     *
     * @param context the current context
     */
    private static void dumpStats(final Context context, final String prefix, final PrintWriter writer,
        PrintMode printMode) {
        // Avoid using System.in/out/err.
        // Do not work properly for shell commands.
        // PrintWriters should be used instead.

        // Fetch running apps and list size
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, which is handled just below by writing a single
        // message line instead of stats.
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();

        if (processInfos == null) {
            writer.print(prefix);
            writer.println("No running processes");
            return;
        }

        // Filter us and welnenix processes
        List<MemoryInfoWrapper> wrappedMemoryInfos = new ArrayList<MemoryInfoWrapper>();

        // Process names are compared exactly, so only processes named exactly as the app's package
        // or the WelneNix package are kept; null entries are skipped.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo != null
                && (processInfo.processName.equals(context.getPackageName())
                    || processInfo.processName.equals(WELNENIX_PACKAGE_NAME))) {
                // Build list
                MemoryInfoWrapper wrapper = new MemoryInfoWrapper();
                wrapper.name = processInfo.processName;
                wrapper.pid = processInfo.pid;

                // We're only interested in native heap and dalvik heap sizes for our process
                if (wrapper.name.equals(context.getPackageName())) {

                    // Debug and Runtime report on the calling process only, hence the name check
                    // above; byte counts are divided by 1024 to give KiB.
                    wrapper.nativeHeapSize = Debug.getNativeHeapSize() / 1024;
                    wrapper.nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize() / 1024;
                    wrapper.nativeHeapFreeSize = Debug.getNativeHeapFreeSize() / 1024;

                    Runtime runtime = Runtime.getRuntime();

                    wrapper.dalvikHeapTotalMemory = runtime.totalMemory() / 1024;
                    wrapper.dalvikHeapFreeMemory = runtime.freeMemory() / 1024;
                    // The allocated size is derived after rounding: a total of 8388608 bytes gives
                    // 8192, a free size of 2097152 gives 2048, so alloc is 8192 - 2048 = 6144.
                    wrapper.dalvikHeapAllocSize = wrapper.dalvikHeapTotalMemory - wrapper.dalvikHeapFreeMemory;
                }

                wrappedMemoryInfos.add(wrapper);
            }
        }

        // Copy PIDs to variables for use with getProcessMemoryInfoMethod
        int numPids = wrappedMemoryInfos.size();
        // The PIDs keep the list order, so memoryInfoArr[i] from getProcessMemoryInfo belongs to
        // wrappedMemoryInfos.get(i).
        int[] pidsOfOurProcesses = new int[numPids];

        for (int i = 0; i < numPids; i++) {
            pidsOfOurProcesses[i] = wrappedMemoryInfos.get(i).pid;
        }

        // Actually get the required data
        Debug.MemoryInfo[] memoryInfoArr = manager.getProcessMemoryInfo(pidsOfOurProcesses);

        // A null result, or a length that differs from the PID count, would break that index
        // pairing, so the dump stops with an AssertionError.
        if (memoryInfoArr == null || memoryInfoArr.length != wrappedMemoryInfos.size()) {
            throw new AssertionError("Unmatched sizes");
        }

        // Copy all the heap values to the right wrapper
        for (int i = 0; i < memoryInfoArr.length; i++) {
            MemoryInfoWrapper wrapper = wrappedMemoryInfos.get(i);

            wrapper.memoryInfo = memoryInfoArr[i];

            // Output is written per process, in list order, as soon as that process's memory info
            // is attached.
            if (PrintMode.PRETTY.equals(printMode)) {
                prettyPrint(wrapper, prefix, writer);
            }
            else if (PrintMode.CSV.equals(printMode)) {
                csvPrint(wrapper, prefix, writer);
            }
            else {
                // Reached only when printMode is null, because both enum values are handled above.
                throw new IllegalStateException("Unexpected PrintMode. Got " + printMode);
            }
        }
    }

    /**
     * Prints an aligned table in which each row starts with a 13-wide label followed by 9-wide
     * number columns; the header rows use 22 = 13 + 9 for their first column so it lines up over
     * the first number column.
     */
    private static void prettyPrint(final MemoryInfoWrapper stats, final String prefix, final PrintWriter writer) {
        writer.print(prefix);
        writer.print("** Memory Info in pid ");
        writer.print(stats.pid);
        writer.print(" [");
        writer.print(stats.name);
        writer.print("]");
        writer.println(" **");
        writer.print(prefix);
        writer.printf(Locale.ENGLISH, "%22s%9s%9s%9s%9s%9s%n", "Pss", "Private", "Shared", "Heap", "Heap", "Heap");
        writer.print(prefix);
        writer.printf(Locale.ENGLISH, "%22s%9s%9s%9s%9s%9s%n", "Total", "Dirty", "Dirty", "Size", "Alloc", "Free");
        writer.print(prefix);
        writer.printf(Locale.ENGLISH, "%22s%9s%9s%9s%9s%9s%n", "------", "------", "------", "------", "------", "------");
        writer.print(prefix);
        writer.printf(Locale.ENGLISH, "%13s", "Native Heap");
        writer.printf(Locale.ENGLISH, "%9d%9d%9d%9d%9d%9d%n", stats.getNativeHeapDataForFormatting());

        writer.print(prefix);
        writer.printf(Locale.ENGLISH, "%13s", "Dalvik Heap");
        writer.printf(Locale.ENGLISH, "%9d%9d%9d%9d%9d%9d%n", stats.getDalvikHeapDataForFormatting());

        writer.print(prefix);
        writer.printf(Locale.ENGLISH, "%13s", "Other");
        // The Other row has only PSS and dirty columns, so the three heap columns stay blank.
        writer.printf(Locale.ENGLISH, "%9d%9d%9d%n", stats.getOtherDataForFormatting());

        writer.print(prefix);
        writer.printf(Locale.ENGLISH, "%13s", "TOTAL");

        writer.printf(Locale.ENGLISH, "%9d%9d%9d%9d%9d%9d%n", stats.getTotalsForFormatting());

        // The blank line separates one process's table from the next.
        writer.println();
    }

}
