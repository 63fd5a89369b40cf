/*
 * Starts the background install of app resources at startup, unless a stored boolean setting
 * suppresses it, in which case the hook continues at once. start posts a reactive chain to the
 * hook's handler that first watches for content updates. Only if that stream is empty does it list
 * the available content and map it to an install request, using the disk-space and network-type
 * steps in requestInstallation. The subscription is kept in disposables so cancel can stop the
 * chain.
 */
package app.content.install;

import app.context.AppContext;
import app.core.model.Content;
import app.core.model.NetworkType;
import app.core.model.VoiceService;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.startup.hooks.BaseHook;
import d.a.a.task.state.TaskAction;


import java.util.EnumSet;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * This hook is executed on a startup. Unless suppressed by a setting, it kicks the
 * installation of the initial application resources in the background.
 */
public final class InitializeBackgroundInstallationHook extends BaseHook.HookBase {
    public final InstallationMonitor installationMonitor;
    /**
     * Source of the content streams and of the storage check used by start and
     * requestInstallation.
     */
    public final VoiceService contentContext;
    public final NavigationHost systemPort;
    /**
     * Holds the suppress flag checked at the top of start.
     */
    public final PreferenceStore settings;
    /**
     * Limits both content queries in start to app resources, so other content types never reach
     * the chain.
     */
    public final EnumSet<Content.ContentType> contentTypes;
    /**
     * Owns the subscription made in start; cancel clears it, which disposes the running chain.
     */
    public final CompositeDisposable disposables;


    /**
     * Constructor.
     *
     * @param appContext provides access to app service context, see {@link AppContext}.
     * @param installationMonitor monitors background installation.
     */
    public InitializeBackgroundInstallationHook(final AppContext appContext, final InstallationMonitor installationMonitor) {
        // Both arguments must be non-null; a null one throws before any field is set.
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(installationMonitor, "installationMonitor");
        this.installationMonitor = installationMonitor;

        final VoiceService kit = appContext.getTheme().getKit(VoiceService.class);
        Intrinsics.checkNotNullExpressionValue(kit, "appContext.kitComponent.\u2026ntentContext::class.java)");
        contentContext = kit;
        final NavigationHost navigationHost = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(navigationHost, "appContext.systemPort");
        systemPort = navigationHost;
        // The named settings store is looked up once here and later read by start.
        final PreferenceStore baseSettings = systemPort.getSettings("com.obsatro.navui.settings");
        Intrinsics.checkNotNullExpressionValue(baseSettings, "systemContext.getSetting\u2026emContext.NAVUI_SETTINGS)");

        settings = baseSettings;
        contentTypes = EnumSet.of(Content.ContentType.APP_RESOURCE);
        disposables = new CompositeDisposable();
    }

    /**
     * Checks the disk space for the given content and resolves the network type to install it on.
     *
     * @param hook the hook that asks for the network type.
     * @param contentToInstall the content to be installed.
     * @return the installation request for the content, or an error if there is not enough space.
     */
    public static final io.reactivex.Single requestInstallation(InitializeBackgroundInstallationHook hook, Content contentToInstall) {
        // filter keeps the storage status only when SpaceAvailablePredicate accepts it; a rejected
        // status leaves the Maybe empty.
        io.reactivex.Maybe<VoiceService.StorageStatus> diskSpace = hook.contentContext.checkStorage(kotlin.collections.CollectionsKt.listOf(contentToInstall)).filter(SpaceAvailablePredicate.INSTANCE);
        NotEnoughSpaceException notEnoughSpace = new NotEnoughSpaceException(contentToInstall);
        // An empty result becomes a NotEnoughSpaceException carrying the content, so whoever
        // handles the error can see which content did not fit.
        io.reactivex.Maybe enoughSpace = diskSpace.switchIfEmpty(new io.reactivex.internal.operators.maybe.MaybeError<>(notEnoughSpace));
        WifiConsentObservableMapper networkTypeResolver = new WifiConsentObservableMapper<>(hook);
        // The network type is resolved only after space is confirmed, and ConsentResultMapper then
        // combines it with the same content; a failed space check skips both steps.
        io.reactivex.Single installRequest = enoughSpace.flatMapSingle(networkTypeResolver).map(new ConsentResultMapper<>(contentToInstall));
        Intrinsics.checkNotNullExpressionValue(installRequest, "contentContext.getDiskSp\u2026ToInstall, networkType) }");
        return installRequest;
    }

    @Override
    public void cancel() {
        // The base cancellation runs first; clearing disposables then disposes the subscription
        // from start, so no later result reaches the hook, and the container stays usable for a
        // new subscription.
        super.cancel();
        disposables.clear();
    }

