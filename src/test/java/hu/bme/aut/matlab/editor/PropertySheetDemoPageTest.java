/*
 * Drives the demo page on the Swing event thread through the sheet's own editors and renderers,
 * finding rows by property name. Checks the sorted property list, the rendered text of each value,
 * editing by typing, editing in the modal matrix dialog through its popup menu, and the indent
 * button. The dialog tests open the dialog from the test thread and wait for it, and each test
 * closes all windows afterwards.
 */
package hu.bme.aut.matlab.editor;

import static org.junit.Assert.*;

import com.l2fprod.common.demo.PropertySheetPage4;
import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.l2fprod.common.propertysheet.PropertySheetTable;
import com.l2fprod.common.propertysheet.PropertySheetTableModel;

import hu.bme.aut.matlab.Angle;
import hu.bme.aut.matlab.Complex;
import hu.bme.aut.matlab.Matrix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the demo page as the start builds it, through the sheet's own editors and renderers. */
public class PropertySheetDemoPageTest {

	/**
	 * Like Runnable, but it may throw, so that test bodies can use checked exceptions.
	 */
	interface EdtTask {
		void run() throws Exception;
	}

	private PropertySheetPage4 page;
	private PropertySheetPanel sheet;
	private PropertySheetTable table;

	/**
	 * Runs the task and waits for it; a checked exception is rethrown wrapped so that it fails the
	 * test.
	 */
	private static void edt(EdtTask task) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				task.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * The page is not shown: the focus that a new window takes late would end the sheet's editing,
	 * where a user's click has put it into the cell before.
	 */
	@Before
	public void buildPage() throws Exception {
		// The page's children are the description text area at 0, the sheet at 1 and the indent
		// button at 2.
		edt(() -> {
			page = new PropertySheetPage4();
			sheet = (PropertySheetPanel)page.getComponent(1);
			table = sheet.getTable();
		});
	}

