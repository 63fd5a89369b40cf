/*
 * Reads the raw policy resource in full, writes it to the app-private file policy.csv, and then
 * calls open on AudioConfigurationProvider.policyReady.
 */
package d.a.a.w.policy;

import android.content.Context;
import android.util.StringBuilderPrinter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.audio.configuration.AudioConfigurationProvider;

import app.screen.NavUtils;
import app.util.DebugFlags;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public class PolicyLoader {
    private static final String POLICY_TABLE = "policy.csv";

    public void copyPolicyFile(Context context) {
        InputStream input = context.getResources().openRawResource(R.raw.policy_navapp);
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charset.defaultCharset()));
        StringBuilder sb = new StringBuilder();
        StringBuilderPrinter sbp = new StringBuilderPrinter(sb);
        FileOutputStream fos = null;
        OutputStreamWriter writer = null;
        BufferedWriter out = null;
        try {
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    // readLine strips line endings and println appends a newline, so every line in
                    // the copy ends with a single newline.
                    sbp.println(line);
                } else {
                    File file = context.getFileStreamPath(POLICY_TABLE);
                    // createNewFile returns false for an existing file, so an existing policy.csv
                    // is overwritten; the write is skipped only when the file was neither created
                    // nor already present.
                    if (!file.createNewFile() && !file.exists()) {
                        if (DebugFlags.DEBUG_ERRORS) {
                            file.getAbsolutePath();
                        }
                        break;
                    }
                    fos = new FileOutputStream(file.getAbsolutePath());
                    writer = new OutputStreamWriter(fos, Charset.defaultCharset());
                    out = new BufferedWriter(writer);
                    out.write(sb.toString());
                    break;
                }
            }
        } catch (IOException e) {
            // A failed copy still releases waiters on the policy below.
        } finally {
            // Runs on every path, including a skipped write, and closes the reader and all three
            // writer layers.
            NavUtils.closeQuietly(reader);
            NavUtils.closeQuietly(out);
            NavUtils.closeQuietly(writer);
            NavUtils.closeQuietly(fos);
        }
        AudioConfigurationProvider.policyReady.open();
    }
}
