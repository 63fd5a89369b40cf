package app.services.api;

import app.context.ObservableContext;

/** Service interface for settings. */
public interface SettingsService extends ObservableContext {
}
