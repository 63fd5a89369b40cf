/*
 * Finds voices in one directory by pairing each .vif file with the .chk file of the same base
 * name, matching case-insensitively. The constructor throws FileNotFoundException unless the path
 * is an existing directory. scan() fills vifFiles and chkFiles and builds a VoiceEntry per pair;
 * pairs whose .vif cannot be read are dropped. It then wraps each .chk in a plain or encrypted
 * chunk file, chosen by the certificate's key flag, and returns one VoiceInfo per entry.
 */
package d.a.a.u2.v.voice;

import app.support.Log2;
import voice.chunk.CertificateInfo;
import voice.chunk.ChunkFile;
import voice.chunk.ChunkSource;
import voice.chunk.EncryptedChunkFile;
import chunkdata.ChunkDirectory;
import chunkdata.ChunkReader;
import app.nav.core.audio.speech.voice.vif.GenderCode;
import voice.vif.Language2;
import voice.vif.VifFile;
import app.backend.NativeBackend;
import app.util.DebugFlags;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Scan directory for voices
 * <p/>
 * This class scan directory for legacy voice files
 * Each voice consists of pair voice id (*.vif)
 * and voice patches (*.chk)
 */
public class VoiceDirectoryScanner {
    public final File directory;
    public final MachineVoiceMap machineIds;
    public final NativeBackend settings;
    public final ChunkDirectory fileCache;

    /**
     * Both lists stay null until scan() runs and are replaced on each scan.
     */
    public List<String> chkFiles;
    public List<String> vifFiles;

    /**
     * Filter files by extension
     */
    public static class ExtensionFilter implements FilenameFilter {
        public final String extension;

        public ExtensionFilter(String extension) {
            this.extension = extension;
        }

        @Override
        public boolean accept(File dir, String name) {
            // Lower-casing with Locale.US makes "VOICE.VIF" match ".vif" regardless of device
            // locale. The extension passed in must therefore already be lower case, as scan()
            // passes it.
            return name.toLowerCase(Locale.US).endsWith(extension);
        }
    }

    public VoiceDirectoryScanner(String searchPath, NativeBackend settings, ChunkDirectory fileCache, MachineVoiceMap machineMap) throws FileNotFoundException {
        this.fileCache = fileCache;
        this.directory = new File(searchPath);
        this.machineIds = machineMap;
        this.settings = settings;
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            throw new FileNotFoundException("Voices directory not found");
        }
    }

    public final List<String> listFiles(String extension) {
        String[] files = this.directory.list(new ExtensionFilter(extension));
        // File.list returns null when the directory cannot be read, so an empty list is returned
        // instead. The Arrays.asList result is fixed-size.
        return (files == null) ? new ArrayList<String>() : Arrays.asList(files);
    }

    public final String resolvePath(String name) {
        StringBuilder path = new StringBuilder().append(this.directory.getAbsolutePath());
        // Joins the absolute directory path, a separator and the name, e.g. "/sd/voices" + "/" +
        // "anna.vif".
        return Log2.concat(path, File.separator, name);
    }

    /**
     * Prefers an exact match and otherwise takes the first case-insensitive match in listing
     * order. Returns null when nothing matches.
     */
    private static String findIgnoreCase(List<String> names, String name) {
        if (names.contains(name)) {
            return name;
        }
        for (String candidate : names) {
            if (candidate.equalsIgnoreCase(name)) {
                return candidate;
            }
        }
        return null;
    }
    
    public List<Voice2> scan() {
        if(DebugFlags.DEBUG_LOGGING){
        }
        List<Voice2> voices=new ArrayList<Voice2>();
        // Scan directory and construct list of possible voices
        vifFiles = listFiles(".vif");
        chkFiles = listFiles(".chk");

        List<VoiceEntry> voiceEntries = new ArrayList<VoiceEntry>();
        // Each .vif name loses its last four characters before ".chk" is appended. For example,
        // "Anna.VIF" looks for "Anna.chk" and can match "anna.CHK" in the listing.
        for (String entryVif : vifFiles) {
            // Target CHK can have different name
            String entryChk = findIgnoreCase(chkFiles, entryVif.substring(0, entryVif.length() - 4) + ".chk");
            // The lookup ignores case, like the filter.
            if (entryChk != null) {
                try {
                    String vifPath = this.resolvePath(entryVif);
                    String chkPath = this.resolvePath(entryChk);

                    // VoiceEntry reads the .vif file and the certificate. A VifException skips
                    // only this pair, and the loop continues with the next .vif.
                    voiceEntries.add(
                            new VoiceEntry(vifPath, chkPath, settings, machineIds, fileCache)
                    );
                } catch (VifFile.VifException e) {
                    if (DebugFlags.DEBUG_ERRORS) {
                        e.getMessage();
                    }
                }
            }
        }
        
        for(VoiceEntry entry: voiceEntries)
        {
            // The id is the hash of the absolute .vif path, so the same file gets the same id on
            // every rescan. In the registry, a later voice with an equal id replaces an earlier
            // one.
            int voiceId = entry.filePath.hashCode();
            String voiceName = entry.language.name;
            Locale locale = Language2.fromCode(entry.language.languageCode).locale;
            Voice2.Gender gender = GenderCode.fromCode(entry.language.genderCode).genderType;
            ChunkSource source = entry.context;
            String chunkPath = source.path;
            CertificateInfo certificate = source.certificate;
            ChunkFile chunkFile;
            // Voices with a key are read through EncryptedChunkFile.
            if (!certificate.hasKey) {
                chunkFile = new ChunkFile(chunkPath);
            } else {
                chunkFile = new EncryptedChunkFile(chunkPath, certificate, source.machineIds, source.keys);
            }
            // The reader is built now, but samples are read only when the voice is selected.
            VoiceDataHolder voiceContext = new VoiceDataHolder(new ChunkReader(chunkFile, source.keys));
            // Create voice object.
            voices.add(new VoiceInfo(voiceId, voiceName, locale, gender, voiceContext, entry.voiceOptions));
        }

        if (DebugFlags.DEBUG_LIST) {
        }
        return voices;
    }
}
