/*
 * Shows a matrix in an editable table inside a modal dialog, with a one-column table of row
 * numbers as the scroll pane's row header. setMatrix wraps the matrix in a MatrixTableModel and
 * installs a cell editor for its component type. A right-click popup inserts or removes rows and
 * columns through that model. After each change, updateUserInterface resizes the row header,
 * resets column widths and drops a selection that now lies outside the table.
 */
package hu.bme.aut.matlab.editor;

import hu.bme.aut.matlab.Matrix;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;

public class MatrixEditorDialog extends JDialog {

	public enum PermittedShape {
		MATRIX,
		VECTOR
	};

	private AbstractMatrixTableModel<?> model;
	PermittedShape shape;
	protected JTable table;
	private JTable rowHeaderColumnTable;
	/**
	 * Supplies the row numbers; updateUserInterface keeps its row count equal to the matrix
	 * table's.
	 */
	private NumberedRowHeaderTableModel rowHeaderTableModel = new NumberedRowHeaderTableModel();
	
	private JPopupMenu menu = new JPopupMenu();

	private JMenuItem menuItemAddRowBefore = new JMenuItem("Add row before", KeyEvent.VK_R);
	private JMenuItem menuItemAddRowAfter;
	private JMenuItem menuItemAddColumnBefore;
	private JMenuItem menuItemAddColumnAfter;
	private JMenuItem menuItemRemoveRow;
	private JMenuItem menuItemRemoveColumn;

