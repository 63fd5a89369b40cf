package app.settings;

/**
 * The system port's file sharing service: it resolves shared files to local copies and shares
 * files with other apps.
 */
public interface NetworkInfoHolder {

    /** Told when a shared file is resolved: its path, type and flags, the local path (or null) and an error code. */
    interface NetworkInfoListener {
        void onConnectionChanged(String filePath, String mimeType, int flags, String resolvedFilePath, int errorCode);
    }

    /** A file to share, by its path or URI. */
    interface ShareEntry {
        String getUriString();
    }

    /** A share item: getType gives its flags, getSsid its MIME type and getBssid its file path. */
    interface NetworkInfo2 extends ShareEntry {
        int getType();

        String getSsid();

        String getBssid();

        @Override
        default String getUriString() {
            return getBssid();
        }
    }
}
