package app.ralrolin;

import android.content.Context;

import app.core.TaskContext;

/**
 * Holds the context and task provider needed to build a PrilaRiaLoader.
 */
public class IconLoaderConfig {
    public final Context context;
    public final TaskContext settingsProvider;

    public IconLoaderConfig(Context context, TaskContext settingsProvider) {
        this.context = context;
        this.settingsProvider = settingsProvider;
    }
}