	@After
	public void closeWindows() throws Exception {
		// Disposing every window keeps a dialog from one test out of the window search in the next
		// one.
		edt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/**
	 * Matches the property's name, not its display name; "Angle" finds the row shown as "angle".
	 */
	private int row(String name) {
		PropertySheetTableModel model = table.getSheetModel();
		for (int r = 0; r < model.getRowCount(); r++) {
			if (model.getPropertySheetElement(r).getProperty().getName().equals(name)) {
				return r;
			}
		}
		throw new AssertionError(name);
	}

	private Property property(String name) {
		return table.getSheetModel().getPropertySheetElement(row(name)).getProperty();
	}

	private Component edit(String name) {
		// Column 1 holds the values; editCellAt must succeed, or the test fails here.
		assertTrue(table.editCellAt(row(name), 1));
		return table.getEditorComponent();
	}

	private String shown(String name) {
		int r = row(name);
		// Runs the renderer through prepareRenderer, as painting would, and reads the label's
		// text.
		return ((JLabel)table.prepareRenderer(table.getCellRenderer(r, 1), r, 1)).getText();
	}

	/** Types text into a property's text field and presses Enter, then leaves the cell. */
	private void type(String name, String text) {
		Component editor = edit(name);
		// The editor is either the text field itself or a panel whose first child is the field;
		// openDialog uses the panel's second child, its button.
		JTextField field = (JTextField)(editor instanceof JPanel ? ((JPanel)editor).getComponent(0) : editor);
		field.setText(text);
		// Enter may leave the cell editing, for example when the text is refused. Editing is then
		// stopped directly and its result ignored, so the tests can check that the old value
		// stays.
		field.postActionEvent();
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
	}

	@Test
	public void showsTheNinePropertiesSortedWithTheirValues() throws Exception {
		edt(() -> {
			assertEquals("Demonstration for matrix properties", ((JTextArea)page.getComponent(0)).getText());
			// Rows come sorted by display name, which is why "angle" is first.
			String[] names = { "angle", "complex double matrix", "complex double ragged matrix", "complex number",
					"empty integer matrix", "integer matrix", "real double matrix", "real double ragged matrix",
					"real double vector" };
			assertEquals(names.length, sheet.getPropertyCount());
			for (int r = 0; r < names.length; r++) {
				assertEquals(names[r], table.getSheetModel().getPropertySheetElement(r).getProperty().getDisplayName());
			}
			assertEquals("45.0 deg", shown("Angle"));
			assertEquals("2.0+1.0i", shown("Complex"));
			// The description pane, found anywhere inside the sheet, must be visible.
			assertTrue(find(sheet, JEditorPane.class).isVisible());
		});
	}

	@Test
	public void rendersMatricesAndVectorsAsText() throws Exception {
		edt(() -> {
			// The ragged double[][] and Complex[][] values render like matrices. The integer
			// matrix is a 4x1 column, and the vector uses the " ;" separator.
			assertEquals("[1.0, 2.0; 3.0, 4.0; 5.0, 6.0; 7.0, 8.0]", shown("RealDoubleRaggedMatrix"));
			assertEquals("[1.0+5.0i, 2.0+6.0i; 3.0+7.0i, 4.0+8.0i]", shown("ComplexDoubleRaggedMatrix"));
			assertEquals("[1; 2; 3; 4]", shown("IntegerMatrix"));
			assertEquals("[1.0 ;2.0 ;3.0 ;4.0]", shown("RealDoubleVector"));
			assertEquals("[]", shown("EmptyIntegerMatrix"));
			assertEquals(MatrixRenderer.class, table.getCellRenderer(row("RealDoubleMatrix"), 1).getClass());
		});
	}

	@Test
	public void complexNumberIsEditedByTyping() throws Exception {
		edt(() -> {
			type("Complex", "3-2i");
			assertEquals(new Complex(3, -2), property("Complex").getValue());
			// "3,5" is read as 3.5. The refused "3+" then keeps 3.5+1i, both as the value and in
			// the rendered text.
			type("Complex", "3,5+1i");
			assertEquals(new Complex(3.5, 1), property("Complex").getValue());
			type("Complex", "3+");
			assertEquals(new Complex(3.5, 1), property("Complex").getValue());
			assertEquals("3.5+1.0i", shown("Complex"));
		});
	}

	@Test
	public void angleIsEditedThroughDegreeAndRadianRows() throws Exception {
		edt(() -> {
			// Expanding Angle shows its degree and radian rows. Typing in degrees updates radian
			// to PI/2, and typing in radian switches the Angle's unit to Radian.
			table.getSheetModel().getPropertySheetElement(row("Angle")).toggle();
			type("degree", "90");
			assertEquals("90.0 deg", shown("Angle"));
			assertEquals(Math.PI / 2, (Double)property("radian").getValue(), 1e-12);
			type("radian", "3.14159");
			assertEquals(Angle.Unit.Radian, ((Angle)property("Angle").getValue()).getUnit());
			assertEquals("3.14159 rad", shown("Angle"));
		});
	}

	@Test
	public void matricesAreEditedByTyping() throws Exception {
		edt(() -> {
			// Matrix text gives a Matrix of Integer. The short-row text is refused, and the same
			// instance stays as the value.
			type("IntegerMatrix", "[1,2;3,4]");
			Matrix m = (Matrix)property("IntegerMatrix").getValue();
			assertEquals("[1, 2; 3, 4]", m.toString());
			assertEquals(Integer.class, m.getComponentType());
			type("IntegerMatrix", "[1,2;3]");
			assertSame(m, property("IntegerMatrix").getValue());

			// Vector and ragged-array properties get back plain arrays, not a Matrix.
			type("RealDoubleVector", "[1;2;3]");
			assertArrayEquals(new double[] { 1, 2, 3 }, (double[])property("RealDoubleVector").getValue(), 0);
			type("RealDoubleRaggedMatrix", "[1,2;3,4]");
			assertArrayEquals(new double[][] { { 1, 2 }, { 3, 4 } },
					(double[][])property("RealDoubleRaggedMatrix").getValue());
			type("ComplexDoubleRaggedMatrix", "[1+i,2]");
			assertArrayEquals(new Complex[][] { { new Complex(1, 1), new Complex(2) } },
					(Complex[][])property("ComplexDoubleRaggedMatrix").getValue());
		});
	}

	// ---- the table dialog

	private MatrixEditorDialog dialog;

	/** Presses the editor's "..." button and waits for the modal dialog. */
	private void openDialog(String name) throws Exception {
		// The click is posted with invokeLater because showing a modal dialog blocks until it
		// closes, which would hold up invokeAndWait. The test thread then polls for a showing
		// dialog up to 500 times, 10 ms apart.
		edt(() -> {
			JButton button = (JButton)((JPanel)edit(name)).getComponent(1);
			SwingUtilities.invokeLater(button::doClick);
		});
		for (int k = 0; k < 500 && dialog == null; k++) {
			Thread.sleep(10);
			for (Window w : Window.getWindows()) {
				if (w instanceof MatrixEditorDialog && w.isShowing()) {
					dialog = (MatrixEditorDialog)w;
				}
			}
		}
		assertNotNull(dialog);
	}

	private void closeDialog() throws Exception {
		// Hiding the dialog ends its modal wait. A second call checks that the sheet cell is no
		// longer editing, once the close has run.
		edt(() -> dialog.setVisible(false));
		edt(() -> assertFalse(table.isEditing()));
	}

	/** Opens the table's popup menu as a right click does and finds an item in it. */
	private JMenuItem menuItem(String text) {
		// A right-button press at (5,5) flagged as a popup trigger opens the menu, and the menu is
		// the first element of the selected path.
		dialog.table.dispatchEvent(new MouseEvent(dialog.table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true,
				MouseEvent.BUTTON3));
		JPopupMenu menu = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
		for (Component c : menu.getComponents()) {
			if (c instanceof JMenuItem && ((JMenuItem)c).getText().equals(text)) {
				return (JMenuItem)c;
			}
		}
		throw new AssertionError(text);
	}

	private void click(String text, int row, int col) {
		// A negative row runs the action with nothing selected.
		if (row < 0) {
			dialog.table.clearSelection();
		} else {
			dialog.table.changeSelection(row, col, false, false);
		}
		menuItem(text).doClick();
	}

	private JTable rowHeader() {
		// The content pane's first child is the scroll pane, and the row header table is the view
		// of its row header.
		return (JTable)((JScrollPane)dialog.getContentPane().getComponent(0)).getRowHeader().getView();
	}

	private void typeCell(int row, int col, String text) {
		// Editing starts only if it is not under way already, so a refused text can be replaced in
		// the same editor.
		if (!dialog.table.isEditing()) {
			assertTrue(dialog.table.editCellAt(row, col));
		}
		((JTextField)dialog.table.getEditorComponent()).setText(text);
	}

	@Test
	public void matrixIsEditedInTheTableDialog() throws Exception {
		openDialog("IntegerMatrix");
		edt(() -> {
			// Header numbers are 1-based, so the last of the 4 rows shows 4.
			assertEquals(4, rowHeader().getRowCount());
			assertEquals(4, rowHeader().getValueAt(3, 0));

			// "x" is refused and the cell keeps editing; "9" is accepted and comes back as an
			// Integer.
			typeCell(0, 0, "x");
			assertFalse(dialog.table.getCellEditor().stopCellEditing());
			typeCell(0, 0, "9");
			assertTrue(dialog.table.getCellEditor().stopCellEditing());
			assertEquals(9, dialog.table.getValueAt(0, 0));

			// Starting from [9;2;3;4], a zero row goes before row 0 and another after row 4,
			// giving 6 rows. Adding a column after and then before column 0 gives 3 columns, with
			// the data in the middle. Removing column 2 and row 5 takes both added zeros back out.
			click("Add row before", 0, 0);
			click("Add row after", 4, 0);
			assertEquals(6, dialog.table.getRowCount());
			assertEquals(6, rowHeader().getValueAt(5, 0));
			click("Add column after", 0, 0);
			click("Add column before", 0, 0);
			assertEquals(3, dialog.table.getColumnCount());
			click("Remove column", 0, 2);
			click("Remove row", 5, 0);
			// Once the last row is removed, the "Remove row" item is disabled.
			assertFalse(menuItem("Remove row").isEnabled());
			click("Remove row", -1, 0);
			click("Remove column", -1, 0);
			// With nothing selected, both removals leave the 5x2 shape.
			assertEquals(5, dialog.table.getRowCount());
			assertEquals(2, dialog.table.getColumnCount());
		});
		closeDialog();
		// The result is a zero column before the data column, where the 1 became 9, and a zero row
		// on top.
		assertArrayEquals(new int[][] { { 0, 0 }, { 0, 9 }, { 0, 2 }, { 0, 3 }, { 0, 4 } },
				(int[][])((Matrix)property("IntegerMatrix").getValue()).toArray());
	}

	@Test
	public void vectorDialogAddsRowsOnlyAndGivesBackAnArray() throws Exception {
		openDialog("RealDoubleVector");
		edt(() -> {
			// A vector's dialog hides the column items. "Add row after" with nothing selected
			// appends row 4.
			assertFalse(menuItem("Add column before").isVisible());
			assertFalse(menuItem("Remove column").isVisible());
			click("Add row after", -1, 0);
			typeCell(4, 0, "5.5");
			dialog.table.getCellEditor().stopCellEditing();
		});
		closeDialog();
		assertArrayEquals(new double[] { 1, 2, 3, 4, 5.5 }, (double[])property("RealDoubleVector").getValue(), 0);
	}

	@Test
	public void arrayMatricesComeBackAsArraysFromTheDialog() throws Exception {
		openDialog("ComplexDoubleRaggedMatrix");
		edt(() -> {
			// The cell editor refuses "-i" and keeps editing, while "0-1i" is accepted.
			typeCell(1, 1, "-i");
			assertFalse(dialog.table.getCellEditor().stopCellEditing());
			typeCell(1, 1, "0-1i");
			dialog.table.getCellEditor().stopCellEditing();
		});
		closeDialog();
		Complex[][] value = (Complex[][])property("ComplexDoubleRaggedMatrix").getValue();
		// The value comes back as Complex[][], and untouched cells such as (0,1) keep their
		// values.
		assertEquals(new Complex(0, -1), value[1][1]);
		assertEquals(new Complex(2, 6), value[0][1]);
	}

	@Test
	public void buttonTogglesTheExtraIndent() throws Exception {
		edt(() -> {
			// Each click flips the table's extra indent, and the button's label then names the
			// call that would restore the previous setting.
			JButton button = (JButton)page.getComponent(2);
			boolean before = table.getWantsExtraIndent();
			button.doClick();
			assertEquals(!before, table.getWantsExtraIndent());
			assertEquals("Click to setWantsExtraIndent(" + before + ")", button.getText());
			button.doClick();
			assertEquals(before, table.getWantsExtraIndent());
		});
	}

	/**
	 * Searches depth-first and returns the first match, or null if there is none.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container)child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
