package hu.bme.aut.matlab;

import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Formats Complex values in the layout of Complex.toString, such as "3-2i", with each part written
 * by the given NumberFormat. Parsing reads that layout back as well as what Complex.parseComplex
 * accepts.
 */
@SuppressWarnings("serial")
public class ComplexFormat extends Format {

	private NumberFormat format;

	public ComplexFormat(NumberFormat format) {
		this.format = format;
	}

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		// Anything other than a Complex fails this cast with a ClassCastException.
		Complex c = (Complex)obj;
		double real = c.re();
		double imag = c.im();
		// Zero parts are left out as in Complex.toString, e.g. (0,4) gives "4i".
		if (real == 0 && imag == 0) {
			return toAppendTo.append('0');
		}
		if (real != 0) {
			format.format(real, toAppendTo, pos);
		}
		if (imag != 0) {
			if (real != 0) {
				// The sign is written here and the part is made positive so that the NumberFormat
				// does not add a second minus: (3,-2) gives "3", "-", then "2i".
				toAppendTo.append(imag > 0 ? '+' : '-');
				imag = Math.abs(imag);
			}
			format.format(imag, toAppendTo, pos).append('i');
		}
		return toAppendTo;
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		int start = pos.getIndex();
		// A separate position, so pos moves only once one of the two readings has been chosen.
		ParsePosition written = new ParsePosition(start);
		Complex c = parseWritten(source, written);
		// The longest text from start that Complex.parseComplex accepts, unless the layout of
		// format reaches further, as "1,234.5+2i" does.
		for (int end = source.length(); end > start && end >= written.getIndex(); end--) {
			try {
				Complex parsed = Complex.parseComplex(source.substring(start, end));
				// pos ends right after the accepted text; "= 2e3+1i;" read from 2 ends at 8,
				// before the ';'.
				pos.setIndex(end);
				return parsed;
			} catch (NumberFormatException e) {
				// try a shorter text
			}
		}
		// c is null only when the NumberFormat read no number at start; the index then stays at
		// start.
		if (c == null) {
			pos.setErrorIndex(start);
			return null;
		}
		pos.setIndex(written.getIndex());
		return c;
	}

	/**
	 * Reads a number, optionally followed by a sign and a second number, then 'i' or 'j' after
	 * the last one read if it is imaginary.
	 */
	private Complex parseWritten(String source, ParsePosition pos) {
		Number first = format.parse(source, pos);
		if (first == null) {
			return null;
		}
		int k = pos.getIndex();
		// A number directly followed by 'i' or 'j' is purely imaginary, as "4i" is.
		if (isImaginaryUnit(source, k)) {
			pos.setIndex(k + 1);
			return new Complex(0, first.doubleValue());
		}
		if (k < source.length() && (source.charAt(k) == '+' || source.charAt(k) == '-')) {
			ParsePosition next = new ParsePosition(k + 1);
			Number second = format.parse(source, next);
			// Without the unit after the second number, as in "3+4", only the first number is
			// taken and pos stays after it.
			if (second != null && isImaginaryUnit(source, next.getIndex())) {
				pos.setIndex(next.getIndex() + 1);
				double im = second.doubleValue();
				return new Complex(first.doubleValue(), source.charAt(k) == '-' ? -im : im);
			}
		}
		return new Complex(first.doubleValue());
	}

	private static boolean isImaginaryUnit(String source, int k) {
		return k < source.length() && (source.charAt(k) == 'i' || source.charAt(k) == 'j');
	}
}
