package hu.bme.aut.matlab.editor;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;
import com.l2fprod.common.swing.ComponentFactory;
import com.l2fprod.common.swing.PercentLayout;

import hu.bme.aut.matlab.Matrix;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Property editor for Matrix objects.
 * 
 *  <p>This property editor holds a JButton instance that opens a matrix table editor dialog
 *  (an instance of MatrixEditorDialog) and a JTextfield instance describing the matrix entry.
 *  
 *  <p>There are two possibilities for getting/setting matrices:
 *  
 *  <ul>
 *    <li>Using arrays such as double[], double[][] or Complex[][].
 * 
 *    <li>Using objects of type Matrix.
 *  </ul>
 *  
 *  <p>
 *  This property editor supports both methods.
 *  </p> */
public class MatrixPropertyEditor extends AbstractPropertyEditor {

	//-----------------------------------------------
	// Data fields
	//-----------------------------------------------

	/** Text field (display and manual input). */
	protected JTextField textfield;

	/** Button for opening a matrix editor dialog. */
	private JButton button;

	/** Field holding the data. */
	protected Matrix data;

	/** If constructed from an array, we return it back remembering the original format. */
	protected boolean returnsMatrix=true;

	/** Dialog containing the matrix editor. */
	protected MatrixEditorDialog editordialog;

	//-----------------------------------------------
	// Initialization
	//-----------------------------------------------

	public MatrixPropertyEditor() {

		super();

		editor = new JPanel(new PercentLayout(0, 0));

		// Focus on the panel is passed on to the text field.
		editor.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				textfield.requestFocus();
			}
			public void focusLost(FocusEvent e) {
			}
		});

		textfield = new JTextField();
		((JPanel)editor).add("*", textfield);

		textfield.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					setAsText(textfield.getText());
				} catch (NumberFormatException e) {
					// ignore the exception here
				}
			}
		});

		button = ComponentFactory.Helper.getFactory().createMiniButton();
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openEditDialog();
			}
		});

		((JPanel)editor).add(button);
		((JPanel)editor).setOpaque(false);

		// The dialog is made once, owned by whatever window is active when the editor is built,
		// and is reused.
		editordialog=new MatrixEditorDialog(getActiveWindow());
		editordialog.setPermittedShape(MatrixEditorDialog.PermittedShape.MATRIX);

	}

	//-----------------------------------------------
	// Property editor methods
	//-----------------------------------------------

	@Override
	public Object getValue() {

		// Returns a Matrix when a Matrix was given and an array when an array was given, so the
		// caller gets back the type it supplied.
		if(returnsMatrix) {
			return data;
		} else
			return data.toArray();
		
	}

	@Override
	public String getAsText() {
		return data.toString();
	}
	
	@Override
	public void setValue(Object value) {

		if(value instanceof Matrix) {
			data=(Matrix)value;
			returnsMatrix=true;
		} else {
			// Non-Matrix values such as double[] or Complex[][] are wrapped in a Matrix; the array
			// form is restored in getValue.
			data=new Matrix(value);
			returnsMatrix=false;
		}
		updateText();

	}

	@Override
	public void setAsText(String text) {

		// Parsing keeps the current component type, so data must be set before text is entered.
		data = Matrix.parseMatrix(text,data.getComponentType());
		updateText();
	}

	//-----------------------------------------------
	// Internal methods
	//-----------------------------------------------

	private void openEditDialog() {

		// The dialog edits a copy, so the current value changes only through updateValue.
		editordialog.setMatrix(data.duplicate());
		editordialog.setVisible(true);
		// setVisible blocks on the modal dialog, so this runs after the user closes it.
		updateValue();
		
	}

	protected void updateValue() {

		Matrix newvalue = editordialog.getMatrix();
		// A change event fires only when the edited matrix differs from the current one.
		if (!data.equals(newvalue)) {
			Matrix oldvalue = data;
			// An array value stays an array.
			setValue(returnsMatrix ? newvalue : newvalue.toArray());
			firePropertyChange(oldvalue, newvalue);
		}

		// Clears the dialog so it does not keep the edited matrix.
		editordialog.setMatrix(null);

	}

	protected void updateText() {
		textfield.setText(data.toString());
	}

	//-----------------------------------------------
	// Utility methods
	//-----------------------------------------------

	protected static Window getActiveWindow() {
		return getActiveWindow(Frame.getWindows());
	}

	/**
	 * Searches windows and their owned windows recursively; the last active match found wins, and
	 * null is returned when none is active.
	 */
	protected static Window getActiveWindow(Window[] windows) {

		Window result = null;
		for (int i = 0; i < windows.length; i++) {
			Window window = windows[i];
			if (window.isActive()) {
				result = window;
			} else {
				Window[] ownedWindows = window.getOwnedWindows();
				if (ownedWindows != null) {
					Window ownedActive = getActiveWindow(ownedWindows);
					if (ownedActive != null) {
						result = ownedActive;
					}
				}
			}
		}
		return result;

	}

}
