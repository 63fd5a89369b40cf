/*
 * Holds the static mapper list, filled once at class load, that MappingRequest.build scans in
 * order for a matching type id. A new mapper can be reached only after it is added here. Because
 * the ids 1 to 7, 10 and 11 are distinct, list order does not change which mapper is chosen.
 */
package app.content.mapping;

import app.content.mapping.impl.AppResourceMapper;
import app.content.mapping.impl.FeatureUnlockMapper;
import app.content.mapping.impl.FreeLicenseMapper;
import app.content.mapping.impl.PlaceholderMapper;
import app.content.mapping.impl.PremiumLicenseMapper;
import app.content.mapping.impl.SecondaryServiceMapper;
import app.content.mapping.impl.ServiceMapper;
import app.content.mapping.impl.StreamingVoiceMapper;
import app.content.mapping.impl.VoiceMapper;

import java.util.LinkedList;
import java.util.List;

public final class MapperRegistry {

	public static final List<ItemMapper> MAPPERS = new LinkedList<>();

	static {
		MAPPERS.add(new FreeLicenseMapper());
		MAPPERS.add(new PremiumLicenseMapper());
		MAPPERS.add(new PlaceholderMapper());
		MAPPERS.add(new StreamingVoiceMapper());
		MAPPERS.add(new VoiceMapper());
		MAPPERS.add(new ServiceMapper());
		MAPPERS.add(new SecondaryServiceMapper());
		MAPPERS.add(new AppResourceMapper());
		MAPPERS.add(new FeatureUnlockMapper());
	}
}
