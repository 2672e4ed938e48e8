/*
 * Tests Complex and ComplexF parsing, printing, arithmetic and tolerant equality. Also checks that
 * ComplexFormat writes and reads back its own layout, and that Angle converts between degrees and
 * radians while keeping the angle.
 */
package hu.bme.aut.matlab;

import static org.junit.Assert.*;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import org.junit.Test;

public class ComplexTest {

	@Test
	public void parsesAndPrints() {
		assertEquals(new Complex(3, -2), Complex.parseComplex("3-2i"));
		assertEquals(new Complex(0, 1), Complex.parseComplex("i"));
		assertEquals(new Complex(0, -4.5), Complex.parseComplex("-4.5j"));
		assertEquals(new Complex(2000, 1), Complex.parseComplex("2e3+1i"));
		assertEquals(new Complex(3, 1), Complex.parseComplex("3 + j"));
		assertEquals(new Complex(0.5), new Complex(".5"));
		assertTrue(Complex.parseComplex("NaN").isNaN());
		assertEquals(new Complex(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY), Complex.parseComplex("-Inf+Infi"));
		// The cases are an empty text, a letter, a trailing sign, a second number without a unit,
		// a double sign, and an imaginary part before the real one; each must fail isComplexValue
		// and throw.
		for (String s : new String[] { "", "x", "3-", "1+2", "--1", "1i+2" }) {
			assertFalse(s, Complex.isComplexValue(s));
			assertThrows(s, NumberFormatException.class, () -> Complex.parseComplex(s));
		}

		// toString writes doubles with ".0", leaves out zero parts, and prints an all-zero value
		// as plain "0".
		assertEquals("3.0-2.0i", new Complex(3, -2).toString());
		assertEquals("2.0i", new Complex(0, 2).toString());
		assertEquals("-1.5", new Complex(-1.5, 0).toString());
		assertEquals("0", new Complex().toString());
	}

	@Test
	public void arithmeticAndEquality() {
		Complex c = new Complex(3, 4);
		assertEquals(5, c.abs(), 0);
		assertEquals(Math.atan2(4, 3), c.arg(), 0);
		assertEquals(new Complex(3, -4), c.conj());
		assertEquals(3, c.intValue());
		// Both parts differ by 0.05, which is inside a tolerance of 0.1 but outside 0.01.
		assertTrue(c.equals(new Complex(3.05, 3.95), 0.1));
		assertFalse(c.equals(new Complex(3.05, 3.95), 0.01));
		// A zero tolerance fails even against the same value, so equal parts do not count as
		// within it.
		assertFalse(c.equals(c, 0));
		// NaN parts make a value unequal to itself, as with double.
		assertNotEquals(new Complex(Double.NaN), new Complex(Double.NaN));
		assertTrue(new Complex(0, 2).isImaginary());
		assertTrue(new Complex(Double.POSITIVE_INFINITY, 0).isInfinite());

		ComplexF f = ComplexF.parseComplex("3+4i");
		assertEquals(new ComplexF(3f, 4f), f);
		assertEquals(5f, f.abs(), 0);
		assertEquals(new ComplexF(3f, -4f), f.conj());
		assertTrue(f.equals(new ComplexF(3.05f, 4f), 0.1f));
		assertEquals("3.0+4.0i", f.toString());
		assertEquals(new ComplexF(1f, 2f), new ComplexF(new Complex(1, 2)));
	}

	@Test
	public void formatWritesTheLayoutOfToStringAndReadsItBack() {
		ComplexFormat format = new ComplexFormat(NumberFormat.getNumberInstance(Locale.US));
		// Unlike toString, the number format writes whole values without ".0", so (2,1) gives
		// "2+1i".
		assertEquals("2+1i", format.format(new Complex(2, 1)));
		assertEquals("3-2i", format.format(new Complex(3, -2)));
		assertEquals("4i", format.format(new Complex(0, 4)));
		assertEquals("-1.5", format.format(new Complex(-1.5)));
		assertEquals("0", format.format(new Complex()));
		// 1234.5 is written as "1,234.5+0.25i" with a grouping comma, so reading it back relies on
		// the format's own layout. The all-zero value "0" must come back as well.
		Complex[] values = { new Complex(2, 1), new Complex(3, -2), new Complex(0, -4),
				new Complex(1234.5, 0.25), new Complex() };
		for (Complex c : values) {
			ParsePosition pos = new ParsePosition(0);
			String text = format.format(c);
			assertEquals(text, c, format.parseObject(text, pos));
			// The whole text must be consumed, not just a valid prefix.
			assertEquals(text.length(), pos.getIndex());
		}
	}

	@Test
	public void formatParsesWhatParseComplexAcceptsAndStopsAfterIt() {
		ComplexFormat format = new ComplexFormat(NumberFormat.getNumberInstance(Locale.US));
		// Parsing starts at 2, after "= ". Ever shorter texts are tried from the end, and
		// "2e3+1i", ending before ';' at 8, is what parseComplex accepts.
		ParsePosition pos = new ParsePosition(2);
		assertEquals(new Complex(2000, 1), format.parseObject("= 2e3+1i;", pos));
		assertEquals(8, pos.getIndex());
		pos = new ParsePosition(0);
		// The number format reads nothing from "i", so only parseComplex yields (0,1).
		assertEquals(new Complex(0, 1), format.parseObject("i", pos));
		assertEquals(1, pos.getIndex());

		// From index 1 the text is "abc", which neither reader accepts. The error index is the
		// start and the index is left unmoved.
		pos = new ParsePosition(1);
		assertNull(format.parseObject("3abc", pos));
		assertEquals(1, pos.getErrorIndex());
		assertEquals(1, pos.getIndex());
		// Format.parseObject(String) turns a null result into a ParseException.
		assertThrows(java.text.ParseException.class, () -> format.parseObject("x"));
	}

	@Test
	public void anglesConvertBetweenUnits() {
		// Changing the unit keeps the angle: after switching to radians, getDegree is still 90.
		// toString then shows the value in the current unit.
		Angle a = new Angle(90, Angle.Unit.Degree);
		assertEquals(Math.PI / 2, a.getRadian(), 1e-12);
		assertEquals("90.0 deg", a.toString());
		a.setUnit(Angle.Unit.Radian);
		assertEquals(Angle.Unit.Radian, a.getUnit());
		assertEquals(90, a.getDegree(), 1e-12);
		a.setRadian(Math.PI);
		assertEquals(180, a.getDegree(), 1e-12);
		a.setUnit(Angle.Unit.Degree);
		assertEquals("180.0 deg", a.toString());
		a.setDegree(45);
		assertEquals("45.0 deg", a.toString());
		assertEquals("0.0 rad", new Angle().toString());
	}
}
