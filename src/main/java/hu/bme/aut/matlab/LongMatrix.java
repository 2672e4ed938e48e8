/*
 * Matrix stored as a primitive long array; the one-array constructor makes a column vector.
 */
package hu.bme.aut.matlab;

public class LongMatrix extends Matrix {
	
	public LongMatrix(long[] data) {
		super(data.length, 1, data);
	}
	
	public LongMatrix(int rows, int cols) {
		super(rows, cols, new long[rows * cols]);
	}
	
	public LongMatrix(int rows, int cols, long[] data) {
		super(rows, cols, data);
	}

}
