/*
 * Renders the connector settings page from a Mustache template stored as a raw resource.
 * renderSettings reads the template as UTF-8, then fills a map with resource and address helper
 * objects, a log directory path and the joined text of every enabled connector section. It then
 * compiles and executes the template against that map with HTML escaping. Each call rereads the
 * resource and rebuilds the map, so no state carries over between calls.
 */
package com.obsatro.extension.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsatro.gplay.navapp.nds.R;

import app.util.DebugFlags;
import app.navigation.connection.ConnectorSectionRegistry;
import app.navigation.connection.ResourceValueProvider;
import app.navigation.connection.ConnectionAddressWriter;
import com.samskivert.mustache.Escapers;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

public class ConnectorHostExtension extends ConnectorHost {
    public static final String CLASS_NAME = ConnectorHostExtension.class.getSimpleName();

    @Override
    public String renderSettings() {
        InputStream stream = this.getResources()
				.openRawResource(R.raw.services_connector_settings);
		Context context = this.getApplicationContext();
        String source;
        // If reading fails, closeFinally closes the stream but rethrows the read error rather than
        // any close error; on success the stream is closed separately after the block.
        try {
            source = TextStreamsKt.readText(new InputStreamReader(stream, java.nio.charset.StandardCharsets.UTF_8));
        } catch (Throwable e) {
            CloseableKt.closeFinally(stream, e);
            throw e;
        }
        CloseableKt.closeFinally(stream, null);
        Map<String, Object> map = new HashMap<>();
        map.put("resValue.string", new ResourceValueProvider(context));
		SharedPreferences prefs = context.getSharedPreferences("com.obsatro.navui.settings",Context.MODE_MULTI_PROCESS);
		prefs.getBoolean("com.obsatro.mobile.setting.MOBILE_CONNECTOR_TCP_DUMPS_ENABLED", false);
        map.put("debugSettings", "");

        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used instead.
        File baseDirectory = context.getExternalFilesDir(null);
        if (baseDirectory == null) {
            baseDirectory = context.getFilesDir();
        }
        String serviceConnectorsDir = baseDirectory.getAbsolutePath() + "/ServiceConnectors";
        File logDir = new File(serviceConnectorsDir);
        // mkdir creates only the final ServiceConnectors level inside the base directory.
        if (!logDir.isDirectory()) {
            logDir.mkdir();
        }
        map.put("debugLogsDirectory", serviceConnectorsDir);
        map.put("context", context);
		
		// Keep only the connector sections whose setting is enabled
		SharedPreferences sectionPrefs = context.getSharedPreferences("com.obsatro.navui.settings", Context.MODE_MULTI_PROCESS);
		// A LinkedHashMap keeps the registry's iteration order, and a key missing from the
		// preferences counts as disabled. For example, with sections A, B and C where only A and C
		// are true, the template receives A's text followed directly by C's text, with no
		// separator.
		Map<String, String> enabledSections = new LinkedHashMap<>();
		for (Map.Entry<String, String> entry : ConnectorSectionRegistry.SECTIONS.entrySet()) {
			if (sectionPrefs.getBoolean(entry.getKey(), false)) {
				enabledSections.put(entry.getKey(), entry.getValue());
			}
		}
		List<String> liveDataConnectorSections = new ArrayList<>(enabledSections.size());
		for (Map.Entry<String, String> entry : enabledSections.entrySet()) {
			liveDataConnectorSections.add(entry.getValue());
		}
		StringBuilder b = new StringBuilder();
		for (String section : liveDataConnectorSections) {
			b.append(section);
		}

        map.put("liveDataConnector", b.toString());
        map.put("connectionAddress", new ConnectionAddressWriter(context));
        
        // The HTML escaper escapes characters such as < and & in values inserted with double
        // braces.
        Mustache.Compiler compiler = Mustache.compiler().withEscaper(Escapers.HTML);
        Template template = compiler.compile(new StringReader(source));
        StringWriter writer = new StringWriter();
        // Render the template's segments in order into one writer, all reading from the same map.
        template.execute(map, writer);
        String result = writer.toString();
        if (DebugFlags.DEBUG_UI) {
	        int n = 0;
            int outputStringSize = result.length();
            while (n < outputStringSize) {
                int endIndex = Math.min(n + 256, outputStringSize);
                result.substring(n, endIndex);
                n += 256;
            }
        }

        return result;
    }
}
