package com.obsatro.navui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import app.context.AppContext;
import app.util.DebugFlags;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds Setting trees from XML, instantiating tags by class name and applying version changes and
 * overrides.
 */
public class SettingInflater { private static final String TAG = "SettingInflater";

    private static final String PREFIX = "com.obsatro.navui.setting.";

    private static final String INTENT_TAG_NAME = "intent";
    private static final String SETTING_SCREEN_TAG_NAME = "SettingScreen";
    private static final String VERSION_CHANGE_TAG_NAME = "VersionChange";

    /**
     * Constructors are cached by simple class name across all inflaters. The map is static and
     * unsynchronised, and both constructor kinds share it, so a name must map to one signature.
     */
    private static final HashMap sConstructorMap = new HashMap();
    private static final Class<?>[] sSettingConstructorSignature = new Class[] { AppContext.class, Context.class, AttributeSet.class };
    private static final Class<?>[] sVersionChangeConstructorSignature = new Class[] { Context.class, AttributeSet.class, String.class };

    /**
     * Argument arrays are reused for every construction; slots are overwritten just before each
     * call, so one inflater must not be used by several threads at once.
     */
    private final Object[] mSettingConstructorArgs = new Object[sSettingConstructorSignature.length];
    private final Object[] mVersionChangeConstructorArgs = new Object[sVersionChangeConstructorSignature.length];
    private final ArrayList<Integer> mIds = new ArrayList<>();

    private final Context mContext;
    private final Comparator<String> mVersionComparator;
    private final String mCurrentDeviceVersion;

    private String mVersion;
    private Setting mRootSetting;

    /**
     * Create a new setting inflater for the application context.
     *
     * @param context
     *     The context of the application where the settings are to be shown
     */
    public SettingInflater(AppContext appContext, Context context) {
        mContext = context;
        mSettingConstructorArgs[0] = appContext;
        mSettingConstructorArgs[1] = context;
        mVersionChangeConstructorArgs[0] = context;
        mVersionComparator = appContext.getSettingProvider().getVersionComparator();

        // The stored preference file name is used as the device's current settings version; empty
        // means a device with no prior settings.
        mCurrentDeviceVersion = appContext.getSystemPort().getSettings("com.obsatro.navui.settings").getFileName();
    }

    /**
     * Create an instance of a Setting.
     *
     * @param classLoader
     *     class loader to use
     * @param settingName
     *     name of the setting to inflate
     * @param constructorArgs
     *     an array of arguments that will be used for calling the constructor of the settings.
     * @return the setting instance.
     */
    @SuppressWarnings("unchecked")
    private static Setting createSettingFromTag(ClassLoader classLoader, String settingName,
            Object[] constructorArgs, AttributeSet attrs) {

        // Slot 2 is the only per-call argument; slots 0 and 1 were set in the constructor.
        constructorArgs[2] = attrs;
        return (Setting) invokeConstructor(classLoader, sSettingConstructorSignature, settingName,
                constructorArgs);
    }

    /**
     * Create an instance of a VersionChange.
     *
     * @param classLoader
     *     class loader to use
     * @param versionChangeName
     *     name of the VersionChange to construct.
     * @param constructorArgs
     *     an array of arguments that will be used for calling the constructor of the settings.
     * @param attr
     *     the attributes to use while constructing.
     * @param storageId
     *     a unique id that can be used to separate storage between different version changes.
     * @return the VersionChange instance.
     */
    @SuppressWarnings("unchecked")
    private static VersionChange createVersionChangeInstance(ClassLoader classLoader,
            String versionChangeName, Object[] constructorArgs, AttributeSet attr, String storageId) {
        // Slot 0 holds the context; the setting key becomes the storage id.
        constructorArgs[1] = attr;
        constructorArgs[2] = storageId;
        return (VersionChange) invokeConstructor(classLoader, sVersionChangeConstructorSignature,
                versionChangeName, constructorArgs);
    }

    /**
     * Determines whether this device has existing settings, representing a device that has been
     * used before. If this is the case version changes will need to be checked. If not then all
     * the setting changes can be immediately applied.
     *
     * @return true if existing settings are found otherwise false.
     */
    private boolean hasExistingDeviceSettings() {
        return !TextUtils.isEmpty(mCurrentDeviceVersion);
    }