	public MatrixEditorDialog(Window window) {

		super(window,"Edit matrix");

		// The menu items of the popup menu

		menuItemAddRowBefore.getAccessibleContext().setAccessibleDescription("Adds a new row to the matrix before the selected row.");
		menuItemAddRowBefore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no selection the new row goes to the top. Otherwise it takes the selected
				// row's index and pushes that row down.
				if (table.getSelectedRow() >= 0) {
					model.addRow(table.getSelectedRow());
				} else {
					model.addRow(0);
				}
				updateUserInterface();
			}
		});
		menu.add(menuItemAddRowBefore);

		menuItemAddRowAfter = new JMenuItem("Add row after", KeyEvent.VK_R);
		menuItemAddRowAfter.getAccessibleContext().setAccessibleDescription("Adds a new row to the matrix after the selected row.");
		menuItemAddRowAfter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (table.getSelectedRow() >= 0) {
					model.addRow(table.getSelectedRow()+1);
				} else {
					// With no selection the row is appended, since getRowCount is one past the
					// last index, for example 3 for a 3-row matrix.
					model.addRow(table.getRowCount());
				}
				updateUserInterface();
			}
		});
		menu.add(menuItemAddRowAfter);

		menuItemAddColumnBefore = new JMenuItem("Add column before",KeyEvent.VK_C);
		menuItemAddColumnBefore.getAccessibleContext().setAccessibleDescription("Adds a new column to the matrix before the selected column.");
		menuItemAddColumnBefore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (table.getSelectedColumn() >= 0) {
					model.addColumn(table.getSelectedColumn());
				} else {
					model.addColumn(0);
				}
				// Rebuilds the table's column model so the new column gets a TableColumn. The row
				// actions skip this because the table reads its row count straight from the model.
				table.createDefaultColumnsFromModel();
				updateUserInterface();
			}
		});
		menu.add(menuItemAddColumnBefore);

		menuItemAddColumnAfter = new JMenuItem("Add column after",KeyEvent.VK_C);
		menuItemAddColumnAfter.getAccessibleContext().setAccessibleDescription("Adds a new column to the matrix after the selected column.");
		menuItemAddColumnAfter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (table.getSelectedColumn() >= 0) {
					model.addColumn(table.getSelectedColumn()+1);
				} else {
					model.addColumn(table.getColumnCount());
				}
				table.createDefaultColumnsFromModel();
				updateUserInterface();
			}
		});
		menu.add(menuItemAddColumnAfter);

		menuItemRemoveRow = new JMenuItem("Remove row",KeyEvent.VK_R);
		menuItemRemoveRow.getAccessibleContext().setAccessibleDescription("Removes a row from the matrix.");
		menuItemRemoveRow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nothing is removed without a selection; the popup also disables this item in
				// that case.
				if (table.getSelectedRow() >= 0) {
					model.removeRow(table.getSelectedRow());
					updateUserInterface();
				}
			}
		});
		menu.add(menuItemRemoveRow);

		menuItemRemoveColumn = new JMenuItem("Remove column",KeyEvent.VK_C);
		menuItemRemoveColumn.getAccessibleContext().setAccessibleDescription("Removes a column from the matrix.");
		menuItemRemoveColumn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (table.getSelectedColumn() >= 0) {
					model.removeColumn(table.getSelectedColumn());
					table.createDefaultColumnsFromModel();
					updateUserInterface();
				}
			}
		});
		menu.add(menuItemRemoveColumn);

		// The row header table

		rowHeaderColumnTable = new JTable(); // The column used for row header

		rowHeaderColumnTable.setColumnSelectionAllowed(false);
		rowHeaderColumnTable.setCellSelectionEnabled(false);

		rowHeaderColumnTable.setModel(rowHeaderTableModel);
		rowHeaderColumnTable.createDefaultColumnsFromModel();
		// Fixes the row header column at 50 pixels. updateUserInterface repeats this because
		// rebuilding the columns discards these settings.
		rowHeaderColumnTable.getColumnModel().getColumn(0).setPreferredWidth(50);
		rowHeaderColumnTable.getColumnModel().getColumn(0).setMaxWidth(50);
		rowHeaderColumnTable.addMouseListener(new PopupListener());

		// The matrix table

		table = new JTable(); // The table with the matrix data

		// Keeps columns at their preferred width and scrolls horizontally instead of squeezing
		// them.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setCellSelectionEnabled(true);
		// Makes the table fill the viewport, so a right-click below the last row, for example on
		// an empty matrix, still reaches the popup listener.
		table.setFillsViewportHeight(true);
		table.addMouseListener(new PopupListener());

		// The scroll panel, to make all this easily viewable

		JViewport jv = new JViewport();
		jv.setView( rowHeaderColumnTable );
		jv.setPreferredSize( rowHeaderColumnTable.getMaximumSize() );
		jv.addMouseListener(new PopupListener());

		JScrollPane scrollPane = new JScrollPane(table);
		// The row numbers scroll vertically with the matrix, and the header's table header fills
		// the top-left corner.
		scrollPane.setRowHeader(jv);
		scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER,rowHeaderColumnTable.getTableHeader());

		// Because the dialog is application-modal, setVisible(true) blocks until it closes, so a
		// caller can read getMatrix right afterwards.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		getContentPane().add(scrollPane,BorderLayout.CENTER);

	}
	
	public Matrix<?> getMatrix() {
		// Requires setMatrix to have been called first, since model is unset before that.
		return model.getMatrix();
	}

	@SuppressWarnings("unchecked")
	public void setMatrix(Matrix<?> matrix) {
		// A null matrix is accepted; the table then has no rows or columns, because the model
		// reports zero sizes.
		model = new MatrixTableModel(matrix);
		table.setModel(model);
		if(matrix != null) {
			Class<?> type = matrix.getComponentType();
			// Registers the editor under the same class that getColumnClass reports, so every cell
			// uses it.
			table.setDefaultEditor(type,new SimpleTableCellEditor(type));
		}
		rowHeaderColumnTable.setModel(rowHeaderTableModel);
		updateUserInterface();
		pack();
	}

	/** Returns the kind of object that is allowed to edit in this MatrixEditorDialog, VECTOR if only vectors (i.e. matrices with one row/column) may be edited; MATRIX otherwise */
	public PermittedShape getPermittedShape() {
		return shape;
	}

	public void setPermittedShape(PermittedShape shape) {

		this.shape=shape;

		// VECTOR hides the column items, so only rows can be added or removed.
		switch(shape) {
			case MATRIX:
				menuItemAddColumnBefore.setVisible(true);
				menuItemAddColumnAfter.setVisible(true);
				menuItemRemoveColumn.setVisible(true);
				break;
			case VECTOR:
				menuItemAddColumnBefore.setVisible(false);
				menuItemAddColumnAfter.setVisible(false);
				menuItemRemoveColumn.setVisible(false);
				break;
		}

	}

	private void updateUserInterface() {

		// The selection can still point past the new end. For example, removing the last of 3 rows
		// may leave row 2 selected while getRowCount is now 2, and the check below clears it.
		int row=table.getSelectedRow();
		int col=table.getSelectedColumn();

		rowHeaderTableModel.setRows(table.getRowCount());
		rowHeaderColumnTable.createDefaultColumnsFromModel();
		rowHeaderColumnTable.getColumnModel().getColumn(0).setPreferredWidth(50);
		rowHeaderColumnTable.getColumnModel().getColumn(0).setMaxWidth(50);

		// Rebuilding columns resets their widths, so every matrix column is set back to 50 pixels.
		for(int k=0;k<table.getColumnCount();k++) {
			table.getColumnModel().getColumn(k).setPreferredWidth(50);
		}

		if(row>=table.getRowCount() || col>=table.getColumnCount()) {
			table.clearSelection();
		}
		
		table.repaint();
		
	}

	/**
	 * Used by the matrix table, the row header and its viewport. Both press and release are
	 * checked because platforms differ in which one is the popup trigger.
	 */
	private class PopupListener extends MouseAdapter {

		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				// The removal items are enabled only while the matrix table has a selected row or
				// column.
				menuItemRemoveRow.setEnabled(table.getSelectedRow()>=0);
				menuItemRemoveColumn.setEnabled(table.getSelectedColumn()>=0);
				menu.show(e.getComponent(),e.getX(),e.getY());
			}
		}
	}

}
