/*
 * Contract for a sheet holding an ordered list of Property objects; the two constants give view
 * modes, 0 for a flat list and 1 for grouping by category.
 */
package com.l2fprod.common.propertysheet;

import java.util.Iterator;

public interface PropertySheet {

	int VIEW_AS_FLAT_LIST = 0;

	int VIEW_AS_CATEGORIES = 1;

	void setProperties(Property[] props);

	Property[] getProperties();

	void clearProperties();

	void addProperty(Property prop);

	/**
	 * Inserts at a position instead of appending, so callers can keep the order in which
	 * properties appear.
	 */
	void addProperty(int index, Property property);

	void removeProperty(Property prop);

	int getPropertyCount();

	Iterator propertyIterator();
}
