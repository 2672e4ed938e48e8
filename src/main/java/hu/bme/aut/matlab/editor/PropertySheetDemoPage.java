/*
 * Builds a demo panel holding a property sheet with one sample property for each supported kind:
 * complex number, angle, real vector, integer, real and complex matrices, and double and Complex
 * two-dimensional arrays. Each property's declared type selects its editor and renderer from the
 * registries filled below. A button under the sheet toggles the table's extra indent and relabels
 * itself.
 */
package hu.bme.aut.matlab.editor;

import com.l2fprod.common.propertysheet.DefaultProperty;
import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertyEditorRegistry;
import com.l2fprod.common.propertysheet.PropertyRendererRegistry;
import com.l2fprod.common.propertysheet.PropertySheet;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.l2fprod.common.swing.LookAndFeelTweaks;

import hu.bme.aut.matlab.Angle;
import hu.bme.aut.matlab.Complex;
import hu.bme.aut.matlab.ComplexDoubleMatrix;
import hu.bme.aut.matlab.IntegerMatrix;
import hu.bme.aut.matlab.Matrix;
import hu.bme.aut.matlab.RealDoubleMatrix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** A simple test/demo for the property sheet. */
@SuppressWarnings("serial")
public class PropertySheetDemoPage extends JPanel {

