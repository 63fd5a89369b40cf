/*
 * Holds one policy decision: a target path, a Resolution mode, and the unarchiver and policy
 * classes used when an entry must be unpacked again. createUnarchiver builds that nested
 * unarchiver by reflection.
 */
package app.archive.unpack;

import app.util.DebugFlags;
import download.DownloadWorker;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PolicyRule<T extends Unarchiver, S extends EntryPolicy> implements ExistingFileHandling {
    public String path;
    public Resolution mode;
    public Class<T> unarchiverClass;
    public Class<S> policyClass;

    public PolicyRule(String path, Resolution mode, Class<T> uClass, Class<S> pClass) {
        this.path = path;
        this.mode = mode;
        unarchiverClass = uClass;
        policyClass = pClass;
    }

    public Unarchiver createUnarchiver(DownloadWorker parent, InputStream stream, byte[] buffer) {
        Unarchiver unarchiver = null;

        // Rules such as those from SizePolicy carry no classes, so no unarchiver is created for
        // them.
        if (unarchiverClass == null || policyClass == null) {
            if (DebugFlags.enabled) {
                new StringBuilder("Could not create unarchiver cls=").append(unarchiverClass)
                        .append(" pathController:").append(policyClass).toString();
            }
            return null;
        }

        Constructor<? extends Unarchiver> constructor;
        try {
            // The unarchiver class needs a public constructor taking DownloadWorker, InputStream,
            // byte[] and EntryPolicy, and the policy class needs a public no-argument constructor.
            // Any reflective failure leaves the result null.
            constructor = unarchiverClass.getConstructor(DownloadWorker.class, InputStream.class, byte[].class, EntryPolicy.class);
            unarchiver = constructor.newInstance(parent, stream, buffer, policyClass.newInstance());
        } catch (NoSuchMethodException | IllegalArgumentException | InstantiationException
                | IllegalAccessException | InvocationTargetException e) {
        }

        return unarchiver;
    }
}
