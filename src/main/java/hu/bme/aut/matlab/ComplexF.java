/*
 * Single-precision twin of Complex with the same accessors, equality and Number conversions. It
 * leans on Complex for parsing and text: parseComplex parses at double precision and narrows the
 * result, and toString widens the parts back to double before formatting.
 */
package hu.bme.aut.matlab;

public class ComplexF extends Number {
	private float real;

	private float imag;

	public ComplexF() {
		real = 0;
		imag = 0;
	}

	public ComplexF(ComplexF c) {
		real = c.real;
		imag = c.imag;
	}
	
	/**
	 * Narrowing casts may round each part, and values beyond float range become infinite.
	 */
	public ComplexF(Complex c) {
		real = (float)c.re();
		imag = (float)c.im();
	}

	public ComplexF(float re) {
		real = re;
		imag = 0;
	}

	public ComplexF(float re, float im) {
		real = re;
		imag = im;
	}

	public ComplexF(Number re) {
		real = re.floatValue();
		imag = 0;
	}

	public ComplexF(Number re, Number im) {
		real = re.floatValue();
		imag = im.floatValue();
	}
	
	public float re() {
		return real;
	}

	public float im() {
		return imag;
	}

	public float arg() {
		return (float)Math.atan2(imag, real);
	}

	public float abs() {
		return (float)Math.sqrt(this.abs2());
	}

	/**
	 * Squares and sums in float, so parts near 2e19 already overflow to Infinity; abs then takes
	 * the square root in double and narrows the result.
	 */
	public float abs2() {
		return real * real + imag * imag;
	}

	public ComplexF conj() {
		return new ComplexF(real, -imag);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof ComplexF))
			return false;
		ComplexF c = (ComplexF)obj;
		return real == c.real && imag == c.imag;
	}
	
	/**
	 * Both parts must differ by strictly less than tol; any NaN part makes the result false.
	 */
	public boolean equals(ComplexF c, 
			float tol) {
		return Math.abs(real - c.real) < tol && Math.abs(imag - c.imag) < tol;
	}
	
	@Override
	public int hashCode() {
		// Adding 0.0f turns -0.0f into 0.0f, as equals takes the two zeros as equal.
		int re = Float.floatToIntBits(real + 0.0f);
		int im = Float.floatToIntBits(imag + 0.0f);
		// Equal parts cancel in the XOR, e.g. 1+1i and 2+2i both hash to 0.
		return re ^ im;
	}
	
	public boolean isReal() {
		return imag == 0;
	}

	public boolean isImaginary() {
		return real == 0;
	}

	public boolean isInfinite() {
		return Float.isInfinite(real) || Float.isInfinite(imag);
	}

	public boolean isNaN() {
		return Float.isNaN(real) || Float.isNaN(imag);
	}

	/**
	 * Returns only the real part, widened exactly to double.
	 */
	@Override
	public  double doubleValue() {
		return real;
	}

	@Override
	public float floatValue() {
		return real;
	}

	@Override
	public long longValue() {
		return (long)real;
	}

	@Override
	public int intValue() {
		return (int)real;
	}
	
	public static ComplexF parseComplex(String s) 
			throws NumberFormatException {
		// Text such as "1e40" parses as a finite double but becomes Infinity once narrowed to
		// float.
		return new ComplexF(Complex.parseComplex(s));
	}
	
	@Override
	public String toString() {
		// The float parts are widened to double, so 0.1f prints as 0.10000000149011612.
		return Complex.toString(real, imag);
	}

	/**
	 * Lengths must match, otherwise IndexOutOfBoundsException is thrown before any element is
	 * built.
	 */
	public static ComplexF[] toComplex(float[] re, float[] im) {
		if (re.length != im.length) {
			throw new IndexOutOfBoundsException(
					"Real and imaginary data arrays do not match in element count.");
		}
		ComplexF[] c = new ComplexF[re.length];
		for (int k = 0; k < re.length; k++) {
			c[k] = new ComplexF(re[k], im[k]);
		}
		return c;
	}
}
