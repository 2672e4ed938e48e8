/*
 * Tests Matrix on its wrapping of arrays, index checks, text parsing and printing, and row and
 * column insertion and removal. It also covers the typed subclasses with their type names, the
 * matching of complex part arrays, and the NumericArray type helpers.
 */
package hu.bme.aut.matlab;

import static org.junit.Assert.*;

import org.junit.Test;

public class MatrixTest {

	@Test
	public void wrapsArraysAndGivesThemBack() {
		// A scalar becomes a 1x1 matrix whose cell comes back as a Double.
		Matrix scalar = new Matrix(2.5);
		assertEquals(1, scalar.getRowCount());
		assertEquals(2.5, scalar.getValueAt(0, 0));

		double[] vector = { 1, 2, 3 };
		Matrix column = new Matrix(vector);
		assertEquals(3, column.getRowCount());
		assertEquals(1, column.getColumnCount());
		// A 1-D array is wrapped without a copy, so changing vector[1] shows in the matrix.
		vector[1] = 7;
		assertEquals(7.0, column.getValueAt(1, 0));

		double[][] array = { { 1, 2, 3 }, { 4, 5, 6 } };
		Matrix matrix = new Matrix(array);
		// A 2-D array is copied into column-major data: rows {1,2,3},{4,5,6} give 1,4,2,5,3,6. A
		// later change to array[0][0] is therefore not seen, and toArray rebuilds the rows.
		assertArrayEquals(new double[] { 1, 4, 2, 5, 3, 6 }, (double[])matrix.getData(), 0);
		array[0][0] = 9;
		assertEquals(1.0, matrix.getValueAt(0, 0));
		assertEquals(6.0, matrix.getValueAt(1, 2));
		assertArrayEquals(new double[][] { { 1, 2, 3 }, { 4, 5, 6 } }, (double[][])matrix.toArray());

		// The arguments are row, then column, then value.
		matrix.setValueAt(1, 0, 8.0);
		assertEquals(8.0, matrix.getValueAt(1, 0));
	}

	@Test
	public void indicesOutOfRangeAreRefused() {
		Matrix m = new RealDoubleMatrix(2, 3);
		// Each pair lies one past or one below a bound of the 2x3 shape.
		int[][] bad = { { 2, 0 }, { -1, 0 }, { 0, 3 }, { 0, -1 } };
		for (int[] rc : bad) {
			assertThrows(IndexOutOfBoundsException.class, () -> m.getValueAt(rc[0], rc[1]));
			assertThrows(IndexOutOfBoundsException.class, () -> m.setValueAt(rc[0], rc[1], 1.0));
		}
		// Insertion indices above the count fail, as do removal indices at the count; the shape
		// check shows that failed calls change nothing.
		assertThrows(IndexOutOfBoundsException.class, () -> m.addRow(3));
		assertThrows(IndexOutOfBoundsException.class, () -> m.addColumn(4));
		assertThrows(IndexOutOfBoundsException.class, () -> m.removeRow(2));
		assertThrows(IndexOutOfBoundsException.class, () -> m.removeColumn(3));
		assertEquals(2, m.getRowCount());
		assertEquals(3, m.getColumnCount());
	}

	@Test
	public void parsesAndPrintsMatricesAndVectors() {
		// Rows are split by ';' and elements by ',', with spaces allowed. Integer.class gives int
		// data, stored column-major as 1,3,2,4.
		Matrix m = Matrix.parseMatrix("[1, 2; 3,4]", Integer.class);
		assertArrayEquals(new int[] { 1, 3, 2, 4 }, (int[])m.getData());
		assertEquals("[1, 2; 3, 4]", m.toString());
		// A 5x2 matrix prints as a summary of its size and type name instead of its values.
		assertEquals("[5x2 double matrix]",
				Matrix.parseMatrix("[1,2;3,4;5,6;7,8;9,10]", Double.class).toString());
		// A 0x6 matrix prints as "[]", the same as the parsed 0x0 "[]".
		assertEquals("[]", new IntegerMatrix(0, 6).toString());
		Matrix empty = Matrix.parseMatrix("[]", Integer.class);
		assertEquals(0, empty.getRowCount());
		assertEquals(0, empty.getColumnCount());
		assertEquals("[]", empty.toString());

		// parseVector makes ";" text a column and "," text a row. parseArray returns a plain
		// Complex[] that reads "1+i" as (1,1).
		Matrix column = Matrix.parseVector("[1;2;3]", Double.class);
		assertEquals(3, column.getRowCount());
		assertArrayEquals(new double[] { 1, 2, 3 }, (double[])column.getData(), 0);
		assertEquals(3, Matrix.parseVector("[1,2,3]", Double.class).getColumnCount());
		assertArrayEquals(new Complex[] { new Complex(1, 1), new Complex(2) },
				(Complex[])Matrix.parseArray("[1+i; 2]", Complex.class));

		// toVectorString separates elements with " ;". Larger arrays print their size and type
		// name instead of their values.
		assertEquals("[1.0, 2.0; 3.0, 4.0]", Matrix.toMatrixString(new double[][] { { 1, 2 }, { 3, 4 } }));
		assertEquals("[3x4 int32 matrix]", Matrix.toMatrixString(new int[3][4]));
		assertEquals("[1.0 ;2.0]", Matrix.toVectorString(new double[] { 1, 2 }));
		assertEquals("[10 double vector]", Matrix.toVectorString(new double[10]));
	}

