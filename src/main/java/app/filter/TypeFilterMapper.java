package app.filter;

import app.data.Mapper;
import app.event.Property2;

public final class TypeFilterMapper<P extends Property2> implements Mapper {
	public final Class<P> type;
	public final Mapper<P, Property2> mapper;

	public TypeFilterMapper(Class<P> type, Mapper<P, Property2> mapper) {
		this.type = type;
		this.mapper = mapper;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object apply(Object obj) {
		final Property2 t = (Property2) obj;
		// Applies the mapper only when the property's runtime class is a subtype of, or equal
		// to, the target type; any other property is returned unchanged.
		if(type.isAssignableFrom(t.getClass())) {
			return mapper.apply((P) t);
		}
		else {
			return t;
		}
	}
}
