/*
 * Locates one voice sample either as a range in a file or as a range in a byte array. sourceType
 * tells which of the two fields is set; the other is null.
 */
package d.a.a.u2.v.voice;

/**
 * Describes where voice sample data comes from: a file path or a memory buffer.
 *
 */
public class VoiceSource {
    public enum SourceType {
        FILE_PATH,
        BUFFER
    }

    public final SourceType sourceType;

    public final String filePath;
    public final byte[] buffer;

    public final int offset;
    public final int length;
    
    /**
     * Offset and length are stored as given, with no range check against the file or buffer.
     */
    public VoiceSource(String filePath, int offset, int length) {
        this.filePath = filePath; 
        this.offset = offset;
        this.length = length;
        this.buffer = null;
        this.sourceType = SourceType.FILE_PATH;
    }
    
    public VoiceSource(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
        this.filePath = null;
        this.sourceType = SourceType.BUFFER;
    }
}