	@Test
	public void badTextIsRefused() {
		// Missing brackets, a short row and a non-number element are all refused with
		// NumberFormatException.
		String[] matrices = { "1,2;3,4", "[1,2;3]", "[1,x]" };
		for (String s : matrices) {
			assertThrows(s, NumberFormatException.class, () -> Matrix.parseMatrix(s, Double.class));
		}
		// Vector text must be one row or one column of more than one element, so 2-D text and
		// "[1]" are refused.
		String[] vectors = { "[1,2;3]", "[1]", "1;2", "[1;a]" };
		for (String s : vectors) {
			assertThrows(s, NumberFormatException.class, () -> Matrix.parseVector(s, Double.class));
			assertThrows(s, NumberFormatException.class, () -> Matrix.parseArray(s, Double.class));
		}
	}

	@Test
	public void reshapesAndCompares() {
		Matrix m = Matrix.parseMatrix("[1,2;3,4]", Integer.class);
		// The duplicate is equal and hashes alike, yet it is independent: the later changes to m
		// leave copy at [1, 2; 3, 4].
		Matrix copy = m.duplicate();
		assertEquals(m, copy);
		assertEquals(m.hashCode(), copy.hashCode());

		// Insertion puts a zero row before index 1. At 424, index 2 equals the column count, so
		// the zero column is appended at the end.
		m.addRow(1);
		assertEquals("[1, 2; 0, 0; 3, 4]", m.toString());
		m.addColumn(2);
		assertEquals("[1, 2, 0; 0, 0, 0; 3, 4, 0]", m.toString());
		// Removing row 0 and then column 0 from [1,2,0;0,0,0;3,4,0] leaves [0,0;4,0].
		m.removeRow(0);
		m.removeColumn(0);
		assertEquals("[0, 0; 4, 0]", m.toString());
		assertEquals("[1, 2; 3, 4]", copy.toString());
		assertNotEquals(m, copy);
		// The same elements in a different shape make the matrices unequal.
		assertNotEquals(Matrix.parseMatrix("[1,2]", Integer.class), Matrix.parseMatrix("[1;2]", Integer.class));

		// New Complex cells are filled with a zero value, which prints as "0".
		Matrix c = Matrix.parseMatrix("[1+2i]", Complex.class);
		c.addRow(0);
		c.addColumn(1);
		assertEquals("[0, 0; 1.0+2.0i, 0]", c.toString());

		// Double has no default instance, so the new column stays empty.
		Matrix d = new Matrix(new Double[][] { { 1.0, 2.0 }, { 3.0, 4.0 } });
		d.addColumn(1);
		// In column-major order this is column 0 (1,3), the new column (null,null), then the old
		// column 1 (2,4).
		assertArrayEquals(new Double[] { 1.0, 3.0, null, null, 2.0, 4.0 }, (Double[])d.getData());
	}

