package hu.bme.aut.matlab.editor;

import hu.bme.aut.matlab.NumericArray;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Edits a cell as text and hands back a value of the given type, such as Integer, Double or
 * Complex. Text that does not parse keeps the cell editing.
 */
@SuppressWarnings("serial")
public class SimpleTableCellEditor extends DefaultCellEditor {

	private Class<?> type;

	private Object value;

	public SimpleTableCellEditor(Class<?> type) {
		super(new JTextField());
		this.type = type;
	}

	@Override
	public boolean stopCellEditing() {
		try {
			// The text is parsed before editing stops, so a text that fails returns false and the
			// editor stays open.
			value = NumericArray.parseScalarString((String)super.getCellEditorValue(), type);
		} catch (NumberFormatException e) {
			return false;
		}
		// value is set first, so listeners told of the stop read the parsed value through
		// getCellEditorValue.
		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		// The parsed value, not the text; it is null until a stop has succeeded.
		return value;
	}

}
