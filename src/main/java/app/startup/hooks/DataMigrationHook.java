/*
 * Moves data from a legacy directory to the current data directory once, then stores a boolean
 * flag so that later starts continue at once. start builds an ordered list of check and delete
 * actions for the voices and NdsMaps data and runs them until one returns false. copyDataIfSpace
 * copies only when free space covers the old data. Otherwise it posts a not-enough-space dialog
 * whose OK reply makes handleMessage terminate the startup chain. start casts the hook to
 * MigrationHook, so it only works as that subclass.
 */
package app.startup.hooks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.os.Messenger;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AppResourceUpdateNotEnoughSpaceDialog;

import app.context.AppContext;
import app.core.model.VoiceService;
import app.reporting.ScreenHost;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import d.a.a.task.state.TaskAction;
import app.support.generated.outline.OutlineSupport;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.sequences.Sequence;
import kotlin.sequences.TransformingSequence;
import kotlin.collections.AbstractIterator;
import kotlin.io.FileAlreadyExistsException;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.NoSuchFileException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Migrates emulated data to real data.
 */
public abstract class DataMigrationHook extends BaseHook.HookBase {

    public final AppContext appContext;
    /**
     * Stores the migration-finished flag.
     */
    public final PreferenceStore settings;
    /**
     * Supplies the free-space figure compared in copyDataIfSpace.
     */
    public final VoiceService contentContext;

    public DataMigrationHook(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
        this.settings = OutlineSupport.getSystemSettings(appContext, "appContext.systemPort", "appContext.systemPort.settings");
        VoiceService kit = appContext.getTheme().getKit(VoiceService.class);
        Intrinsics.checkNotNullExpressionValue(kit, "appContext.kitComponent.\u2026ntentContext::class.java)");
        this.contentContext = kit;
    }