	@Test
	public void typedMatricesHoldTheirElementTypes() {
		// The type names are "double", "int32", "int64", "complex double" and "complex single".
		assertEquals("double", new RealDoubleMatrix(2, 2).getComponentTypename());
		assertEquals(Float.class, new RealFloatMatrix(new float[] { 1 }).getComponentType());
		assertEquals("int32", new IntegerMatrix(1, 2, new int[] { 1, 2 }).getComponentTypename());
		assertEquals("int64", new LongMatrix(new long[] { 1, 2 }).getComponentTypename());

		// Real and imaginary parts are paired by index and kept as separate arrays.
		ComplexDoubleMatrix c = new ComplexDoubleMatrix(1, 2, new double[] { 1, 2 }, new double[] { 3, 4 });
		assertEquals("[1.0+3.0i, 2.0+4.0i]", c.toString());
		assertArrayEquals(new double[] { 1, 2 }, c.getRealData(), 0);
		assertArrayEquals(new double[] { 3, 4 }, c.getImaginaryData(), 0);
		assertEquals("complex double", c.getComponentTypename());

		ComplexFloatMatrix f = new ComplexFloatMatrix(new float[] { 1, 2 }, new float[] { -1, 0 });
		assertEquals(new ComplexF(1, -1), f.getValueAt(0, 0));
		assertArrayEquals(new float[] { -1, 0 }, f.getImaginaryData(), 0);
		assertEquals("complex single", f.getComponentTypename());
	}

	@Test
	public void realAndImaginaryArraysMustMatch() {
		// Part arrays of different lengths, or of a length other than rows times columns, throw
		// IndexOutOfBoundsException.
		double[] two = { 1, 2 };
		double[] three = { 1, 2, 3 };
		assertThrows(IndexOutOfBoundsException.class, () -> new ComplexDoubleMatrix(two, three));
		assertThrows(IndexOutOfBoundsException.class, () -> new ComplexDoubleMatrix(2, 2, two, two));
		assertThrows(IndexOutOfBoundsException.class, () -> ComplexDoubleMatrix.toComplex(two, three));
		assertThrows(IndexOutOfBoundsException.class,
				() -> new ComplexFloatMatrix(new float[1], new float[2]));
		assertThrows(IndexOutOfBoundsException.class, () -> ComplexF.toComplex(new float[1], new float[2]));
	}

	@Test
	public void constructionNeedsRectangularTwoDimensionalData() {
		// Null and 3-D data are refused as arguments, while a ragged 2-D array fails on an index.
		// Explicit sizes must match 1-D data of that length.
		assertThrows(IllegalArgumentException.class, () -> new Matrix((Object)null));
		assertThrows(IllegalArgumentException.class, () -> new Matrix(new double[1][1][1]));
		assertThrows(IndexOutOfBoundsException.class, () -> new Matrix(new double[][] { { 1, 2 }, { 3 } }));
		assertThrows(IllegalArgumentException.class, () -> new Matrix(2, 2, new double[3]));
		assertThrows(IllegalArgumentException.class, () -> new Matrix(1, 1, new double[1][1]));
	}

	@Test
	public void typeHelpers() {
		// getReferenceType boxes primitives and leaves other classes alone; getPrimitiveType
		// unboxes wrappers and returns other classes unchanged.
		assertEquals(Integer.class, NumericArray.getReferenceType(int.class));
		assertEquals(Complex.class, NumericArray.getReferenceType(Complex.class));
		assertEquals(boolean.class, NumericArray.getPrimitiveType(Boolean.class));
		assertEquals(String.class, NumericArray.getPrimitiveType(String.class));
		assertEquals(double.class, NumericArray.getBaseComponentType(new double[1][2]));
		// A scalar has 0 dimensions; nested arrays count one per level.
		assertEquals(0, NumericArray.getDimensions(1.0));
		assertEquals(2, NumericArray.getDimensions(new int[1][1]));
		assertEquals("single", NumericArray.getComponentTypename(new float[0]));
		assertEquals("int8", NumericArray.getComponentTypename(new byte[0]));
		assertEquals("logical", NumericArray.getComponentTypename(new boolean[0]));
		assertEquals("Double", NumericArray.getComponentTypename(new Double[0]));
		// Text is trimmed and parsed by type, and Character takes only the first char. Integer
		// refuses "1.5", and hashCode refuses 2-D arrays.
		assertEquals(12L, NumericArray.parseScalarString(" 12 ", Long.class));
		assertEquals(new ComplexF(0, 2), NumericArray.parseScalarString("2j", ComplexF.class));
		assertEquals('x', NumericArray.parseScalarString("xy", Character.class));
		assertEquals(Boolean.TRUE, NumericArray.parseScalarString("true", Boolean.class));
		assertThrows(NumberFormatException.class, () -> NumericArray.parseScalarString("1.5", Integer.class));
		assertThrows(IllegalArgumentException.class, () -> NumericArray.hashCode(new int[1][1]));
	}
}
