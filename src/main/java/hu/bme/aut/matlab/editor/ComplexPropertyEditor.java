/*
 * Edits a Complex value through a formatted text field. setValue writes the value's text into the
 * field, and getValue parses the field's current text, falling back to the last good value when
 * parsing fails.
 */
package hu.bme.aut.matlab.editor;

import com.l2fprod.common.beans.editor.AbstractPropertyEditor;
import com.l2fprod.common.swing.LookAndFeelTweaks;
import com.l2fprod.common.util.converter.NumberConverters;

import hu.bme.aut.matlab.Complex;
import hu.bme.aut.matlab.ComplexFormat;

import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.UIManager;

/** <p>Property editor for complex numbers.</p>
 * 
 *  <p>This property editor maintains an instance of JFormattedTextField that parses the complex input.</p> */
@SuppressWarnings("serial")
public class ComplexPropertyEditor extends AbstractPropertyEditor {

	/**
	 * Holds the last successfully parsed or set value, which is returned when the current text
	 * cannot be parsed.
	 */
	Complex lastValue=new Complex();

	public ComplexPropertyEditor() {

		NumberFormat format = NumberConverters.DEFAULT_FORMAT;
		editor = new JFormattedTextField(new ComplexFormat(format));
		JFormattedTextField ftf = (JFormattedTextField) editor;
		ftf.setValue(new Complex());
		ftf.setBorder(LookAndFeelTweaks.EMPTY_BORDER);
		
	}

	@Override
	public Object getValue() {

		String text = ((JTextField) editor).getText();
		// Blank text yields a new Complex rather than the last value.
		if (text == null || text.trim().length() == 0) {
			return new Complex();
		}
		
		text=text.replace(',', '.'); // accept comma as decimal separator
		
		try {
			lastValue = Complex.parseComplex(text);
		} catch (NumberFormatException e) {
			// Signals the error through the look and feel and leaves lastValue unchanged.
			UIManager.getLookAndFeel().provideErrorFeedback(editor);
		}
		return lastValue;

	}

	@Override
	public void setValue(Object value) {

		lastValue = (Complex)value;
		((JFormattedTextField) editor).setText(value.toString());

	}

}