    @Override
    public final void start() {
        TaskAction continueAction = TaskAction.CONTINUE;
        // Precondition: this object must be a MigrationHook, else ClassCastException.
        MigrationHook migrationHook = (MigrationHook) this;
        PreferenceStore appSettings = migrationHook.settings;
        String settingsKey = "com.obsatro.navui.setting.MOBILE_MIGRATION_FROM_EMULATED_STORAGE_FINISHED";
        boolean finished = false;
        // Already migrated: the flag is written again with the same value, and the chain continues
        // without touching any files.
        if (appSettings.getBoolean(settingsKey, false)) {
            migrationHook.settings.putBoolean(settingsKey, true);
            setState(continueAction);
            return;
        }
        NavigationHost systemPort = this.appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
        Context context = systemPort.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "appContext.systemPort.applicationContext");
        File internalFilesDir = context.getFilesDir();
        NavigationHost dataSystemPort = this.appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(dataSystemPort, "appContext.systemPort");
        // The navigation host's name is used as the current data directory path.
        String newDataFilesDirPath = dataSystemPort.getName();
        NavigationHost prefsSystemPort = this.appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(prefsSystemPort, "appContext\n            .systemPort");
        SharedPreferences dataPathPrefs = prefsSystemPort.getContext()
                .getSharedPreferences("com.obsatro.navui.mobilesystemport.external.path.directory", Context.MODE_PRIVATE);
        Intrinsics.checkNotNull(dataPathPrefs);
        // The legacy path comes from a private preferences file. When none is stored, the default
        // is the new path, so the two paths are equal and no action is added.
        String oldDataFilesDirPath = dataPathPrefs.getString("com.obsatro.navui.mobilesystemport.legacy.data.path.directory.key",
                newDataFilesDirPath);
        Intrinsics.checkNotNull(oldDataFilesDirPath);
        Intrinsics.checkNotNullExpressionValue(oldDataFilesDirPath, "dataPathPrefs.getString(\u2026Y, newDataFilesDirPath)!!");
        ArrayList actions = new ArrayList<>();
        Intrinsics.checkNotNullExpressionValue(internalFilesDir, "internalFilesDir");
        Intrinsics.checkNotNullExpressionValue(newDataFilesDirPath, "newDataFilesDirPath");
        Intrinsics.checkNotNullParameter(internalFilesDir, "internalFilesDir");
        Intrinsics.checkNotNullParameter(newDataFilesDirPath, "newDataFilesDirPath");
        Intrinsics.checkNotNullParameter(oldDataFilesDirPath, "oldDataFilesDirPath");
        File oldDataFile = new File(oldDataFilesDirPath);
        // The legacy path must have a parent (for example, /x/data gives /x); a path without one
        // throws here even when no migration is needed.
        File oldDataParentDir = oldDataFile.getParentFile();
        Intrinsics.checkNotNull(oldDataParentDir);
        // Example: old /a/data and new /b/data compare voices between /a and /b, then delete
        // /a/data/voices, then compare /a/data with /b/data and delete /a/data/NdsMaps. Each
        // delete is reached only if the check before it returned true.
        if (!Intrinsics.areEqual(newDataFilesDirPath, oldDataFilesDirPath)) {
            File newDataParentDir = new File(newDataFilesDirPath).getParentFile();
            Intrinsics.checkNotNull(newDataParentDir);
            VoicesDirectoryCheck voicesCheck = new VoicesDirectoryCheck(migrationHook, oldDataParentDir, newDataParentDir);
            Intrinsics.checkNotNullParameter(voicesCheck, "action");
            actions.add(voicesCheck);
            File oldVoicesDir = migrationHook.appendPath(oldDataParentDir, "data/voices");
            Intrinsics.checkNotNullParameter(oldVoicesDir, "directory");
            DeleteFileIfWritable deleteVoices = new DeleteFileIfWritable(oldVoicesDir);
            Intrinsics.checkNotNullParameter(deleteVoices, "action");
            actions.add(deleteVoices);
            File newDataFile = new File(newDataFilesDirPath);
            NdsMapsExistCheck ndsMapsCheck = new NdsMapsExistCheck(migrationHook, oldDataFile, newDataFile);
            Intrinsics.checkNotNullParameter(ndsMapsCheck, "action");
            actions.add(ndsMapsCheck);
            File oldNdsMapsDir = migrationHook.appendPath(oldDataFile, "NdsMaps");
            Intrinsics.checkNotNullParameter(oldNdsMapsDir, "directory");
            DeleteFileIfWritable deleteNdsMaps = new DeleteFileIfWritable(oldNdsMapsDir);
            Intrinsics.checkNotNullParameter(deleteNdsMaps, "action");
            actions.add(deleteNdsMaps);
        }
        // Runs the actions in order and stops at the first one that isn't done
        Iterator iterator = actions.iterator();
        // An empty list, or every action returning true, sets finished; the first false leaves
        // finished false and the state unchanged.
        do {
            if (!iterator.hasNext()) {
                finished = true;
                break;
            }
        } while ((Boolean) ((Function0) iterator.next()).invoke());
        // The flag is saved only after all actions succeeded, so an interrupted migration runs
        // again on the next start.
        if (finished) {
            migrationHook.settings.putBoolean(settingsKey, true);
            setState(continueAction);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // copyDataIfSpace sets this id as the dialog's POSITIVE_BUTTON_RESULT, so pressing OK ends
        // startup with TERMINATE; any other message is reported as unhandled.
        if (message.what == R.id.DIALOG_NOT_ENOUGH_SPACE_OK_RESPONSE) {
            // Abort on operation not possible.
            setState(TaskAction.TERMINATE);
            return true;
        }
        return false;
    }

    /**
     * Resolves pathPostfix under the given file; a postfix with slashes, such as data/voices, adds
     * several levels.
     */
    public final File appendPath(File appendPath, String pathPostfix) {
        Intrinsics.checkNotNullParameter(appendPath, "$this$append");
        Intrinsics.checkNotNullParameter(pathPostfix, "pathPostfix");
        return new File(appendPath, pathPostfix);
    }