    private static Object invokeConstructor(ClassLoader classLoader, Class<?>[] constructorSignature,
            String wantedSetting, Object[] constructorArgs)  {
        Object result;
        Constructor constructor;

        // Find the constructor given a class name
        constructor = (Constructor) sConstructorMap.get(wantedSetting);

        try {
            if (constructor == null) {
                // Tag names are resolved against this package, so XML uses simple names such as
                // SettingScreen.
                Class wantedClass = classLoader.loadClass(PREFIX + wantedSetting);
                constructor = wantedClass.getConstructor(constructorSignature);
                sConstructorMap.put(wantedSetting, constructor);
            }

            // Every reflection failure is rethrown as IllegalStateException with the original as
            // its cause.
            result = constructor.newInstance(constructorArgs);
        } catch (ClassNotFoundException e) {
            IllegalStateException exception = new IllegalStateException(e.getMessage());
            exception.initCause(e);
            throw exception;
        } catch (NoSuchMethodException e) {
            IllegalStateException exception = new IllegalStateException(e.getMessage());
            exception.initCause(e);
            throw exception;
        } catch (InvocationTargetException e) {
            IllegalStateException exception = new IllegalStateException(e.getMessage());
            exception.initCause(e);
            throw exception;
        } catch (IllegalAccessException e) {
            IllegalStateException exception = new IllegalStateException(e.getMessage());
            exception.initCause(e);
            throw exception;
        } catch (InstantiationException e) {
            IllegalStateException exception = new IllegalStateException(e.getMessage());
            exception.initCause(e);
            throw exception;
        }

        return result;
    }

    /**
     * Reads the children of currentSetting and attaches the result to parentSetting once its end
     * tag is reached. currentSetting may be replaced along the way by apply calls.
     */
    private void rInflate(XmlPullParser parser, Setting parentSetting, Setting currentSetting,
            AttributeSet attrs, SettingOverrides overrides, boolean hasFullDefaultSettings)
            throws XmlPullParserException, IOException {
        final int depth = parser.getDepth();

        int type;
        while (true) {
            type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT || parser.getDepth() < depth) {
                return;
            }

            // An end tag at this depth closes currentSetting; break, not return, so it is attached
            // to its parent below.
            if (type == XmlPullParser.END_TAG) {
                break;
            }

            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            final String name = parser.getName();
            if (INTENT_TAG_NAME.equals(name)) {
                // At most one intent per setting; a second one is an error.
                if (currentSetting.getIntent() != null) {
                    throw new IllegalStateException("Attempting to add another Intent. Trying to replace ["
                            + currentSetting.getIntent() + "]");
                }

                Intent intent = null;
                try {
                    intent = Intent.parseIntent(mContext.getResources(), parser, attrs);
                } catch (IOException e) {
                    XmlPullParserException ex = new XmlPullParserException("Error parsing setting");
                    ex.initCause(e);
                    throw ex;
                }
                if (DebugFlags.DEBUG_UI) {
                    String message = "Intent[" + intent + "]"; //$NON-NLS-1$ //$NON-NLS-2$
                }
                // apply returns a new setting, so the updated instance must be the one later
                // attached.
                currentSetting = currentSetting.apply(intent);
            } else if (VERSION_CHANGE_TAG_NAME.equals(name)) {
                if ((!(currentSetting instanceof ToggleSetting)) && (!(currentSetting instanceof ListSetting))) {
                    throw new UnsupportedOperationException(
                    "VersionChange is only supported by ToggleSetting and ListSetting - Setting classes that persist state.");
                } else {
                    // The version change class is named by convention, e.g. ListSetting gives
                    // ListSettingVersionChange.
                    final String versionChangeClassName = currentSetting.getClass().getSimpleName() + VERSION_CHANGE_TAG_NAME;
                    final VersionChange versionChange = createVersionChangeInstance(mContext.getClassLoader(),
                            versionChangeClassName, mVersionChangeConstructorArgs, attrs, currentSetting.getKey());

                    final String versionChangeUpgradeTo = versionChange.getSettingVersionUpgradeTo();

                    // A change may not target a version newer than the file's own version.
                    if (mVersionComparator.compare(versionChangeUpgradeTo, mVersion) > 0) {
                        throw new IllegalArgumentException("Upgrade version[" + versionChangeUpgradeTo + "] cannot be greater than the file's version[" + mVersion + "]");
                    }

                    boolean hasExistingDeviceSettings = hasExistingDeviceSettings();

                    // We must apply a version change when:
                    // - It is the first time the device is used.
                    // - Or a device is used whose version is
                    // less than any version change upgrade version (aka setting was never applied).
                    // Except when the file version is behind the current device version, then it is forced.
                    boolean settingVersionUpgradeToUntouched = hasExistingDeviceSettings
                            && (mVersionComparator.compare(versionChangeUpgradeTo, mCurrentDeviceVersion) > 0);
                    boolean fileVersionBehindFromCurrentDeviceVersion = hasExistingDeviceSettings
                            && (mVersionComparator.compare(mCurrentDeviceVersion, mVersion) > 0);

                    if (DebugFlags.DEBUG_UI) {
                        String message = "versionChange[" + versionChange + "]";
                    }

                    // Forced when the device is ahead of the file or full defaults are requested.
                    // Skipped when the device already has this upgrade, and applied otherwise,
                    // including on a fresh device.
                    if (fileVersionBehindFromCurrentDeviceVersion || hasFullDefaultSettings) {
                        currentSetting = currentSetting.forceApply(versionChange);
                    } else if (hasExistingDeviceSettings && !settingVersionUpgradeToUntouched) {
                        currentSetting.onSkipVersionChangeForDefault();
                    } else {
                        currentSetting = currentSetting.apply(versionChange);
                    }

                    // VersionChange must be an empty element; any child content is rejected.
                    if (parser.next() != XmlPullParser.END_TAG) {
                        throw new XmlPullParserException("Expected an END_TAG");
                    }
                }
            } else {
                final String settingName = parser.getName();

                Setting setting = createSettingFromTag(mContext.getClassLoader(), settingName, mSettingConstructorArgs,
                        attrs);

                if (setting instanceof SettingScreen) {
                    final int id = ((SettingScreen) setting).getId();

                    // SettingScreen ids must be unique within one inflation; mIds is cleared
                    // afterwards.
                    if (mIds.contains(id)) {
                        throw new IllegalStateException("Duplicate SettingScreen id 0x" + Integer.toHexString(id));
                    }

                    mIds.add(id);
                }

                if (overrides != null) {
                    SettingOverride override = overrides.get(setting);
                    // An override applies on a fresh device, or when it is newer than the device
                    // version.
                    if (override != null && (!hasExistingDeviceSettings() || mVersionComparator.compare(override.getLatestVersion(), mCurrentDeviceVersion) > 0)) {
                        setting = setting.apply(override);
                    }
                }

                // The child adds itself to the current setting once its end tag is reached
                rInflate(parser, currentSetting, setting, attrs, overrides, hasFullDefaultSettings);
            }
        }

