/*
 * Sortable item with a name, an enabled flag and a five-step Rank scale.
 */
package app.core.value;

public interface NamedItem extends SortableItem {

	enum Rank {

		FIRST, 
		SECOND, 
		THIRD, 
		FOURTH, FIFTH;
	}

	boolean isEnabled();

	String getName();
}
