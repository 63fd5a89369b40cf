package com.obsatro.mykonosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import api.response.TokenProvider;
import app.auth.session.ClearCacheTask;
import app.auth.session.ContentLoadTask;
import app.cache.SharedPrefsRouteCache;
import app.content.ContentController;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.lifecycle.LifecycleThread;
import app.request.error.StorageError;
import app.screens2.MapScreen;
import app.startup.hooks.AppIdCheckHookFactory.AppIdCheckHook;
import app.startup.hooks.EnableFederatedAuthorizationHookProvider.EnableFederatedAuthorizationHook;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentStoreTest {
    @After
    public void endLaunch() throws InterruptedException {
        DeviceServices.end();
    }

    /** Starts the app and runs its start-up phase until the post-initialization hook has passed. */
    private static MapScreen startPastPostInitialization() throws InterruptedException {
        DeviceServices.launch();
        final MapScreen app = (MapScreen) ((MykonosApp) RuntimeEnvironment.getApplication()).appKit;
        final LifecycleThread phase = (LifecycleThread) app.navigationController.currentLifecycle;
        final List<String> hooks = new ArrayList<>();
        for (Task hook : phase.hooks) {
            hooks.add(hook.getName());
        }
        final int postInitialization = hooks.indexOf("PostInitializationHook");
        for (int i = 0; i < 300 && hooks.indexOf(phase.currentHookName) <= postInitialization; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // The hook passes once the content store has opened with the device's key.
        assertTrue(phase.currentHookName, hooks.indexOf(phase.currentHookName) > postInitialization);
        return app;
    }

    @Test
    public void startupOpensTheContentStoreAndTheVoiceServiceBecomesReady() throws InterruptedException {
        final MapScreen app = startPastPostInitialization();
        final ContentController content = (ContentController) app.getKitComponent().getKit(VoiceService.class);
        assertTrue(content.isReady());
        // The federated authorization hook that follows the app-id check is set up on it.
        final EnableFederatedAuthorizationHook authorization = new EnableFederatedAuthorizationHook(app);
        authorization.start();
        ShadowLooper.idleMainLooper();
        assertEquals(TaskAction.CONTINUE, authorization.state);
        assertTrue(content.started);
    }

    @Test
    public void appIdKeptInTheContentStoreIsReadBackAndLetsTheAppIdCheckPass() throws InterruptedException {
        final MapScreen app = startPastPostInitialization();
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

    @Test
    public void aCancelledContentLoadEndsItsStreamBeforeItsRequestSeesTheCancel() throws InterruptedException {
        final MapScreen app = startPastPostInitialization();
        final ContentController content = (ContentController) app.getKitComponent().getKit(VoiceService.class);
        final ContentLoadTask load = new ContentLoadTask(EnumSet.of(Content.ContentType.VOICE));
        final boolean[] cancelledWhenEnded = {true};
        load.resultSubject.subscribe(contents -> { }, error -> { }, () -> cancelledWhenEnded[0] = load.isCancelled());
        final long id = content.dataProvider.startSession(load, null);
        // As a disposed voice check does: the session is cancelled by its id.
        assertTrue(content.dataProvider.hasSession(id));
        // The service query reads the task's flag; were it set first, the query's cancelled answer
        // could reach a stream that the completion disposes, with no one left to receive it.
        assertFalse(cancelledWhenEnded[0]);
        assertTrue(load.isCancelled());
    }

    @Test
    public void aCacheClearTellsItsListenerThatItHasFinished() throws InterruptedException {
        final MapScreen app = startPastPostInitialization();
        final ContentController content = (ContentController) app.getKitComponent().getKit(VoiceService.class);
        final boolean[] done = {false};
        content.dataProvider.startSession(new ClearCacheTask(), new VoiceService.Callback2.SimpleCallback<Void, StorageError>() {
            @Override
            public void onDone(Void result) {
                done[0] = true;
            }
        });
        for (int i = 0; i < 100 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done[0]);
    }
}
