/*
 * Keeps screen-host extensions grouped by class, runs lifecycle calls on each registered one, and
 * tells change listeners when the registered set changes. Extensions passed to put before the app
 * context arrives are queued per class. setDirectiveListener stores the context once, drains that
 * queue through put, and notifies the listeners. After that, put registers and detaches an
 * extension at once, while remove and setAll attach each extension before taking it out of the
 * registry.
 */
package app.kit;

import android.content.Context;
import android.os.Bundle;

import app.context.AppContext;
import app.context.ScreenHost;
import app.directive.view.DirectiveActivityView;
import app.kit2.KitListeners;
import app.model.ExtensionRegistry;
import app.util.Preconditions;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExtensionContextComponent implements DirectiveActivityView {
    /**
     * Null until setDirectiveListener runs, and that null state decides whether put registers an
     * extension or queues it.
     */
    public AppContext appContext;
    /**
     * Adding the same listener twice keeps one entry, so it is notified once per change.
     */
    public final Set<KitListeners.KitListener> listeners = new HashSet<>();
    /**
     * Insertion order is kept, so queued extensions are registered class by class in the order
     * each class's first put arrived.
     */
    public final Map<Class<? extends ScreenHost>, List<ScreenHost>> pendingExtensions = new LinkedHashMap<>();
    public final ExtensionRegistry<ScreenHost> extensions = new ExtensionRegistry<>();

    @Override
    public void initialize(Context context, Bundle bundle) {
        for (ScreenHost obj : getExtensionList()) {
            obj.initialize(context, bundle);
        }
    }

    @Override
    public void removeListener(KitListeners.KitListener kitListener) {
        // Set.remove returns false for a listener that was never added or is already gone, and
        // that case throws instead of passing silently.
        if (!this.listeners.remove(kitListener)) {
            throw new IllegalArgumentException("Removing unregistered listener");
        }
    }

    @Override
    public <T extends ScreenHost> Collection<T> getAll(Class<T> cls) {
        // The registry result is cast to the caller's element type without checking each element.
        return (Collection<T>) this.extensions.getExtensions(cls);
    }

    @Override
    public void execute() {
        for (ScreenHost obj : getExtensionList()) {
            // Passes the current app context, which is still null if setDirectiveListener has not
            // run yet.
            obj.attach(this.appContext);
        }
    }

    @Override
    public void clearDirectives() {
        for (ScreenHost obj : getExtensionList()) {
            obj.onStop();
        }
    }

    @Override
    public void onStart() {
        for (ScreenHost obj : getExtensionList()) {
            obj.onStart();
        }
    }

    @Override
    public void onDestroy() {
        for (ScreenHost obj : getExtensionList()) {
            obj.onDestroy();
        }
    }

    public final List<ScreenHost> getExtensionList() {
        Collection<Set<ScreenHost>> values = this.extensions.extensionsByClass.values();
        // Kotlin's flatten copies every per-class set into a new list, so the lifecycle loops walk
        // a snapshot rather than the live sets.
        return kotlin.collections.CollectionsKt.flatten(values);
    }

    @Override
    public void setDirectiveListener(AppContext appCtx) {
        // Only the first call is accepted; any later call reaches the IllegalStateException below.
        if (this.appContext == null) {
            this.appContext = appCtx;
            for (Map.Entry<Class<? extends ScreenHost>, List<ScreenHost>> pendingExt : this.pendingExtensions.entrySet()) {
                Class<? extends ScreenHost> cls = pendingExt.getKey();
                for (ScreenHost extension : pendingExt.getValue()) {
                    // appContext is already set here, so put registers each extension and notifies
                    // listeners itself. With two queued extensions, listeners get two onChanged
                    // calls here and a third after the loop.
                    put(cls, extension);
                }
            }
            this.pendingExtensions.clear();
            notifyListeners();
            return;
        }
        throw new IllegalStateException("SigExtAppContextComponent already initialized!");
    }

    @Override
    public void setAll(Class<? extends ScreenHost> cls, List<? extends ScreenHost> list) {
        // Every listed extension is unregistered. If one unregister throws, the earlier ones stay
        // removed and no listener is notified.
        for (ScreenHost extension : list) {
            unregisterExtension(cls, extension);
        }
        notifyListeners();
    }

    @Override
    public void put(Class<? extends ScreenHost> cls, ScreenHost extension) {
        if (this.appContext != null) {
            this.extensions.register(cls, extension);
            // Registration comes first, so the extension is already in the registry when detach
            // runs.
            extension.detach(this.appContext);
            notifyListeners();
            return;
        }
        // Extensions added before the app context is set are registered later
        List<ScreenHost> list = this.pendingExtensions.get(cls);
        // A queued extension triggers no notification; listeners hear about it only when
        // setDirectiveListener drains the queue.
        if (list != null) {
            list.add(extension);
        } else {
            this.pendingExtensions.put(cls, kotlin.collections.CollectionsKt.mutableListOf(new ScreenHost[]{extension}));
        }
    }

    @Override
    public void remove(Class<? extends ScreenHost> cls, ScreenHost extension) {
        unregisterExtension(cls, extension);
        notifyListeners();
    }

    public final void unregisterExtension(Class<? extends ScreenHost> cls, ScreenHost extension) {
        // attach runs before the registry check, so an extension that turns out to be unregistered
        // has still been attached when the exception is thrown.
        extension.attach(this.appContext);
        ExtensionRegistry<ScreenHost> extensionRegistry = this.extensions;
        Set<ScreenHost> set = extensionRegistry.extensionsByClass.get(cls);
        // An unknown class and an extension missing from its class's set both throw
        // IllegalStateException with the same message.
        if (set == null) {
            throw new IllegalStateException("Attempting to remove unregistered context " + extension);
        } else if (!set.remove(extension)) {
            throw new IllegalStateException(("Attempting to remove unregistered context " + extension).toString());
        }
    }

    public final void notifyListeners() {
        // The live HashSet is iterated, so onChanged must not add or remove listeners, or the
        // iterator throws ConcurrentModificationException.
        for (KitListeners.KitListener kitListener : this.listeners) {
            kitListener.onChanged();
        }
    }

    @Override
    public void addListener(KitListeners.KitListener kitListener) {
        Preconditions.requireNonNullWithMessage(kitListener, "listener");
        this.listeners.add(kitListener);
    }
}
