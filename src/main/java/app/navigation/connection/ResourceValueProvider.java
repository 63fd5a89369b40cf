/*
 * Renders the section first, takes the result as the name of a string resource in the app's own
 * package, and writes that resource's text in its place.
 */
package app.navigation.connection;

import android.content.Context;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.IOException;
import java.io.Writer;

/**
 * Template lambda that writes the app's string resource named by the section's text.
 */
public class ResourceValueProvider implements Mustache.Lambda {
    public final Context context;

    public ResourceValueProvider(Context context) {
        this.context = context;
    }

    @Override
    public void execute(Template.Fragment frag, Writer out) throws IOException {
        // Trimmed so that spaces or line breaks around the name inside the section tags do not
        // change the lookup.
        String name = frag.execute().trim();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 when no resource matches, and the render fails with the name in
        // the message.
        if (id == 0) {
            throw new IllegalArgumentException("Unknown string resource: " + name);
        }
        out.write(context.getString(id));
    }
}
