/*
 * Builds, once at construction, the directory paths that the WelneNix thread and other adaptations
 * read. The constructor takes the reflection listener addresses and the defined path from the
 * AdaptationSettings singleton, then asks a DataPathProvider built on the application context for
 * the external and internal roots. The getters afterwards just return those stored values.
 */
package com.obsatro.welnenix.adaptations;

import android.content.Context;

import com.obsatro.welnenix.configuration.AdaptationConfiguration;
import com.obsatro.welnenix.configuration.AdaptationSettings;
import com.obsatro.welnenix.util.DataPathProvider;

import java.io.File;

/**
 * Resolves WelneNix directories from the configured data path. The working directory is the external
 * path, and private content sits under the internal path.
 */
public class AndroidProperties
{
    private static final String WELNENIX_PRIVATE_CONTENT_FOLDER = "content";

    private final String[] reflectionListenerAddresses;
    private String workingDirectory;
    private String privateContentDirectory;

    public AndroidProperties(Context context)
    {
        AdaptationConfiguration configuration = AdaptationSettings.getInstance().configuration;
        reflectionListenerAddresses = configuration.reflectionListenerAddresses;
        initialiseLocations(new DataPathProvider(context.getApplicationContext(), configuration.definedPath));
    }

    /**
     * Only joins parent and name into an absolute path; no directory is made on disk here.
     */
    private String createDirectory(String parentDirectory, String name)
    {
        final File dir = new File(parentDirectory, name);
        return dir.getAbsolutePath();
    }

    private void initialiseLocations(DataPathProvider dataLocationProvider)
    {
        final String externalPath = dataLocationProvider.getExternalPath();
        final String internalPath = dataLocationProvider.getInternalPath();
        workingDirectory = externalPath;
        privateContentDirectory = createDirectory(internalPath, WELNENIX_PRIVATE_CONTENT_FOLDER);
    }

    /**
     * Returns a fixed value; unlike the working and private content directories, it does not
     * depend on the data path.
     */
    public String getPersistentDirectory()
    {
        return "";
    }


    public String getSharedContentDirectory()
    {
        return "";
    }


    public String getPrivateContentDirectory()
    {
        return privateContentDirectory;
    }


    public String getTemporaryFilesDirectory()
    {
        return "";
    }


    /**
     * Returns the array reference taken from the configuration at construction, so changes made
     * through it reach that same array.
     */
    public String[] getReflectionListenerAddresses()
    {
        return reflectionListenerAddresses;
    }


    public String getWorkingDirectory()
    {
        return workingDirectory;
    }
}
