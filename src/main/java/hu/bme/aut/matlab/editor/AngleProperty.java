/*
 * Models an Angle property with degree and radian sub-properties. Editing either one writes the
 * new double into the current Angle through setDegree or setRadian.
 */
package hu.bme.aut.matlab.editor;

import com.l2fprod.common.propertysheet.DefaultProperty;

import hu.bme.aut.matlab.Angle;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** A simple angle property, containing two subproperties: degree and radian. */
public class AngleProperty extends DefaultProperty {

	public AngleProperty(String name) {

		setName(name);
		setType(Angle.class);

		DefaultProperty degprop = new AngleComponentProperty("degree");
		this.addSubProperty(degprop);
		degprop.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Requires this property to already hold an Angle, which is changed in place
				// rather than replaced.
				Angle a = (Angle) getValue();
				a.setDegree((Double) evt.getNewValue());
			}
		});

		DefaultProperty radprop = new AngleComponentProperty("radian");
		this.addSubProperty(radprop);
		radprop.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				Angle a = (Angle) getValue();
				a.setRadian((Double) evt.getNewValue());
			}
		});

	}

}
