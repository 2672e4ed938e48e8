/*
 * Matrix stored as a primitive int array; the one-array constructor makes a column vector.
 */
package hu.bme.aut.matlab;

public class IntegerMatrix extends Matrix {
	
	public IntegerMatrix(int[] data) {		
		super(data.length, 1, data);
	}
	
	/**
	 * Elements start at 0, as new int arrays do.
	 */
	public IntegerMatrix(int rows, int cols) {
		super(rows, cols, new int[rows * cols]);
	}
	
	public IntegerMatrix(int rows, int cols, int[] data) {
		super(rows, cols, data);
	}
}
