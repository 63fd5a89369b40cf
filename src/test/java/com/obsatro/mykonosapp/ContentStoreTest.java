package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import api.response.TokenProvider;
import app.cache.SharedPrefsRouteCache;
import app.content.ContentController;
import app.core.model.VoiceService;
import app.screens2.MapScreen;
import app.startup.hooks.AppIdCheckHookFactory.AppIdCheckHook;
import app.startup.hooks.BaseHook.HookBase;
import app.startup.hooks.EnableFederatedAuthorizationHookProvider.EnableFederatedAuthorizationHook;
import app.startup.hooks.PostInitializationHook;
import d.a.a.task.state.TaskAction;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ContentStoreTest {
    /** Starts a hook of the start-up phase and runs the main looper until the hook settles. */
    private static TaskAction run(final HookBase hook) throws InterruptedException {
        hook.start();
        for (int i = 0; i < 100 && hook.state == TaskAction.BLOCK; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return hook.state;
    }

    /** The started app, with its content service subscribed by the start-up phase's own hook. */
    private static MapScreen startWithContent() throws InterruptedException {
        final MapScreen app = (MapScreen) DeviceServices.launch().appContext;
        // The phase waits at the task-kit hook for the engine; the content hooks that follow it
        // run here on the started app.
        assertEquals(TaskAction.CONTINUE, run(new PostInitializationHook(app)));
        return app;
    }

    @Test
    public void contentServiceBecomesReadyForTheStartUpHooks() throws InterruptedException {
        final MapScreen app = startWithContent();
        // The content store opened with the device's key, so the voice service is ready and the
        // federated authorization is set up on it.
        final ContentController content = (ContentController) app.getKitComponent().getKit(VoiceService.class);
        assertTrue(content.isReady());
        assertEquals(TaskAction.CONTINUE, run(new EnableFederatedAuthorizationHook(app)));
        assertTrue(content.started);
    }

    @Test
    public void appIdKeptInTheContentStoreIsReadBackAndLetsTheAppIdCheckPass() throws InterruptedException {
        final MapScreen app = startWithContent();
        final ContentController content = (ContentController) app.getKitComponent().getKit(VoiceService.class);
        final TokenProvider tokens = (TokenProvider) content.dataProvider.contentHandler.contentProvider;
        tokens.tokenStorage.put("app-7", Collections.<String, Object>emptyMap());
        // A new cache holds no copy in memory: it reads the id from the content store's table.
        assertEquals("app-7", new SharedPrefsRouteCache(app.getSystemPort().getContext(),
                content.dataProvider.transport).load());
        // With the id kept, the app-id check passes at once, without asking the server again.
        final AppIdCheckHook check = new AppIdCheckHook(app);
        check.start();
        assertEquals(TaskAction.CONTINUE, check.state);
    }
}
