package com.obsatro.mykonosapp;

import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.context.AppContext;
import app.lifecycle.LifecycleManager;
import app.mapinfo.DelegatingMapService;
import app.screens2.MapScreen;
import app.task.listener.TaskControl;
import app.tasks.TaskContext;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What a device gives the app before its first activity starts and Robolectric does not.
 */
public final class DeviceServices {
    private DeviceServices() {
    }

    /** Installs the device's services and starts the launcher activity, set up and resumed. */
    public static MykonosAppScreenActivity launch() {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        install();
        return Robolectric.buildActivity(MykonosAppScreenActivity.class, launch).setup().get();
    }

    /**
     * Ends what a launch started, as a device ends the app's process after a test: the program
     * releases its running phase, whose thread posts to the main looper, and that thread has ended
     * before Robolectric clears the main looper and tears this test's environment down. Its link to
     * the engine closes as the process's sockets do, so no answer or loss of it reaches the next
     * test's main looper.
     */
    public static void end() throws InterruptedException {
        final AppContext profile = ((MykonosApp) RuntimeEnvironment.getApplication()).appKit;
        if (profile instanceof MapScreen) {
            final LifecycleManager lifecycle = ((MapScreen) profile).navigationController;
            lifecycle.execute();
            if (lifecycle.currentLifecycle instanceof Thread) {
                ((Thread) lifecycle.currentLifecycle).join();
            }
            final TaskControl link = ((TaskContext) ((DelegatingMapService) profile.getTaskKit()).base).taskInterface;
            if (link != null) {
                link.shutdown();
                link.stop();
            }
        }
    }

    /**
     * The GL thread's part, which Robolectric does not run: once the map's GL surface shows (the
     * screen's view may be laid out a few frames after the screen starts), the renderer of each GL
     * surface shown learns that its surface is there, and its size.
     */
    public static void surfaces(final View view) throws InterruptedException {
        for (int i = 0; i < 300 && !surface(view); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static boolean surface(final View view) {
        if (view instanceof GLSurfaceView && view.isShown()) {
            final GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
            return true;
        }
        boolean found = false;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= surface(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /**
     * The device's GPS gives the fix, and again each second as a receiver does, until the app has
     * taken it: the app's positioning listens only once its engine has started, and a fix before
     * that reaches no one.
     */
    public static void fix(final Location fix, final BooleanSupplier taken) throws InterruptedException {
        final LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 30 && (i == 0 || !taken.getAsBoolean()); i++) {
            fix.setTime(System.currentTimeMillis());
            Shadows.shadowOf(locations).simulateLocation(fix);
            for (int j = 0; j < 10 && !taken.getAsBoolean(); j++) {
                idle(100);
                Thread.sleep(100);
            }
        }
    }

    /**
     * The main looper's tasks due within the next milliseconds, as ShadowLooper.idleMainLooper runs
     * them, but a bounded number: a runnable that reposts itself with no delay until its end time
     * (the popup's nudge) would hold the looper at one time for ever.
     */
    static void idle(final long millis) {
        final ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        final long until = SystemClock.uptimeMillis() + millis;
        for (int i = 0; i < 500 && !main.getNextScheduledTaskTime().isZero() && main.getNextScheduledTaskTime().toMillis() <= until; i++) {
            main.runOneTask();
        }
        if (SystemClock.uptimeMillis() < until) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(until - SystemClock.uptimeMillis()));
        }
    }

    public static void install() {
        final Application app = RuntimeEnvironment.getApplication();
        // On a device the manifest's WorkManagerInitializer provider does this; here it is done
        // once per test process, as the instance outlives each test's application.
        if (WorkManagerImpl.getInstance() == null) {
            WorkManager.initialize(app, new Configuration.Builder().build());
        }
        // Robolectric registers no network stats service; the app reads usage from it. A device
        // with no traffic yet answers each summary with no buckets.
        final INetworkStatsSession session = (INetworkStatsSession) Proxy.newProxyInstance(
                INetworkStatsSession.class.getClassLoader(), new Class<?>[] {INetworkStatsSession.class},
                (proxy, method, args) -> method.getReturnType() == NetworkStats.class
                        ? new NetworkStats(SystemClock.elapsedRealtime(), 0) : null);
        final INetworkStatsService stats = (INetworkStatsService) Proxy.newProxyInstance(
                INetworkStatsService.class.getClassLoader(), new Class<?>[] {INetworkStatsService.class},
                (proxy, method, args) -> method.getReturnType() == INetworkStatsSession.class ? session : null);
        Shadows.shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE,
                ReflectionHelpers.callConstructor(NetworkStatsManager.class,
                        ClassParameter.from(Context.class, app),
                        ClassParameter.from(INetworkStatsService.class, stats)));
        // Robolectric hands bindService no binder of its own; the engine service gives its binder.
        final Intent serviceIntent = new Intent(app, MykonosAppService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent, serviceIntent.getComponent(),
                Robolectric.buildService(MykonosAppService.class, serviceIntent).create().get().onBind(serviceIntent));
        // The engine's lifeline service, which the app's service binds, is created and bound with
        // the app's own intent, which carries the engine's configuration.
        System.setProperty("robolectric.bindRealServices", "true");
        // A device's storage is mounted and has free space on the app's data path.
        final File data = new File(app.getFilesDir(), "");
        data.mkdirs();
        ShadowEnvironment.setExternalStorageState(data, Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(data.getPath() + "/", 1 << 20, 1 << 19, 1 << 19);
    }
}