    @Override
    public void start() {
        // The flag defaults to false, so a missing key means the install runs; when it is true
        // nothing is queried or installed.
        if (settings.getBoolean("com.obsatro.mobile.settings.MOBILE_SUPPRESS_APP_RESOURCE_STARTUP_INSTALLATION", false)) {
            setState(TaskAction.CONTINUE);
        } else {
            handler.post(new Runnable() {

                @Override
                public final void run() {
                    InitializeBackgroundInstallationHook hook = InitializeBackgroundInstallationHook.this;
                    // A value from this update stream means the install path below is never used.
                    io.reactivex.Maybe observeUpdates = hook.contentContext.observeContentsUpdates(hook.contentTypes, true)
                            .flatMap(new InstalledContentFlatMapper<>(hook));
                    // Install path: ContentListToObservable turns the content list into at most
                    // one item, and failures are retried as ThrowableFlowableMapper decides.
                    io.reactivex.Maybe contents = hook.contentContext.observeContents(hook.contentTypes).flatMapSingleElement(ContentListToObservable.INSTANCE)
                            .retryWhen(new ThrowableFlowableMapper<>(hook));
                    IllegalStateException illegalStateException = new IllegalStateException("No content installed and no content available to install");
                    // No element means nothing is installed and nothing can be installed, which is
                    // reported as an IllegalStateException.
                    io.reactivex.Maybe nonEmptyContents = contents.switchIfEmpty(new io.reactivex.internal.operators.maybe.MaybeError<>(illegalStateException));
                    InstallRequestMapper installRequest = new InstallRequestMapper<>(hook);
                    io.reactivex.Single installResult = nonEmptyContents.flatMapSingle(installRequest);
                    Intrinsics.checkNotNullExpressionValue(installResult, "contentContext.getAvaila\u2026lable(contentToInstall) }");
                    // switchIfEmpty subscribes to the install path only when the update stream
                    // completes empty, so contents are not queried otherwise. Errors from either
                    // path go to NotEnoughSpaceErrorHandler, and any error it still emits reaches
                    // the default missing-error handler.
                    Disposable subscription = observeUpdates.switchIfEmpty(installResult).onErrorResumeNext(new NotEnoughSpaceErrorHandler<>(hook))
                            .subscribe(new SessionResultConsumer<>(hook), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                    hook.disposables.add(subscription);
                }
            });
        }
    }

    @Override
    public String getName() {
        return "InitializeBackgroundInstallationHook";
    }

    /**
     * A closed set of outcomes: two stateless singletons and one case that carries data. The
     * marker constructor is what the subclasses call with null.
     */
    public abstract static class InstallOutcome {
        public InstallOutcome() {
        }

        public InstallOutcome(DefaultConstructorMarker marker) {
        }

        /**
         * This class does not override equals, so only the INSTANCE object compares equal to
         * INSTANCE.
         */
        public static final class NothingToDo extends InstallOutcome {
            public static final InstallOutcome.NothingToDo INSTANCE = new InstallOutcome.NothingToDo();

            public NothingToDo() {
                super(null);
            }
        }

        public static final class Finished extends InstallOutcome {
            public static final InstallOutcome.Finished INSTANCE = new InstallOutcome.Finished();

            public Finished() {
                super(null);
            }
        }

        /**
         * Pairs the content with the network type to download it on; both must be non-null.
         */
        public static final class InstallContent extends InstallOutcome {
            public final Content contentToInstall;
            public final NetworkType networkType;

            public InstallContent(Content contentToInstall, NetworkType networkType) {
                super(null);
                Intrinsics.checkNotNullParameter(contentToInstall, "contentToInstall");
                Intrinsics.checkNotNullParameter(networkType, "networkType");
                this.contentToInstall = contentToInstall;
                this.networkType = networkType;
            }

            /**
             * The same instance is equal; otherwise both fields must match by Intrinsics.areEqual.
             */
            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof InstallOutcome.InstallContent) {
                        InstallOutcome.InstallContent installContent = (InstallOutcome.InstallContent) other;
                        if (Intrinsics.areEqual(contentToInstall, installContent.contentToInstall)
                                && Intrinsics.areEqual(networkType, installContent.networkType)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                Content contentToInstall = this.contentToInstall;
                // Combines the two field hashes as content*31 + network, with 0 for a null field;
                // for example, hashes 2 and 5 give 2*31+5 = 67.
                int result = (contentToInstall != null ? contentToInstall.hashCode() : 0) * 31;
                NetworkType networkType = this.networkType;
                return result + (networkType != null ? networkType.hashCode() : 0);
            }

            @Override
            public String toString() {
                return new StringBuilder().append("InstallContent(contentToInstall=").append(contentToInstall)
                        .append(", networkType=").append(networkType).append(")").toString();
            }
        }
    }

    /**
     * Thrown when the storage check rejects the content; it has no message, so the carried content
     * is its only detail.
     */
    public static final class NotEnoughSpaceException extends Exception {
        public final Content contentToInstall;

        public NotEnoughSpaceException(Content contentToInstall) {
            super();
            Intrinsics.checkNotNullParameter(contentToInstall, "contentToInstall");
            this.contentToInstall = contentToInstall;
        }
    }

}
