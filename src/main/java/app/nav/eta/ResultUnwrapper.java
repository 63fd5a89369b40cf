package app.nav.eta;

import app.context.ScreenComponent;
import app.data.Mapper;
import app.data.Result2;

import java.io.Serializable;

/**
 * Apply {@link ScreenComponent#getTitle()} and wrap the result in an {@link Result2}.
 *
 * @see ScreenComponent#getTitle()
 * @see Result2
 */
public final class ResultUnwrapper implements Mapper, Serializable {

	/**
	 * An instance of {@link ResultUnwrapper}.
	 */
	public static final ResultUnwrapper INSTANCE = new ResultUnwrapper();

	/**
	 * Expects a ScreenComponent; any other type throws ClassCastException.
	 */
	@Override
	public final Object apply( final Object screenComponent ) {
		return Result2.ofNullable( ( (ScreenComponent) screenComponent ).getTitle() );
	}
}
