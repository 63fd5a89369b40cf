/*
 * Converts an event's properties into calls on the two SDK handles. Category, label and value
 * properties are rewritten as dimensions. The first string-pair property becomes a saved user
 * property. The first action property is recorded as an event segmented by all dimensions.
 */
package app.analytics2;

import app.filter.TypeFilterMapper;
import app.data.Mapper;
import d.a.a.q0.functional.Lists;
import app.event.Event2;
import app.event.PropertyConsumer;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;
import app.properties.StringPairProperty;
import app.properties.ValueProperty;
import app.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.UserData;

public final class Analytics implements AnalyticsModule {
	/**
	 * Both handles are taken once, when the object is built, from the shared Minerix instance.
	 */
	public final Countly minerix = Countly.sharedInstance();
	public final UserData userData = Countly.userData;

	@Override
	public void register(Event2 event) {
		// Events with neither a string-pair nor an action property are skipped, so nothing is set
		// or recorded.
		if(event.hasAny(StringPairProperty.class, ActionProperty.class)) {
			Map map = new HashMap<>();
			// Each mapper passes non-matching properties through unchanged; e.g. [Category "maps",
			// Action "open"] becomes [Dimension("Category","maps"), Action "open"].
			final Mapper[] mappers = {
					new TypeFilterMapper<>(CategoryProperty.class, CategoryMapper.INSTANCE),
					new TypeFilterMapper<>(LabelProperty.class, LabelMapper.INSTANCE),
					new TypeFilterMapper<>(ValueProperty.class, ValueMapper.INSTANCE)
			};
			Object[] ee = mappers;
			int len = ee.length;
			for(int i = 0; i < len; i++) {
				Mapper mapper = (Mapper)ee[i];
				// Each pass rebuilds the event from the whole mapped list, so conversion must
				// finish before dimensions are collected below.
				event = Event2.withDeprecated(Lists.map(event.properties, mapper));
			}
			SetPropertyAction action = new SetPropertyAction(this);
			Preconditions.requireNonNullWithMessage(StringPairProperty.class, "Event.onFirst cannot accept a null Property2 class!");
			Preconditions.requireNonNullWithMessage(action, "Event.onFirst cannot accept a null action!");
			event.findFirst(StringPairProperty.class).ifPresent(new PropertyConsumer(action));
			// A repeated dimension key keeps only the last value put into the HashMap.
			event.forEachOfType(DimensionProperty.class, map::put);
			// Failures are handed to ErrorLogger.
			event.findFirst(ActionProperty.class).ifPresent(new EventRecorder(this, map)).onError(ErrorLogger.INSTANCE);
		}
	}
}
