/*
 * Matrix backed by double[] storage, which Matrix(int, int, Object) checks and keeps by reference.
 */
package hu.bme.aut.matlab;

public class RealDoubleMatrix extends Matrix {
    
    /**
     * Becomes a data.length-by-1 column vector.
     */
    public RealDoubleMatrix(double[] data) {
        super(data.length, 1, data);
    }
    
    public RealDoubleMatrix(int rows, int cols) {
        super(rows, cols, new double[rows*cols]);
    }
    
    public RealDoubleMatrix(int rows, int cols, double[] data) {
        super(rows, cols, data);
    }
}
