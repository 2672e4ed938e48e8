/*
 * Shows a cell's vector value as text through Matrix.toVectorString, and shows an empty string for
 * null.
 */
package hu.bme.aut.matlab.editor;

import com.l2fprod.common.swing.renderer.DefaultCellRenderer;

import hu.bme.aut.matlab.Matrix;

public class VectorRenderer extends DefaultCellRenderer {

    @Override
    public void setValue(Object value) {
        if (value == null) {
            setText("");
        } else {
            setText(Matrix.toVectorString(value));
        }
    }
}
