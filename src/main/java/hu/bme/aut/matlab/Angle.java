/*
 * Holds one angle as a value tagged with its unit, radians by default. setUnit rescales the stored
 * value in place, the getters convert on each read without changing state, and the setters replace
 * value and unit together, so a later getter converts from whichever unit was set last.
 */
package hu.bme.aut.matlab;

/* Class for storing values with angular unit. */
public class Angle {
	public enum Unit {Degree, Radian;}
	
	private double value;
	private Unit unit;
	
	public Angle() {
		value = 0;
		unit = Unit.Radian;
	}
	
	public Angle(double value, Unit unit) {
		this.value = value;
		this.unit = unit;
	}
	
	public Unit getUnit() {
		return unit;
	}

	/**
	 * Returns early when the unit already matches, so repeated calls never rescale twice.
	 */
	public void setUnit(Unit unit) {
		if (unit == this.unit)
			return;
		switch (unit) {
		case Degree:
			// Example: 3.14159 rad becomes 3.14159 / π * 180 ≈ 180 deg.
			value = value / Math.PI * 180.0;
			this.unit = unit;
			break;
		case Radian:
			value = value / 180.0 * Math.PI;
			this.unit = unit;
			break;
		}
	}

	public double getDegree() {
		switch (unit) {
		case Degree:
			return value;
		case Radian:
			return value / Math.PI * 180.0;
		}
		return Double.NaN;
	}

	public void setDegree(double deg) {
		this.value = deg;
		this.unit = Unit.Degree;
	}

	public double getRadian() {
		switch (unit) {
		case Degree:
			return value / 180.0 * Math.PI;
		case Radian:
			return value;
		}
		return Double.NaN;
	}

	public void setRadian(double rad) {
		this.value = rad;
		this.unit = Unit.Radian;
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(value);
		switch (unit) {
		case Degree:
			b.append(" deg");
			break;
		case Radian:
			b.append(" rad");
			break;
		}
		return b.toString();
	}
}
