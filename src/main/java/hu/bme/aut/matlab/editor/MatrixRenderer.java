/*
 * Renders a matrix-valued cell as text through Matrix.toMatrixString, and shows null as an empty
 * cell.
 */
package hu.bme.aut.matlab.editor;

import com.l2fprod.common.swing.renderer.DefaultCellRenderer;

import hu.bme.aut.matlab.Matrix;

public class MatrixRenderer extends DefaultCellRenderer {

	@Override
	public void setValue(Object value) {

		if(value==null){
			this.setText("");
		} else {
			this.setText(Matrix.toMatrixString(value)); 
		}
		
	}

}
