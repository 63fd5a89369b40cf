/*
 * Connects completed actions to analytics logging. start stores the analytics listener, loads the
 * descriptors and global settings, and registers with the registry; onComplete then maps each
 * action to a name and, through ActionEventHandler and ActionRecorder, logs matching events; stop
 * unregisters and drops the descriptors and settings. The active flag makes a repeated start or
 * stop do nothing, and descriptors and settings are only set between start and stop.
 */
package app.analytics.action;

import com.obsatro.navui.appkit.action.ObservableAction;

import app.action2.ActionHost;
import app.context.AppContext;
import app.data.Mapper;
import app.data.Result2;
import app.event.EventListener;
import app.event.Observer;
import app.event.ValueSource;
import app.settings.NavigationHost;
import app.settings.SettingsStore;
import app.util.DebugFlags;

import java.util.Collection;
import java.util.regex.Pattern;

public final class ActionTracker implements Observer, ObservableAction.Listener {
	/**
	 * Zero-width split point before every uppercase letter except at the start, so ShowRouteAction
	 * splits into Show, Route, Action.
	 */
	public static final Pattern camelCaseBoundary = Pattern.compile("(?<!^)(?=[A-Z])");
	public static final Mapper<ActionDescriptor, String> categoryFunction = CategoryGetter.INSTANCE;
	public static final Mapper<ActionDescriptor, String> labelFunction = LabelGetter.INSTANCE;
	public static final Mapper<ActionDescriptor, String> analyticActionFunction = AnalyticActionGetter.INSTANCE;
	public static final Mapper<ActionHost, Result2<String>> actionNameFunction = ActionNameGetter.INSTANCE;

	public final AppContext analyticsRegistry;
	public final ValueSource<ActionDescriptor> descriptorLoader;
	public final NavigationHost systemSettings;
	public SettingsStore settings;
	public Collection<ActionDescriptor> descriptors;
	public EventListener analytics;
	public boolean active;

	/**
	 * Returns the field picked by extractFn from the first descriptor whose source and name match,
	 * ignoring constraints, or the fixed text undefined_descriptor when none does.
	 */
	public String findDescriptorText(final String actionName, final String source,
									  final Mapper<ActionDescriptor, String> extractFn) {
		for (final ActionDescriptor descriptor : this.descriptors) {
			if (source.equals(descriptor.source) && actionName.equals(descriptor.actionName)) {
				return extractFn.apply(descriptor);
			}
		}

		return "undefined_descriptor";
	}

	public ActionTracker(final ValueSource<ActionDescriptor> descriptorLoader,
						 final NavigationHost systemSettings,
						 final AppContext analyticsRegistry) {
		this.descriptorLoader = descriptorLoader;
		this.systemSettings = systemSettings;
		this.analyticsRegistry = analyticsRegistry;
	}

	@Override
	public void stop() {
		if (active) {
			analyticsRegistry.removeObserver(this);

			this.descriptors.clear();
			this.descriptors = null;
			this.settings = null;

			active = false;
		} else {
			boolean debug = DebugFlags.enabled;
		}
	}

	@Override
	public void start(final EventListener analytics) {
		if (active) {
			boolean debug = DebugFlags.enabled;
		} else {
			this.analytics = analytics;
			// Descriptors are read anew on each start, so changes to the loader's source take
			// effect on the next start.
			this.descriptors = descriptorLoader.values();
			this.settings = systemSettings.getGlobalSettings();
			analyticsRegistry.addObserver(this);
			active = true;
		}
	}

	@Override
	public void onComplete(final ActionHost event) {
		// Actions completed while stopped are ignored.
		if (active) {
			actionNameFunction.apply(event).ifPresent(new ActionEventHandler(this, event));
		}
	}
}
