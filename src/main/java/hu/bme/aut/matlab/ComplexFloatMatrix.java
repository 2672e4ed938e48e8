/*
 * Matrix of single-precision ComplexF elements kept in the inherited data array, column vectors by
 * default. setComplexData packs split float arrays into the data, and getRealData and
 * getImaginaryData unpack them. Instance methods cast data to ComplexF[]. The static toComplex
 * stands apart, building double-precision Complex values.
 */
package hu.bme.aut.matlab;

public class ComplexFloatMatrix extends Matrix {

	public ComplexFloatMatrix(ComplexF[] data) {
		super(data.length, 1, data);
	}
	
	/**
	 * The real array's length fixes the row count, and the imaginary array must have the same
	 * length.
	 */
	public ComplexFloatMatrix(float[] re, float[] im) {
		super(re.length, 1, new ComplexF[re.length]);
		setComplexData(re, im);
	}
	
	/**
	 * Slots stay null until filled, so the getters would throw on them.
	 */
	public ComplexFloatMatrix(int rows, int cols) {
		super(rows, cols, new ComplexF[rows * cols]);
	}

	public ComplexFloatMatrix(int rows, int cols, ComplexF[] data) {
		super(rows, cols, data);
	}

	public ComplexFloatMatrix(int rows, int cols, float[] re, float[] im) {
		super(rows, cols, new ComplexF[rows * cols]);
		setComplexData(re, im);
	}

	public float[] getRealData() {
		ComplexF[] c = (ComplexF[])data;
		return getRealData(c, rows, cols);
	}
	
	/**
	 * Copies the first rows*cols real parts in element order.
	 */
	public static float[] getRealData(ComplexF[] c, int rows, int cols) {
		float[] re = new float[rows * cols];
		for (int k = 0; k < rows * cols; k++) {
			re[k] = c[k].re();
		}
		return re;
	}

	public float[] getImaginaryData() {
		ComplexF[] c = (ComplexF[])data;
		return getImaginaryData(c, rows, cols);
	}

	public static float[] getImaginaryData(ComplexF[] c, int rows, int cols) {
		float[] im = new float[rows * cols];
		for (int k = 0; k < rows * cols; k++) {
			im[k] = c[k].im();
		}
		return im;
	}
	
	/**
	 * Both arrays must have rows*cols entries, e.g. 6 for 2-by-3; each slot is overwritten with a
	 * new ComplexF.
	 */
	public void setComplexData(float[] re, float[] im) {
		if (re.length != rows * cols || im.length != rows * cols) {
			throw new IndexOutOfBoundsException(
					"Real and imaginary data arrays do not match with matrix in element count.");
		}
		ComplexF[] c = (ComplexF[])data;
		for (int k = 0; k < rows * cols; k++) {
			c[k] = new ComplexF(re[k], im[k]);
		}
	}

	/**
	 * Returns Complex built from double arrays; it neither reads nor writes any ComplexF storage.
	 */
	public static Complex[] toComplex(double[] re, double[] im) {
		if (re.length != im.length) {
			throw new IndexOutOfBoundsException(
					"Real and imaginary data arrays do not match in element count.");
		}
		Complex[] c = new Complex[re.length];
		for (int k = 0; k < re.length; k++) {
			c[k] = new Complex(re[k], im[k]);
		}
		return c;
	}
}