    /**
     * Calculate the size of a directory or a file.
     *
     * @param file The file or directory.
     * @return The recursively calculated byte size of all the files inside the directory.
     */
    public final long directorySize(File file) {
        Intrinsics.checkNotNullParameter(file, "$this$walkTopDown");
        FileWalkDirection direction = FileWalkDirection.TOP_DOWN;
        Intrinsics.checkNotNullParameter(file, "$this$walk");
        Intrinsics.checkNotNullParameter(direction, "direction");
        // Sums File.length over every entry that a top-down walk visits, including the start file;
        // for a single file the result is just that file's length.
        Sequence lengths = kotlin.sequences.SequencesKt.map(kotlin.io.FilesKt.walk(file, direction), FileLengthMapper.INSTANCE);
        Intrinsics.checkNotNullParameter(lengths, "$this$sum");
        return kotlin.sequences.SequencesKt.sumOfLong(lengths);
    }

    /**
     * Copy the data from the old to the new directory if there is enough space.
     *
     * @param oldDataFile must be a directory or file to copy the old files from.
     * @param newDataFile to receive the files. If it already exists, no copy is performed.
     * @return true if the data doesn't have to be copied anymore.
     */
    public final boolean copyDataIfSpace(final File oldDataFile, File newDataFile) {
        Intrinsics.checkNotNullParameter(oldDataFile, "oldDataFile");
        Intrinsics.checkNotNullParameter(newDataFile, "newDataFile");
        boolean result;
        // The whole old data size must fit in free space. For example, 300 free against 400 needed
        // shows the dialog and returns false.
        if (contentContext.getFreeSpace() >= directorySize(oldDataFile)) {
            copy: {
                // If the source is missing or the target already exists, nothing is copied, yet
                // the method still returns true.
                if (oldDataFile.exists() && !newDataFile.exists()) {
                    if (oldDataFile.isDirectory()) {
                        // Copies the whole tree; the first failure is rethrown.
                        kotlin.io.FilesKt.copyRecursively(oldDataFile, newDataFile, false, (file, exception) -> {
                            // The exception is wrapped unchecked, so it propagates out of this
                            // method; nothing in this class catches it.
                            throw new java.io.UncheckedIOException(exception);
                        });
                        // Skips the single-file copy below.
                        break copy;
                    }
                    // A single file is copied without overwriting, using an 8192-byte buffer.
                    kotlin.io.FilesKt.copyTo(oldDataFile, newDataFile, false, 8192);
                }
            }
            result = true;
        } else {
            // Inform the user that there is not enough space to copy the data
            Runnable showNotEnoughSpaceDialog = new Runnable() {
                @Override
                public final void run() {
                    DataMigrationHook hook = DataMigrationHook.this;
                    Messenger messenger = hook.createMessenger();
                    Intrinsics.checkNotNullExpressionValue(messenger, "messenger");
                    // The size is computed again when the runnable runs, rather than reusing the
                    // earlier check, and sent as required_space.
                    long totalSize = DataMigrationHook.this.directorySize(oldDataFile);
                    Objects.requireNonNull(hook);
                    Intent intent = new Intent(AppResourceUpdateNotEnoughSpaceDialog.class.getSimpleName());
                    intent.putExtra("required_space", totalSize);
                    intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                    intent.putExtra("POSITIVE_BUTTON_RESULT", R.id.DIALOG_NOT_ENOUGH_SPACE_OK_RESPONSE);
                    intent.putExtra("CANCELABLE", false);
                    intent.putExtra("MESSENGER", messenger);
                    hook.appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
                }
            };
            // The dialog is opened through the handler rather than directly from this method.
            handler.post(showNotEnoughSpaceDialog);
            // Only the dialog has been posted at this point; the hook's next state comes from
            // handleMessage.
            result = false;
        }
        return result;
    }
}
