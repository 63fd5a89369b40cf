/*
 * Builds the action descriptor set by walking an XML resource with a pull parser and turning each
 * event element's attributes into an ActionDescriptor. Parse or read errors are caught in values,
 * which then returns an empty set, so a tracker started with it logs nothing instead of failing.
 */
package app.analytics.action;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import app.event.ValueSource;

import com.obsatro.gplay.navapp.nds.R;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DescriptorXmlLoader implements ValueSource<ActionDescriptor> {
	public final Context context;

	public final Collection<ActionDescriptor> readDescriptors() throws IOException, XmlPullParserException {
		// ActionDescriptor does not override equals, so identical event elements still yield
		// separate entries in this set.
		final Set<ActionDescriptor> descriptors = new HashSet<>();
		final XmlResourceParser xml = context.getResources().getXml(R.xml.analytics_actions);
		try {
		int eventType = xml.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			final String name = xml.getName();

			if (XmlPullParser.START_TAG == eventType && "event".equals(name)) {
				final String actionName = xml.getAttributeValue(null, "appActionName");
				String source = xml.getAttributeValue(null, "appActionSource");

				// A leading @ is stripped, so @home and home name the same source.
				if (source.startsWith("@")) {
					source = source.substring(1);
				}

				final String analyticAction = xml.getAttributeValue(null, "analyticAction");
				final String category = xml.getAttributeValue(null, "category");
				final String label = xml.getAttributeValue(null, "label");
				ActionConstraint constraint = null;

				String constraintJson = xml.getAttributeValue(null, "constraintUri");
				if (constraintJson == null) {
					constraint = ActionConstraint.ANY;
				} else {
					final Uri deepLink = Uri.parse(constraintJson);
					final String id = deepLink.getHost();
					final Boolean expectedValue = Boolean.valueOf(deepLink.getQueryParameter("value"));
					constraint = new ActionConstraint(id, expectedValue);
				}

				descriptors.add(new ActionDescriptor(source, actionName, analyticAction, category, label, constraint));
			}

			eventType = xml.next();
		}

		return descriptors;
		} finally {
			// The parser is closed on every path, including when parsing throws.
			xml.close();
		}
	}

	@Override
	public Collection<ActionDescriptor> values() {
		Collection<ActionDescriptor> descriptors;

		try {
			descriptors = readDescriptors();
		} catch (final XmlPullParserException | IOException e) {
			descriptors = Collections.emptySet();
		}

		return descriptors;
	}

	public DescriptorXmlLoader(final Context context, final int unUsed) {
		this.context = context;
	}
}
