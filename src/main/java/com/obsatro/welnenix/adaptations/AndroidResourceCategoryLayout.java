/*
 * Builds five absolute directory paths for extracted content and creates each directory on disk,
 * placing shared content and maps under the provider's external path and runtime, state and
 * configuration under its internal path. All the work happens in the constructor, which reads
 * AdaptationSettings.getInstance() once, so a layout reflects the configuration as it was when the
 * layout was made. After that, the getters only return the stored strings.
 */
package com.obsatro.welnenix.adaptations;

import android.content.Context;

import com.obsatro.welnenix.configuration.AdaptationSettings;
import com.obsatro.welnenix.util.DataPathProvider;

import java.io.File;

/**
 * The directories that WelneNix content is extracted to, one per category. Shared content and maps
 * go under the external (working) path, runtime, state and configuration files under the internal
 * path. Each directory is created when the layout is made.
 */
public class AndroidResourceCategoryLayout
{
    private final String categorySharedDirectory;
    private final String categoryRuntimeDirectory;
    private final String categoryStateDirectory;
    private final String categoryConfigurationDirectory;
    private final String categoryMapsDirectory;

    public AndroidResourceCategoryLayout(Context context)
    {
        // Both roots come from this one provider, so changing definedPath moves every category
        // directory together.
        final DataPathProvider paths = new DataPathProvider(context.getApplicationContext(),
                AdaptationSettings.getInstance().configuration.definedPath);
        categorySharedDirectory = createDirectory(paths.getExternalPath(), "shared");
        categoryRuntimeDirectory = createDirectory(paths.getInternalPath(), "runtime");
        categoryStateDirectory = createDirectory(paths.getInternalPath(), "state");
        categoryConfigurationDirectory = createDirectory(paths.getInternalPath(), "configuration");
        categoryMapsDirectory = createDirectory(paths.getExternalPath(), "maps");
    }

    /**
     * mkdirs also creates missing parent directories and changes nothing for one that already
     * exists, so making a second layout leaves existing content in place.
     */
    private static String createDirectory(String parentDirectory, String name)
    {
        final File dir = new File(parentDirectory, name);
        dir.mkdirs();
        // For example, a parent path of /data/app and the name maps give /data/app/maps.
        return dir.getAbsolutePath();
    }

    public String getCategorySharedDirectory()
    {
        return categorySharedDirectory;
    }

    public String getCategoryRuntimeDirectory()
    {
        return categoryRuntimeDirectory;
    }

    public String getCategoryStateDirectory()
    {
        return categoryStateDirectory;
    }

    public String getCategoryConfigurationDirectory()
    {
        return categoryConfigurationDirectory;
    }

    public String getCategoryMapsDirectory()
    {
        return categoryMapsDirectory;
    }
}