	public PropertySheetDemoPage() {
		
		setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
		
		JTextArea message = new JTextArea();
		message.setText("Demonstration for matrix properties");
		LookAndFeelTweaks.makeMultilineLabel(message);
		add(message);
		
		DefaultProperty complexprop = new DefaultProperty();
		complexprop.setName("Complex");
		complexprop.setDisplayName("complex number");
		complexprop.setType(Complex.class);
		complexprop.setValue(new Complex(2,1));

		// The AngleProperty constructor already sets the name and type; they are set again here
		// together with a lowercase display name.
		DefaultProperty angleprop = new AngleProperty("Angle");
		angleprop.setName("Angle");
		angleprop.setDisplayName("angle");
		angleprop.setType(Angle.class);
		angleprop.setValue(new Angle(45,Angle.Unit.Degree));
		
		DefaultProperty realdoublevectorprop = new DefaultProperty();
		realdoublevectorprop.setName("RealDoubleVector");
		realdoublevectorprop.setDisplayName("real double vector");
		realdoublevectorprop.setType(double[].class);
		realdoublevectorprop.setValue(new double[] {1,2,3,4});
		
		DefaultProperty intmatrixprop = new DefaultProperty();
		intmatrixprop.setName("IntegerMatrix");
		intmatrixprop.setDisplayName("integer matrix");
		intmatrixprop.setType(Matrix.class);
		// Because the value is a Matrix, MatrixPropertyEditor hands a Matrix back after editing
		// rather than an array.
		intmatrixprop.setValue(new IntegerMatrix(new int[] { 1,2,3,4 }));

		DefaultProperty emptyintmatrixprop = new DefaultProperty();
		emptyintmatrixprop.setName("EmptyIntegerMatrix");
		emptyintmatrixprop.setDisplayName("empty integer matrix");
		emptyintmatrixprop.setType(Matrix.class);
		// Built with a zero size to exercise the empty-matrix case.
		emptyintmatrixprop.setValue(new IntegerMatrix(0,6));
		
		DefaultProperty realdoubleraggedprop = new DefaultProperty();
		realdoubleraggedprop.setName("RealDoubleRaggedMatrix");
		realdoubleraggedprop.setDisplayName("real double ragged matrix");
		realdoubleraggedprop.setType(double[][].class);
		// The value is a double[][], so MatrixPropertyEditor wraps it in a Matrix and hands back
		// an array, not a Matrix, after editing.
		realdoubleraggedprop.setValue(new double[][] { { 1,2 }, { 3,4 }, { 5,6 }, { 7,8 } }); 

		DefaultProperty complexdoubleraggedprop = new DefaultProperty();
		complexdoubleraggedprop.setName("ComplexDoubleRaggedMatrix");
		complexdoubleraggedprop.setDisplayName("complex double ragged matrix");
		complexdoubleraggedprop.setType(Complex[][].class);
		complexdoubleraggedprop.setValue(new Complex[][] { { new Complex(1,5), new Complex(2,6) }, { new Complex(3,7), new Complex(4,8) } }); 

		DefaultProperty realdoublematrixprop = new DefaultProperty();
		realdoublematrixprop.setName("RealDoubleMatrix");
		realdoublematrixprop.setDisplayName("real double matrix");
		realdoublematrixprop.setType(Matrix.class);
		realdoublematrixprop.setValue(new RealDoubleMatrix(new double[] { 1,2,3,4 })); 

		DefaultProperty complexdoublematrixprop = new DefaultProperty();
		complexdoublematrixprop.setName("ComplexDoubleMatrix");
		complexdoublematrixprop.setDisplayName("complex double matrix");
		complexdoublematrixprop.setType(Matrix.class);
		complexdoublematrixprop.setValue(new ComplexDoubleMatrix(new double[] { 1,2,3,4 }, new double[] { 5,6,7,8 })); 

		final PropertySheetPanel sheet = new PropertySheetPanel();
		PropertyEditorRegistry editors = sheet.getEditorRegistry();
		// Matrix and both two-dimensional array types share MatrixPropertyEditor, which converts
		// array values to a Matrix in setValue. double[] goes to VectorPropertyEditor instead.
		editors.registerEditor(Complex.class, ComplexPropertyEditor.class);
		editors.registerEditor(Matrix.class, MatrixPropertyEditor.class);
		editors.registerEditor(double[][].class, MatrixPropertyEditor.class);
		editors.registerEditor(Complex[][].class, MatrixPropertyEditor.class);
		editors.registerEditor(double[].class, VectorPropertyEditor.class);
		// The cast is needed to reach registerRenderer, which the declared return type of
		// getRendererFactory does not offer.
		PropertyRendererRegistry renderers = (PropertyRendererRegistry)sheet.getRendererFactory();
		// A single renderer instance serves all three matrix-like types.
		MatrixRenderer matrixrenderer = new MatrixRenderer();
		renderers.registerRenderer(Matrix.class, matrixrenderer);
		renderers.registerRenderer(double[][].class, matrixrenderer);
		renderers.registerRenderer(Complex[][].class, matrixrenderer);
		renderers.registerRenderer(double[].class, new VectorRenderer());
		// Lists the properties without category grouping.
		sheet.setMode(PropertySheet.VIEW_AS_FLAT_LIST);
		sheet.setProperties(new Property[] {
			angleprop,
			complexprop,
			realdoublevectorprop,
			realdoubleraggedprop,
			realdoublematrixprop,
			intmatrixprop,
			emptyintmatrixprop,
			complexdoubleraggedprop,
			complexdoublematrixprop
		});
		sheet.setDescriptionVisible(true);
		// With sorting on, the sheet orders the properties itself rather than keeping the array
		// order given above.
		sheet.setSortingCategories(true);
		sheet.setSortingProperties(true);

		add(sheet, "*");

		// Each click flips setWantsExtraIndent, then renames the button to offer the opposite
		// setting; for example, after indent is turned on the label reads
		// setWantsExtraIndent(false).
		JButton button = new JButton(new AbstractAction("Click to setWantsExtraIndent(true)") {
			public void actionPerformed(
					ActionEvent e) {
				sheet.getTable().setWantsExtraIndent(
						!sheet.getTable().getWantsExtraIndent());
				putValue(
						NAME,
						"Click to setWantsExtraIndent("
								+ !sheet.getTable().getWantsExtraIndent()
								+ ")");
			}
		});

		add(button);
		
	}

}
