/*
 * Checks SimpleTableCellEditor and NumberedRowHeaderTableModel on their own. The editor shows a
 * value's text, hands back a parsed value of its type and refuses bad text; the header model
 * follows setRows.
 */
package hu.bme.aut.matlab.editor;

import static org.junit.Assert.*;

import hu.bme.aut.matlab.Complex;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class TableEditingTest {

	@Test
	public void cellEditorHandsBackTheTypeAndKeepsBadTextEditing() {
		SimpleTableCellEditor editor = new SimpleTableCellEditor(Complex.class);
		JTextField field = (JTextField)editor.getTableCellEditorComponent(new JTable(), new Complex(1, 2), true, 0, 0);
		assertEquals("1.0+2.0i", field.getText());
		field.setText("3-2i");
		assertTrue(editor.stopCellEditing());
		assertEquals(new Complex(3, -2), editor.getCellEditorValue());

		editor = new SimpleTableCellEditor(Integer.class);
		field = (JTextField)editor.getTableCellEditorComponent(new JTable(), 5, true, 0, 0);
		// "2.5" is no Integer, so stopping fails; " 7" is trimmed and comes back as Integer 7.
		field.setText("2.5");
		assertFalse(editor.stopCellEditing());
		field.setText(" 7");
		assertTrue(editor.stopCellEditing());
		assertEquals(7, editor.getCellEditorValue());
	}

	@Test
	public void rowHeaderNumbersFollowSetRows() {
		NumberedRowHeaderTableModel model = new NumberedRowHeaderTableModel();
		JTable table = new JTable(model);
		model.setRows(3);
		assertEquals(3, table.getRowCount());
		assertEquals(1, model.getColumnCount());
		assertEquals(1, table.getValueAt(0, 0));
		assertEquals(3, table.getValueAt(2, 0));
		// Header cells are read-only, and setRows(1) shrinks the table at once because it fires a
		// data change.
		assertFalse(model.isCellEditable(0, 0));
		model.setRows(1);
		assertEquals(1, table.getRowCount());
	}
}
