/*
 * Creates uniquely named empty files in a temporary directory under the app's external files
 * directory, and deletes file trees. createTempFile validates the base name, resolves the
 * directory through getTempDirectory and replaces code points above U+FFFF via sanitizeName. It
 * then tries name, name-1, name-2 and so on until createNewFile succeeds. The constructor also
 * subscribes to the storage model's STORAGE_STATUS attribute, and onStorageChanged receives each
 * new status.
 */
package app.screen;

import android.content.Context;
import android.text.TextUtils;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemStorageObservable;

import app.settings.ConnectionMarker;
import app.settings.ModelHolder;
import app.util.DebugFlags;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;

public class TempFileManager implements ConnectionMarker {
  public final Model.Listener modelListener = new Model.Listener() {
    @Override
    public void onChanged() {
      // Reads the current status from the model rather than from the change notification.
      SystemStorageObservable.StorageStatus status = (SystemStorageObservable.StorageStatus) TempFileManager.this.storageModel.getEnum(SystemStorageObservable.StorageAttribute.STORAGE_STATUS);
      TempFileManager.this.onStorageChanged(status);
    }
  };
  public final Context context;
  public final ModelHolder<SystemStorageObservable.StorageAttribute> storageObservable;
  public final Model<SystemStorageObservable.StorageAttribute> storageModel;

  public TempFileManager(final SystemStorageObservable root, final Context context) {
    super();

    this.context = context;
    this.storageObservable = root;
    this.storageModel = root.getModel();
    storageModel.addModelChangedListener(SystemStorageObservable.StorageAttribute.STORAGE_STATUS, modelListener);
  }

  /**
   * Replaces every code point above U+FFFF in a string intended to be (part of) a filename
   * with the replacement character.
   *
   * @param fileName      The string to be sanitized.
   * @return              The sanitized string.
   */
  public static String sanitizeName(final String fileName) {

    if (DebugFlags.DEBUG_LOGGING && fileName != null) {
      String logMessage = "len[" + fileName.length() + "] codePointCount[" + Character.codePointCount(fileName, 0, fileName.length()) + "]";
    }

    // Null and empty input come back unchanged.
    if (TextUtils.isEmpty(fileName))
      return fileName;

    final StringBuilder safeNameBuilder = new StringBuilder();
    int codepoint;

    // The offset advances by the width of each code point, one char or two for a surrogate pair.
    // For an a followed by U+1F600, the offsets are 0, 1, then 3, and the result is a followed by
    // U+FFFD.
    for (int offset = 0; offset < fileName.length(); offset += Character.charCount(codepoint)) {
      codepoint = fileName.codePointAt(offset);

      if (DebugFlags.DEBUG_UI)
        Integer.toHexString(codepoint);

      // A lone surrogate is at most 0xFFFF, so it is copied rather than replaced.
      if (codepoint < 0 || codepoint > 0xffff) {
        if (DebugFlags.DEBUG_UI)
          Integer.toHexString(codepoint);

        safeNameBuilder.append("\ufffd");
      }
      else
        safeNameBuilder.appendCodePoint(codepoint);
    }

     return safeNameBuilder.toString();
  }

  public File createTempFile(final String tempPath,
                             final String filenameWithoutSuffix,
                             final String suffix) {
    // Empty names, names starting with a dot and names containing the path separator are refused
    // with null, so the file is neither hidden nor placed outside the temporary directory.
    if (TextUtils.isEmpty(filenameWithoutSuffix))
      return null;

    if (filenameWithoutSuffix.startsWith("."))
      return null;

    if (filenameWithoutSuffix.contains(File.separator))
      return null;

    final File tempDir = getTempDirectory(tempPath);

    if (tempDir == null)
      return null;

    final String inputFilename = sanitizeName(filenameWithoutSuffix);
    // A null suffix stays null and is then left off the name.
    final String inputSuffix = sanitizeName(suffix);
    File filenameOut = null;
    int incrementCounter = 0;

    while (true) {
      try {

        // The first attempt does not have -x appended, but the second does.
        final StringBuilder filenameBuilder = new StringBuilder();
        filenameBuilder.append(inputFilename);

        if (incrementCounter > 0) {
          filenameBuilder.append("-");
          filenameBuilder.append(String.valueOf(incrementCounter));
        }

        if (inputSuffix != null)
          filenameBuilder.append(inputSuffix);

        filenameOut = new File(tempDir, filenameBuilder.toString());
        // Counted before the attempt, so the next pass appends -1, then -2. With report and .txt,
        // the tries are report.txt, report-1.txt, report-2.txt.
        incrementCounter++;

        // createNewFile returns false when the name is taken, which moves on to the next number;
        // the loop has no upper bound on attempts.
        if (!filenameOut.createNewFile())
          continue;

        if (DebugFlags.DEBUG_UI)
          filenameOut.getPath();
      }
      catch (IOException ex) {
        if (DebugFlags.ERROR_LOGGING) {
          String logMessage = "Couldn't create file [" + filenameOut + "] message[" + ex.getMessage() + "]";
        }
        filenameOut = null;
      }

      // After an IOException, null is returned instead of the File that failed to be created.
      return filenameOut;
    }
  }

  private void onStorageChanged(SystemStorageObservable.StorageStatus currentState) {
    // Storage status changes need no handling here.
  }

  /**
   * Children are deleted first because File.delete fails on a non-empty directory. For a plain
   * file, listFiles returns null and only the file itself is deleted. Delete results are not
   * checked.
   */
  public final void deleteRecursive(File fileOrDirectory) {
    if (DebugFlags.DEBUG_UI)
      fileOrDirectory.getPath();

    File[] children = fileOrDirectory.listFiles();

    if (children != null && children.length > 0) {
      for (File child : children)
        deleteRecursive(child);
    }

    fileOrDirectory.delete();
  }

  @SuppressFBWarnings("ANDROID_EXTERNAL_FILE_ACCESS")
  public File getTempDirectory(String tempPath) {
    // getExternalFilesDir returns null when shared storage is unavailable, which leads to a null
    // result here.
    File rootTempDir = this.context.getExternalFilesDir(null);

    if (DebugFlags.DEBUG_UI) {
      String logMessage = "rootTempDir[" + rootTempDir + "] " + (rootTempDir != null ? "isDirectory()[" + rootTempDir.isDirectory() + "]" : "");
    }

    // Only a null tempPath or the literal temporary is accepted; any other value returns null.
    if (rootTempDir != null && ("temporary".equals(tempPath) || tempPath == null)) {
      File tempPathDir = new File(rootTempDir, "temporary");

      // mkdir returns false when the directory already exists, so isDirectory accepts an existing
      // one.
      if (tempPathDir.mkdir() || tempPathDir.isDirectory()) {
        if (DebugFlags.DEBUG_UI) {
          String logMessage = "tempPathDir[" + tempPathDir + "]";
        }
        return tempPathDir;
      }
    }
    return null;
  }
}