        // The root has no parent and is returned instead; only groups can hold children.
        if (parentSetting != null) {
            if (!(parentSetting instanceof SettingGroup)) {
                throw new IllegalStateException("Only SettingGroup can have children");
            }

            ((SettingGroup) parentSetting).addSetting(currentSetting);
        } else {
            mRootSetting = currentSetting;
        }
    }

    /**
     * Any failure is wrapped with the resource id in hex and the parser position. The parser is
     * closed in every case.
     */
    public SettingScreen inflate(int resource, int overridesResource, boolean hasFullDefaultSettings) {
        XmlResourceParser parser = mContext.getResources().getXml(resource);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        SettingScreen rootSetting;

        try {
            rootSetting = inflate(parser, attrs, overridesResource, hasFullDefaultSettings);
        } catch (Exception e) {
            throw new IllegalStateException("Error inflating setting id["
                    + Integer.toHexString(resource) + "] " + parser.getPositionDescription(), e);
        } finally {
            parser.close();

            // We generate id cache inline during the inflation, but we will clean
            // up when we're done
            mIds.clear();
            // The id list is emptied and trimmed so the inflater can be reused with no leftover ids.
            mIds.trimToSize();
        }

        return rootSetting;
    }

    private SettingScreen inflate(XmlPullParser parser, AttributeSet attrs, int overridesResource, boolean hasFullDefaultSettings)
            throws IOException, XmlPullParserException {
        if (parser == null) {
            return null;
        }
        SettingScreen result = null;
        // Look for the root node.
        int type;
        final int depth = parser.getDepth();
        // Skips to the first start tag. A null result is returned if the document or the enclosing
        // element ends first.
        while ((type = parser.next()) != XmlPullParser.START_TAG && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }

        if (type != XmlPullParser.START_TAG) {
            return null;
        }

        final String name = parser.getName();
        if (SETTING_SCREEN_TAG_NAME.equals(name)) {
            result = (SettingScreen) createSettingFromTag(mContext.getClassLoader(), name, mSettingConstructorArgs, attrs);
        } else {
            throw new IllegalStateException(SETTING_SCREEN_TAG_NAME + " must be root element");
        }

        // The file version must be set before rInflate, which compares version changes against it.
        mVersion = result.getVersion();

        SettingOverrides overrides = null;
        // -1 means no overrides. They are parsed only when they could apply: full defaults, a
        // fresh device, or a file newer than the device.
        if (overridesResource != -1) {
            // The hasFullDefaultSettings flag indicates that the overrides will be applied
            // regardless of any version checks on the device.
            if (hasFullDefaultSettings || (!hasExistingDeviceSettings()) || mVersionComparator.compare(this.mVersion, mCurrentDeviceVersion) > 0) {
                overrides = new SettingOverridesInflater(mContext, this.mVersionComparator).inflate(overridesResource);
            }
        }

        mRootSetting = result;
        rInflate(parser, null, result, attrs, overrides, hasFullDefaultSettings);
        result = (SettingScreen) mRootSetting;
        mRootSetting = null;
        return result;
    }

}
