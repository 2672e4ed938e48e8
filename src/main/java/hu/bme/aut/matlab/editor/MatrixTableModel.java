package hu.bme.aut.matlab.editor;

import hu.bme.aut.matlab.Matrix;

/**
 * Table model over the Matrix it is given; a null matrix gives an empty table.
 */
@SuppressWarnings("serial")
class MatrixTableModel<TYPE> extends AbstractMatrixTableModel<TYPE> {

	/**
	 * The matrix is kept as given, not copied; getMatrix returns this same object.
	 */
	private Matrix<TYPE> matrix;

	public MatrixTableModel(Matrix<TYPE> matrix) {
		this.matrix = matrix;
	}

	@Override
	public Matrix<TYPE> getMatrix() {
		return matrix;
	}

}
