/*
 * Matrix of double-precision Complex elements kept in the inherited data array, column vectors by
 * default. Split real and imaginary arrays are packed into Complex objects by setComplexData and
 * toComplex, and unpacked by getRealData and getImaginaryData. Every accessor casts data to
 * Complex[].
 */
package hu.bme.aut.matlab;

public class ComplexDoubleMatrix extends Matrix {
 
	public ComplexDoubleMatrix(Complex[] data) {
		super(data.length, 1, data);
	}
	
	/**
	 * The real array's length sets the row count, and setComplexData then requires the imaginary
	 * array to have the same length.
	 */
	public ComplexDoubleMatrix(double[] re, double[] im) {
		super(re.length, 1, new Complex[re.length]);
		setComplexData(re, im);
	}
	
	/**
	 * Every element starts as null until setComplexData or other code fills it.
	 */
	public ComplexDoubleMatrix(int rows, int cols) {
		super(rows, cols, new Complex[rows * cols]);
	}

	public ComplexDoubleMatrix(int rows, int cols, Complex[] data) {
		super(rows, cols, data);
	}

	public ComplexDoubleMatrix(int rows, int cols, double[] re, double[] im) {
		super(rows, cols, new Complex[rows * cols]);
		setComplexData(re, im);
	}

	public double[] getRealData() {
		Complex[] c = (Complex[])data;
		return getRealData(c, rows, cols);
	}
	
	/**
	 * Reads the first rows*cols entries, and a null entry throws NullPointerException.
	 */
	public static double[] getRealData(Complex[] c, int rows, int cols) {
		double[] re = new double[rows * cols];
		for (int k = 0; k < rows * cols; k++) {
			re[k] = c[k].re();
		}
		return re;
	}

	public double[] getImaginaryData() {
		Complex[] c = (Complex[])data;
		return getImaginaryData(c, rows, cols);
	}

	public static double[] getImaginaryData(Complex[] c, int rows, int cols) {
		double[] im = new double[rows * cols];
		for (int k = 0; k < rows * cols; k++) {
			im[k] = c[k].im();
		}
		return im;
	}
	
	/**
	 * Both arrays must hold exactly rows*cols values, e.g. 6 for a 2-by-3 matrix. Every slot is
	 * then replaced with a new Complex.
	 */
	public void setComplexData(double[] re, double[] im) {
		if (re.length != rows * cols || im.length != rows * cols) {
			throw new IndexOutOfBoundsException(
					"Real and imaginary data arrays do not match with matrix in element count.");
		}
		Complex[] c = (Complex[])data;
		for (int k = 0; k < rows * cols; k++) {
			c[k] = new Complex(re[k], im[k]);
		}
	}

	/**
	 * Works without a matrix and needs only equal lengths; empty arrays give an empty result.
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
