/*
 * Edits a vector-shaped property: the dialog only allows vectors, and the value is held as a
 * Matrix and returned either as that Matrix or as its raw array, depending on returnsMatrix.
 */
package hu.bme.aut.matlab.editor;

import hu.bme.aut.matlab.Matrix;

public class VectorPropertyEditor extends MatrixPropertyEditor {

    public VectorPropertyEditor() {
        editordialog.setPermittedShape(MatrixEditorDialog.PermittedShape.VECTOR);
    }

    @Override
    public Object getValue() {
        return returnsMatrix ? data : data.getData();
    }

    @Override
    public void setValue(Object value) {
        data = new Matrix(value);
        // A value set from outside always comes back as a plain array until something sets
        // returnsMatrix again.
        returnsMatrix = false;
        updateText();
    }

    @Override
    public void setAsText(String text) {
        // Parsing reuses the current element type, so data must already be set before text
        // arrives.
        data = Matrix.parseVector(text, data.getComponentType());
        updateText();
    }

    @Override
    protected void updateValue() {
        Matrix newvalue = editordialog.getMatrix();
        if (!data.equals(newvalue)) {
            // Kept before setValue replaces data, so the change event carries the previous array.
            Matrix oldvalue = data;
            setValue(newvalue.getData());
            firePropertyChange(oldvalue.getData(), newvalue.getData());
        }
    }
}
