package app.kit;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.context.ObservableContext;
import app.data.Result2;
import app.directive.view.DirectiveValueView;
import app.kit2.KitProvider;

/**
 * Abstract Kit Component:<p>
 * - holds a partial implementation for {@link DirectiveValueView} in relation to kits retrieval.<br>
 * - handles ordinary/custom kits.
 * */
public abstract class KitRegistry<T> implements DirectiveValueView<T> {

    /**
     * Provider of further kits, may be null.
     */
    public final KitProvider kitProvider;

    /**
     * Map of custom kits, those Kits are tied to the lifespan of the component.
     */
    public final Map<Class<? extends ObservableContext>, ObservableContext> customKits = new HashMap<>();

    /**
     * Map of kits that need to be registered later.
     */
    public final Map<Class<? extends ObservableContext>, ObservableContext> pendingKits = new LinkedHashMap<>();

    public KitRegistry(KitProvider kitProvider) {
        this.kitProvider = kitProvider;
    }

    public KitRegistry() {
        this.kitProvider = null;
    }

    /**
     * Adds a kit. It is handed to {@link #registerCustomKit(Class, ObservableContext)} and kept
     * pending if that does not take it.
     *
     * @param kitInterface {@link ObservableContext} interface from Kit related package.
     * @param kit          {@link ObservableContext} from Kit related package.
     * @see KitRegistry#registerKit(Class, ObservableContext, boolean)
     */
    @Override
    public <T extends ObservableContext> void addKit(Class<? extends T> kitInterface, T kit) {
        // Never registers synchronously, so subclasses decide through registerCustomKit, and a kit
        // they do not take stays pending.
        registerKit(kitInterface, kit, false);
    }

    /**
     * Looks for the requested {@link ObservableContext} among the custom kits, falling back to the
     * kits of the {@link KitProvider}.
     *
     * @param kitInterface {@link ObservableContext} interface from Kit related package.
     * @return an {@link Result2} of type given. Either a Result2 from the custom kits, if present, or
     * from the KitProvider.
     * @see #lookup(Class, Map)
     */
    @Override
    public <T extends ObservableContext> Result2<T> getKitAsync(Class<T> kitInterface) {
        // Custom kits win over the provider's kits for the same interface. With no provider, the
        // fallback lookup runs against an empty map and fails.
        Result2<T> result = lookup(kitInterface, customKits);
        Map<Class<? extends ObservableContext>, ObservableContext> kits = kitProvider != null ? kitProvider.getKits() : Collections.emptyMap();
        return result.isPresent() ? result : lookup(kitInterface, kits);
    }

    /**
     * Looks for the requested {@link ObservableContext} synchronously.
     *
     * @param kitInterface {@link ObservableContext} interface from Kit related package.
     * @return the ObservableContext typed stored in the appropriate position.
     * @see #lookup(Class, Map)
     * */
    @Override
    public <T extends ObservableContext> T getKit(Class<T> kitInterface) {
        return getKitAsync(kitInterface).get();
    }

    /**
     * Shuts down and clears the custom kits.
     * */
    @Override
    public void execute() {
        // Only custom kits are shut down; pending kits are kept and survive this call.
        for (ObservableContext customKit : customKits.values()) {
            customKit.shutdown();
        }
        customKits.clear();
    }

    /**
     * Handles registration of kits: either directly in the custom kits if the flag is set or via
     * registerCustomKit.<br/>
     * If registerCustomKit does not take the kit, it is put in the pending kits.
     *
     * @param kitInterface    {@link ObservableContext} interface from Kit related package.
     * @param kit             {@link ObservableContext} from Custom Kit related package.
     * @param isSynchronous shortcut for directly putting a custom Kit in the hashMap instead of
     *                        using {@link #registerCustomKit(Class, ObservableContext)}
     * @throws UnsupportedOperationException if a kit for the interface is already present
     */
    public <T extends ObservableContext> void registerKit(Class<? extends T> kitInterface, T kit, boolean isSynchronous) {
        // The duplicate check covers custom kits only. A second pending registration for the same
        // interface silently overwrites the first one.
        if (customKits.containsKey(kitInterface)) {
            throw new UnsupportedOperationException("Replacing kits is not supported: " + kitInterface.getSimpleName());
        }
        if (isSynchronous) {
            customKits.put(kitInterface, kit);
            return;
        }
        if (!registerCustomKit(kitInterface, kit)) {
            pendingKits.put(kitInterface, kit);
        }
    }

    /**
     * Get the map of local kits (custom and pending) for this component.
     *
     * @return Map of local kits
     */
    @Override
    public Map<Class<? extends ObservableContext>, ObservableContext> getKits() {
        final Map<Class<? extends ObservableContext>, ObservableContext> kits = new HashMap<>();
        // Custom kits are added last, so they override pending entries for the same interface in
        // the returned view.
        kits.putAll(pendingKits);
        kits.putAll(customKits);
        return Collections.unmodifiableMap(kits);
    }

    /**
     * Registers the pending kits again and clears the pending kits.
     * */
    public void flushPendingKits() {
        // Each entry is retried through registerKit. One that is still refused is put back into
        // pendingKits while it is being iterated, and then cleared. So flush only once
        // registerCustomKit accepts.
        for (Map.Entry<Class<? extends ObservableContext>, ObservableContext> kit : pendingKits.entrySet()) {
            registerKit(kit.getKey(), kit.getValue(), false);
        }
        pendingKits.clear();
    }

    @SuppressWarnings("unchecked")
    public final <T extends ObservableContext> Result2<T> lookup(Class<T> kitInterface, Map<Class<? extends ObservableContext>, ObservableContext> kits) {
        // The cast is unchecked and relies on each map key having been registered with a kit of
        // its type.
        return !kits.containsKey(kitInterface) ?
                Result2.failure(new KitProvider.KitNotFoundException(kitInterface)) :
                Result2.success((T) kits.get(kitInterface));
    }

    /**
     * Registers a kit in an implementation specific way.
     *
     * @return true if the kit was registered
     */
    public abstract <T extends ObservableContext> boolean registerCustomKit(Class<? extends T> kitInterface, T kit);
}
