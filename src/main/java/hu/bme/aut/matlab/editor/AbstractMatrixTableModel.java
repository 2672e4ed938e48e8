/*
 * Adapts a Matrix, supplied by subclasses through getMatrix, to a Swing table model. Sizes, cell
 * values and row or column inserts and removals are all forwarded to that matrix, and columns are
 * numbered from one. Row and column counts fall back to zero when getMatrix returns null, so a
 * table can show an empty grid. The other methods assume a matrix is present.
 */
package hu.bme.aut.matlab.editor;

import hu.bme.aut.matlab.Matrix;

import javax.swing.table.AbstractTableModel;

abstract class AbstractMatrixTableModel<TYPE> extends AbstractTableModel {

	public String getColumnName(int col) {
		// Column 0 is labelled "1", so headers use one-based matrix numbering.
		return Integer.toString(col + 1);
	}

	public int getRowCount() {
		Matrix<TYPE> m = getMatrix();
		if (m != null) {
			return m.getRowCount();
		} else {
			return 0;
		}
	}

	public int getColumnCount() {
		Matrix<TYPE> m = getMatrix();
		if (m != null) {
			return m.getColumnCount();
		} else {
			return 0;
		}
	}

	public boolean isCellEditable(int row, int col) {
		return true;
	}

	public void addRow(int row) {
		getMatrix().addRow(row);
	}

	public void addColumn(int col) {
		getMatrix().addColumn(col);
	}

	public void removeRow(int row) {
		getMatrix().removeRow(row);
	}

	public void removeColumn(int col) {
		getMatrix().removeColumn(col);
	}

	public Object getValueAt(int row, int col) {
		return getMatrix().getValueAt(row, col);
	}

	public void setValueAt(Object obj, int row, int col) {
		getMatrix().setValueAt(row, col, obj);
		// Only the single cell change is reported to listeners; the structural methods above fire
		// no event themselves.
		fireTableCellUpdated(row, col);
	}

	@SuppressWarnings("unchecked")
	public Class<TYPE> getColumnClass(int col) {
		return getMatrix().getComponentType();
	}

	abstract public Matrix<TYPE> getMatrix();

}
