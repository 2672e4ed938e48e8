/*
 * Matrix backed by float[] storage, which Matrix(int, int, Object) checks and keeps by reference.
 */
package hu.bme.aut.matlab;

public class RealFloatMatrix extends Matrix {
    
    public RealFloatMatrix(float[] data) {
        super(data.length, 1, data);
    }
    
    /**
     * The new float array starts filled with zeros.
     */
    public RealFloatMatrix(int rows, int cols) {
        super(rows, cols, new float[rows*cols]);
    }
    
    public RealFloatMatrix(int rows, int cols, float[] data) {
        super(rows, cols, data);
    }
}
