/*
 * Turns incoming intents into launch events and follow-up actions. dispatch marks an intent as
 * handled and then calls parseAndNotify. parseAndNotify chooses the first parser in list order
 * whose canParse accepts the intent, parses it and passes the event to every listener. If the
 * result has a URI, it resolves an action, attaches the outcome and the error handler, and posts
 * the action to the main thread. Exceptions raised during dispatch go to the error handler.
 * isAllowed uses the same first-match scan to tell whether any parser would take an intent.
 */
package app.intent.routing;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.action2.ActionHost;
import app.context.AppContext;
import app.intent.error.ErrorHandler;
import app.intent.error.IntentErrorHandler;
import app.intent.handlers.ContactParser;
import app.intent.handlers.LaunchParser;
import app.intent.handlers.OnboardingReminderHandler;
import app.intent.handlers.SharedTextHandler;
import app.intent.handlers.ShopLinkHandler;
import app.intent.handlers.ShortcutParser;
import app.intent.keys.IntentActionKeys;
import app.intent.parse.ParseResult;
import app.launch.AppLaunchEvent;
import app.launch.Callback2;
import app.launch.LaunchEventListener;
import app.parse.ClosestQueryException;
import app.parse.DataParser;
import app.parse.ParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Routes intents to the first matching parser, forwards the resulting launch event to all
 * registered listeners and runs the action that the parser gives for the intent.
 */
public final class IntentRouter implements Callback2 {

    /**
     * A fixed-size list in priority order: an earlier parser hides later ones for any intent that
     * both accept.
     */
    public final List<DataParser> parsers;
    /**
     * Because this is a set, a listener added twice is notified once, and the order of
     * notification is unspecified.
     */
    public final HashSet<LaunchEventListener> listeners;
    /**
     * Gets every exception thrown during dispatch and is also handed to each posted action.
     */
    public ErrorHandler errorHandler;
    public final AppContext appContext;

    public IntentRouter(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
        // The launcher parser accepts any MAIN or action-less intent, so it comes last.
        this.parsers = kotlin.collections.ArraysKt.asList(new DataParser[]{new OnboardingReminderHandler(appContext),
                new ShortcutParser(), new ShopLinkHandler(), new ContactParser(appContext), new SharedTextHandler(),
                new LaunchParser()});
        this.listeners = new HashSet<>();
        this.errorHandler = new IntentErrorHandler(appContext);
    }


    @Override
    public void addListener(LaunchEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.add(listener);
    }

    @Override
    public boolean isAllowed(Object input) {
        Intent intent = (Intent) input;
        Intrinsics.checkNotNullParameter(intent, "input");
        Iterable handlers = this.parsers;
        boolean any;
        // With an empty list the result is false; otherwise the scan stops at the first parser
        // that accepts the intent.
        if (((handlers instanceof Collection) && ((Collection) handlers).isEmpty())) {
            any = false;
        } else {
            any = false;
            for (Object handler : handlers) {
                if (((DataParser) handler).canParse(intent)) {
                    any = true;
                    break;
                }
            }
        }
        return any;
    }

    @Override
    public void removeListener(LaunchEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.remove(listener);
    }

    @Override
    public void dispatch(Object input) {
        Intent intent = (Intent) input;
        Intrinsics.checkNotNullParameter(intent, "input");
        try {
            // The flag is set before parsing starts, so if this same Intent is delivered again it
            // is skipped, even when the first parse threw.
            if (!intent.getBooleanExtra("alreadyHandled", false)) {
                Intrinsics.checkNotNullExpressionValue(intent.putExtra("alreadyHandled", true), "putExtra(KEY_ALREADY_HANDLED, true)");
                this.parseAndNotify(intent);
            }
        } catch (Exception e) {
            // Catches the ParseException for an intent no parser accepts and the
            // IllegalArgumentException for a result with no target; nothing reaches the caller.
            this.errorHandler.onError(e);
        }
    }

    public final void parseAndNotify(Intent intent) throws ParseException, ClosestQueryException {
        Iterable handlers = this.parsers;
        Object candidate;
        Iterator handlerIterator = handlers.iterator();

        // Stops at the first accepting parser; when the iterator runs out, candidate is set to
        // null.
        do {
            if (handlerIterator.hasNext()) {
                candidate = handlerIterator.next();
                if (!((DataParser) candidate).canParse(intent))
                    continue;
                break;
            }
            candidate = null;
            break;
        } while (true);

        DataParser parser = (DataParser) candidate;


        // Reached only when no parser accepted the intent.
        if (parser == null) {
            String message = "Could not find parser to parse input " + intent;
            throw new ParseException(message);
        }

        ParseResult result = parser.parse(intent);
        AppLaunchEvent event = result.getTarget();
        // A parser that accepted the intent but gave no event is treated as an error, so no
        // listener is notified and no action runs.
        if (event == null) {
            String message = parser.getClass().getSimpleName() + " is not handled properly.";
            throw new IllegalArgumentException(message.toString());
        }
        // Listeners run synchronously on the calling thread, before any action is posted.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            LaunchEventListener element = (LaunchEventListener) iterator.next();
            element.onLaunch(event);
        }
        // The parser's action (search, pin, route, screen) runs on the main thread with the parsed
        // data and this router's error handler.
        Uri uri = result.getUri();
        // Without a URI, notifying the listeners is the only effect.
        if (uri != null) {
            ActionHost action = appContext.resolveItem(uri);
            // The outcome is attached only when present, while the error handler is always
            // attached.
            if (result.getOutcome() != null) {
                action.setValue(IntentActionKeys.PARSED_DATA, result.getOutcome());
            }
            action.setValue(IntentActionKeys.ERROR_HANDLER, errorHandler);
            // Posting defers the work, so parseAndNotify returns before the action runs, and
            // exceptions from the action never reach the catch in dispatch.
            new Handler(Looper.getMainLooper()).post(new StartTask(action));
        }
    }
}
