/*
 * Holds one Destroyable per registered base type, plus a second map from a ShortcutHost
 * sub-interface to the base type its implementing component was registered under. getComponent
 * translates a ShortcutHost type through that second map before the normal lookup, and every
 * lookup throws IllegalStateException when nothing is registered. Registering an internal
 * component records the mapping only after the component itself is stored, and later plain
 * registrations under that base type must implement the same interface. releaseComponents destroys
 * every stored component but keeps the entries.
 */
package app.screen;

import app.reporting.Destroyable;
import app.ui.shortcut.ShortcutHost;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {

	/**
	 * Keyed by the base type given at registration, not the instance's runtime class; registering
	 * the same base type again replaces the earlier instance.
	 */
	public final Map<Class<? extends Destroyable>, Destroyable> components;
	public final Map<Class<? extends ShortcutHost>, Class<? extends Destroyable>> internalComponentTypes;

	public ComponentRegistry() {
		components = new HashMap<>();
		internalComponentTypes = new HashMap<>();
	}

	@SuppressWarnings("unchecked")
	public <T extends Destroyable> T getComponent(final Class<T> componentClass) {
		// A ShortcutHost type is never a key of components, so it is first mapped to the base type
		// it was registered under; an unmapped one throws.
		if (ShortcutHost.class.isAssignableFrom(componentClass)) {
			Class<? extends Destroyable> componentKey = internalComponentTypes.get(componentClass);
			if (!internalComponentTypes.containsKey(componentClass)) {
				throw new IllegalStateException("InternalSystemComponent for "
						+ componentClass.getSimpleName() + " not available");
			}
			return (T) getRegisteredComponent(componentKey);
		}
		return getRegisteredComponent(componentClass);
	}

	@SuppressWarnings("unchecked")
	public final <T extends Destroyable> T getRegisteredComponent(final Class<T> componentClass) {

		if (!components.containsKey(componentClass)) {
			throw new IllegalStateException("SystemComponent for "
					+ componentClass.getSimpleName() + " not available");
		}
		return (T) components.get(componentClass);
	}

	/**
	 * If this base type was earlier tied to an internal interface, the new component must
	 * implement it, so a replacement cannot drop the interface that getComponent callers cast to.
	 */
	public <T extends Destroyable> void registerComponent(final Class<T> componentBaseType,
	                                                      final T component) {
		final Class<? extends Destroyable> implementingClass = component.getClass();

		for (Map.Entry<Class<? extends ShortcutHost>, Class<? extends Destroyable>> e : internalComponentTypes.entrySet()) {

			Class<? extends Destroyable> baseType = e.getValue();
			Class<? extends ShortcutHost> interf = e.getKey();

			if (baseType == componentBaseType &&
					!interf.isAssignableFrom(implementingClass)) {
				throw new IllegalStateException("This component must implement the internal interface " + interf);
			}
		}
		components.put(componentBaseType, component);
	}

	@SuppressWarnings("unchecked")
	public <T extends Destroyable, IT extends ShortcutHost> void registerInternalComponent(
			final Class<T> componentBaseType,
			final Class<IT> internalComponentBaseType,
			final IT component) {
		// Rejects an internal interface that is the same as or a supertype of the base type; e.g.
		// passing ShortcutHost together with a base type that extends ShortcutHost throws.
		if (internalComponentBaseType.isAssignableFrom(componentBaseType)) {
			throw new IllegalStateException(
					"The internal interface must extend the base component interface");
		}
		// IT and T are unrelated type variables, so the cast goes through Object; at runtime it
		// checks only against Destroyable.
		registerComponent(componentBaseType, (T) (Object) component);
		// Stored after registerComponent, so that call's interface check sees only mappings from
		// earlier registrations.
		internalComponentTypes.put(internalComponentBaseType, componentBaseType);
	}

	/**
	 * Entries stay in both maps, so later lookups still return the destroyed instances.
	 */
	public void releaseComponents() {
		for (Destroyable component: components.values()) {
			component.destroy();
		}
	}
}
