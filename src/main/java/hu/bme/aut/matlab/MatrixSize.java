/*
 * Mutable holder for a row and column count, filled by Matrix.getSize.
 */
package hu.bme.aut.matlab;

public class MatrixSize {
    
    int rows;
    int cols;
}
