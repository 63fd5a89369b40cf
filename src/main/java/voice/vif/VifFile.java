package voice.vif;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A voice identification (.vif) file: the voice's name, its three-letter language code and its
 * gender code, read as "name=", "language=" and "gender=" lines.
 */
public class VifFile {
    public final String name;
    public final String languageCode;
    public final String genderCode;

    public VifFile(String path) throws VifException {
        final Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            throw new VifException("Cannot read " + path, e);
        }
        name = properties.getProperty("name");
        languageCode = properties.getProperty("language");
        genderCode = properties.getProperty("gender");
        if (name == null || languageCode == null || genderCode == null) {
            throw new VifException("Incomplete voice file " + path, null);
        }
    }

    public static class VifException extends Exception {
        public VifException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
