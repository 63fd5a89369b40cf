/*
 * FinalizeBackgroundInstallationHook posts this Runnable from start. It cancels the monitored
 * install task and then reads the monitor state. When the state is NOT_STARTED, the startup chain
 * continues at once. Otherwise it opens the preparing-for-maps screen with the session id, a
 * status and a messenger back to the hook.
 */
package app.content.install;

import android.os.Bundle;
import android.os.Messenger;

import com.obsatro.navui.appkit.PreparingAppForMapsScreen;

import app.core.model.VoiceService;
import app.reporting.ScreenHost;
import app.util.BundleHolder;
import d.a.a.task.state.TaskAction;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenLauncher implements Runnable {
    public final FinalizeBackgroundInstallationHook hook;

    public ScreenLauncher(FinalizeBackgroundInstallationHook hook) {
        this.hook = hook;
    }

    @Override
    public final void run() {
        FinalizeBackgroundInstallationHook hook = this.hook;
        InstallationMonitor installationMonitor = hook.monitor;
        VoiceService voiceService = hook.contentContext;
        Objects.requireNonNull(installationMonitor);
        Intrinsics.checkNotNullParameter(voiceService, "contentContext");
        // Cancels by the monitor's sessionId, which is -1 if none was recorded and 0 after a
        // terminal callback, and passes the monitor's own callback.
        voiceService.cancelTask(installationMonitor.sessionId, installationMonitor.installCallback);

        InstallationMonitor.InstallState state = hook.monitor.state;
        // NOT_STARTED skips the screen and falls through to CONTINUE at the bottom of run.
        if (state != InstallationMonitor.InstallState.NOT_STARTED) {
            PreparingAppForMapsScreen.PreparationState preparationState = null;
            // Maps by ordinal: 1 IN_PROGRESS, 2 ERROR, 3 SUCCESS. Ordinal 0 is excluded above, so
            // default is reached only if the enum gains members.
            switch (state.ordinal()) {
                case 1:
                    preparationState = PreparingAppForMapsScreen.PreparationState.IN_PROGRESS;
                    break;
                case 2:
                    preparationState = PreparingAppForMapsScreen.PreparationState.ERROR;
                    break;
                case 3:
                    preparationState = PreparingAppForMapsScreen.PreparationState.SUCCESS;
                    break;
                default:
                    throw new IllegalStateException("Screen shouldn't be started for other states");
            }
            ScreenHost screenHost = hook.systemPort.getViewModel(ScreenHost.class);
            String name = PreparingAppForMapsScreen.class.getSimpleName();
            long sessionId = hook.monitor.sessionId;
            // This messenger is the screen's reply channel; the finalize hook's handleMessage
            // continues on a message whose what is 1.
            Messenger messenger = hook.createMessenger();
            Bundle to = new Bundle();
            to.putLong("session-id", sessionId);
            to.putSerializable("session-status", preparationState);
            to.putParcelable("messenger", messenger);
            // The screen is attached by class name with its bundle, and the host is then reset.
            // The hook's state is not changed here, so startup waits for a reply.
            screenHost.attachNavigator(new BundleHolder(name, to, null, null, null));
            screenHost.reset();
            return;
        }
        hook.setState(TaskAction.CONTINUE);
    }
}
