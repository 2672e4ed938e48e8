/*
 * Defines a double sub-property with a capitalized display name, so "degree" shows as "Degree".
 */
package hu.bme.aut.matlab.editor;

import com.l2fprod.common.propertysheet.DefaultProperty;

class AngleComponentProperty extends DefaultProperty {

	public AngleComponentProperty(String name) {
		setName(name);
		setDisplayName(Character.toUpperCase(name.charAt(0)) + name.substring(1));
		setType(Double.TYPE);
	}

}
