package hu.bme.aut.matlab.editor;

import javax.swing.table.AbstractTableModel;

/**
 * One column of row numbers 1..n for the row header of a table; the cells are not editable.
 */
@SuppressWarnings("serial")
class NumberedRowHeaderTableModel extends AbstractTableModel {

	private int rows;

	public void setRows(int rows) {
		this.rows = rows;
		// Attached tables only recount their rows on this event; without it a JTable keeps showing
		// the old count.
		fireTableDataChanged();
	}

	public int getRowCount() {
		return rows;
	}

	public int getColumnCount() {
		return 1;
	}

	public Object getValueAt(int row, int col) {
		// Rows are zero-based, but the numbers shown start at 1.
		return row + 1;
	}

}
