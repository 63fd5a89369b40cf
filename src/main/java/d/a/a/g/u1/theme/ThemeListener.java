package d.a.a.g.u1.theme;

/**
 * Something that likes to know when the theme is changed.
 */
public interface ThemeListener {
	/**
	 * Override this method to 'apply' the theme. This could be by changing the icons or view in some way.
	 * @param themeStyleIds the ids of the new theme.
	 */
	void applyStyles(int[] themeStyleIds);
}
