/*
 * Double-precision complex number that no method changes after construction. Text is read through
 * one regular expression, built from the string constants, that accepts forms such as "3", "-2j",
 * "4+i" and "1.5e3 - 2.5i". Complex.toString(double, double) renders "a+bi" text and is also used
 * by ComplexF. The Number conversions expose only the real part.
 */
package hu.bme.aut.matlab;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Complex extends Number {
	private double real;

	private double imag;

	public Complex() {
		real = 0;
		imag = 0;
	}

	public Complex(Complex c) {
		real = c.real;
		imag = c.imag;
	}

	public Complex(double re) {
		real = re;
		imag = 0;
	}

	public Complex(double re, double im) {
		real = re;
		imag = im;
	}

	public Complex(Number re) {
		real = re.doubleValue();
		imag = 0;
	}

	public Complex(Number re, Number im) {
		real = re.doubleValue();
		imag = im.doubleValue();
	}

	/**
	 * Parses through parseComplex and copies its parts, so text that does not match throws
	 * NumberFormatException.
	 */
	public Complex(String s) throws NumberFormatException {
		Complex c = parseComplex(s);
		real = c.real;
		imag = c.imag;
	}
	

	public double re() {
		return real;
	}

	public double im() {
		return imag;
	}

	/**
	 * atan2 yields an angle in [-π, π] and handles a zero real part, e.g. -1+0i gives π and 0+2i
	 * gives π/2.
	 */
	public double arg() {
		return Math.atan2(imag, real);
	}

	public double abs() {
		return Math.sqrt(this.abs2());
	}

	public double abs2() {
		return real * real + imag * imag;
	}

	public Complex conj() {
		return new Complex(real, -imag);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof Complex))
			return false;
		Complex c = (Complex)obj;
		// Exact comparison, so NaN parts are never equal and 0.0 equals -0.0.
		return real == c.real && imag == c.imag;
	}
	
	/**
	 * Both parts must differ by strictly less than tol, e.g. with tol 0.1, 1+1i equals 1.05+1i but
	 * not 1.1+1i; a NaN part never compares equal.
	 */
	public boolean equals(Complex c, 
			double tol) {
		return Math.abs(real - c.real) < tol && Math.abs(imag - c.imag) < tol;
	}
	
	@Override
	public int hashCode() {
		// Adding 0.0 turns -0.0 into 0.0, as equals takes the two zeros as equal.
		long re = Double.doubleToLongBits(real + 0.0);
		long im = Double.doubleToLongBits(imag + 0.0);
		// Combines the two bit patterns and then folds the high 32 bits into the low 32.
		long v = re ^ im;
		return (int)(v ^ (v >>> 32));
	}
	
	/**
	 * The == test also counts -0.0 as zero, and a NaN imaginary part counts as not real.
	 */
	public boolean isReal() {
		return imag == 0;
	}

	public boolean isImaginary() {
		return real == 0;
	}

	public boolean isInfinite() {
		return Double.isInfinite(real) || Double.isInfinite(imag);
	}

	public boolean isNaN() {
		return Double.isNaN(real) || Double.isNaN(imag);
	}

	/**
	 * Each Number conversion drops the imaginary part, and the integer casts truncate toward zero,
	 * e.g. 2.7-5i gives intValue 2.
	 */
	@Override
	public  double doubleValue() {
		return real;
	}

	@Override
	public float floatValue() {
		return (float)real;
	}

	@Override
	public long longValue() {
		return (long)real;
	}

	@Override
	public int intValue() {
		return (int)real;
	}

	/**
	 * Matches any run of characters with codes 0 to 32. This is allowed only around the sign
	 * between the two parts.
	 */
	private final static String Whitespace = "[\\x00-\\x20]*";
    private final static String Digits = "(?:\\p{Digit}+)";
	private final static String Exponent = "(?:[eE][+-]?"+Digits+")";

	/**
	 * Unsigned magnitude: NaN, Inf, Infinity, digits with an optional point, fraction and exponent
	 * such as "3.", "3.5e-2", or a leading-point form such as ".5".
	 */
	private final static String FloatNumber = 
			"(?:" + "NaN" + "|" +
            "Inf(?:inity)?" + "|" +
			Digits + "\\.?" + Digits + "?" + Exponent + "?|" +
            "\\." + Digits + Exponent + "?" +
			")";

	private final static String SignedFloatNumber = "(?:[+-]?" + FloatNumber + ")";

	/**
	 * Group 1 is a pure imaginary coefficient, which may be signed or empty, directly before i or
	 * j. Otherwise group 2 is the real part, optionally followed by the sign (group 3) and an
	 * unsigned coefficient (group 4) with i or j. Example: "3 - 2.5j" gives group 2 "3", group 3
	 * "-" and group 4 "2.5".
	 */
	private final static String ComplexNumber = 
            "^(?:(" + SignedFloatNumber + "|)[ij]|(" +
            SignedFloatNumber + ")" + 
			"(?:" + Whitespace + "([+-])" + Whitespace + "(" +
			FloatNumber + "|)[ij])?)$";
	
	private final static Pattern pattern = Pattern.compile(ComplexNumber);
	
	/**
	 * Uses the same pattern as parseComplex, so it accepts the same shapes of text.
	 */
	public static boolean isComplexValue(String s) {
		Matcher m = pattern.matcher(s);
		return m.matches();
	}
	
	private static double parseImaginaryPart(String s) {
		// An empty coefficient such as in "i" or "3+j" means 1. Double.parseDouble reads only the
		// long spelling of "Inf".
		return s.isEmpty() ? 1.0 : Double.parseDouble(s.replaceFirst("Inf$", "Infinity"));
	}
	
	/**
	 * Traces: "-2i" takes the group 1 branch and gives 0-2i; "4+i" has real part 4, empty group 4
	 * read as 1, and sign "+", giving 4+1i; "7" falls through to 7+0i.
	 */
	public static Complex parseComplex(String s) throws NumberFormatException {
		Matcher m = pattern.matcher(s);
		
		if (!m.matches()) {
			throw new NumberFormatException("String does not represent a complex number.");
		}
		
		// Imaginary only number.
		if (m.group(1) != null) {
			double im = parseImaginaryPart(m.group(1));
			return new Complex(0.0, im);
		}
		
		// There is a real part.
		double re = Double.parseDouble(m.group(2).replaceFirst("Inf$", "Infinity"));
		
		// Real and imaginary part.
		if (m.group(3) != null) {
			double im = parseImaginaryPart(m.group(4));		
			// The coefficient pattern has no sign of its own, so the captured operator alone
			// decides the sign of the imaginary part.
			if (m.group(3).equals("-"))
				im = -im;
			else
				assert m.group(3).equals("+");
			
			return new Complex(re, im);
		}
		
		// Real only number.
		return new Complex(re, 0.0);
	}
	
	@Override
	public String toString() {
		return Complex.toString(real, imag);
	}
	
	/**
	 * Zero parts are omitted, and both zeros together give "0". Examples: (1.5, -2) gives
	 * "1.5-2.0i", and (0, 3) gives "3.0i". Because -0.0 == 0, a negative zero is treated as
	 * absent.
	 */
	public static String toString(double real, double imag) {
		StringBuilder b = new StringBuilder();
		if (real == 0 && imag == 0) {
			b.append('0');
		}
		else if (real != 0 && imag != 0) {
			b.append(real);
			// Only the magnitude of the imaginary part is appended after the chosen sign, so the
			// output never has a doubled sign such as "+-".
			if (imag > 0) {
				b.append('+');
			}
			else {
				b.append('-');
			}
			b.append(Math.abs(imag));
			b.append('i');
		}
		else if (real != 0) {
			b.append(real);
		}
		else if (imag != 0) {
			b.append(imag);
			b.append('i');
		}
		return b.toString();
	}
}
