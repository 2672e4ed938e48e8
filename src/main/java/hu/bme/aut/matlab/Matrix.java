package hu.bme.aut.matlab;

import java.lang.reflect.Array;

/**
 * Holds a matrix in one flat storage array in column-major order: element (row, col) sits at index
 * rows * col + row. The storage may be a primitive or a reference array.
 */
public class Matrix<TYPE> {
    
    protected int rows = 0;
    protected int cols = 0;
    /**
     * Always a one-dimensional array. Its length is at least rows * cols, and the add and remove
     * methods require exactly rows * cols.
     */
    protected Object data;
    
    // ========================================================================= 
    
    /**
     * Creates a new matrix that encapsulates an array. The array must be
     * rectangular, it cannot contain sub-arrays of different lengths.
     * All values must be non-null.
     * One-dimensional arrays are encapsulated without copying, two-dimensional
     * arrays are copied into a new storage array.
     * 
     * @param array Array to encapsulate.
     */
    public Matrix(Object array)  {
        MatrixSize size;
        int i, j, k;
        Object row, value;
        
        // Check array argument.
        if (array == null)
            throw new IllegalArgumentException(
                    "A null reference cannot be used to construct a matrix.");
        
        switch (NumericArray.getDimensions(array)) {
            
            // Array is a single value -> create 1x1 matrix.
            // All values must be non-null!
            case 0:
                rows = 1;
                cols = 1;
                // The storage array takes the class of the value itself, so a boxed scalar yields
                // a reference array such as Double[] rather than double[].
                data = Array.newInstance(array.getClass(), 1);
                Array.set(data, 0, array);
                break;
            
            // Array is a single vector -> create column vector.
            case 1:
                // The caller's array becomes the storage without a copy, so later writes through
                // either reference are visible to both.
                rows = Array.getLength(array);
                cols = 1;
                data = array;
                break;
            
            // Array is two-dimensional. Copy it to one-dimensional array
            // then transpose it because Matlab uses column-major format.
            case 2:
                
                // Determine matrix size.
                size = getSize(array);
                // Columns are taken from the longest row. A ragged input therefore makes Array.get
                // throw for the short rows, which is why the input must be rectangular.
                rows = size.rows;
                cols = size.cols;
                
                // Create and populate new storage array.
                data = Array.newInstance(NumericArray.getBaseComponentType(array),
                        rows * cols);
                // Walks column by column so that k follows column-major order. For [[1,2],[3,4]]
                // the storage becomes 1,3,2,4.
                k = 0;
                for (j=0; j<cols; j++)
                    for (i=0; i<rows; i++) {
                        
                        // Get one value from array.
                        row = Array.get(array, i);
                        value = Array.get(row, j);
                        
                        // Add new value to storage.
                        Array.set(data, k++, value);
                    }
                break;
            
            // Reached for three or more dimensions. getDimensions never returns a negative value
            // for a non-null argument.
            default:
                // A matrix cannot be created from an array with more than two dimensions.
                throw new IllegalArgumentException("Arrays with more than two " +
                        "dimensions cannot be used to construct a rectangular matrix.");
        }
    }
    
    /**
     * Creates a new matrix with specified size that encapsulates an array.
     * The storage array must be large enough to hold all elements.
     * This method does not copy actual data.
     * 
     * @param size Matrix size.
     * @param array Storage array to encapsulate.
     */
    public Matrix(MatrixSize size, Object array) {
        // Throws NullPointerException if size is null.
        this(size.rows, size.cols, array);
    }
    
    /**
     * Creates a new matrix with specified size and creates a one-dimensional
     * array to store its elements.
     * 
     * @param rows number of rows.
     * @param cols number of columns.
     * @param type component type of storage array.
     */
    public Matrix(int rows, int cols, Class type) {
        
        // The dimensions are not validated. A negative product makes Array.newInstance throw
        // NegativeArraySizeException.
        this.rows = rows;
        this.cols = cols;
        
        // Create the storage array. The specified class name is converted
        // to primitive type.
        this.data = Array.newInstance(NumericArray.getPrimitiveType(type), 
                rows * cols);
    }
    
    /**
     * Creates a new matrix with specified size that encapsulates an array.
     * The storage array must be large enough to hold all elements.
     * This method does not copy actual data.
     * 
     * @param rows number of rows.
     * @param cols number of columns.
     * @param array one-dimensional array to store elements in column major
     *              order.
     */
    public Matrix(int rows, int cols, Object array) {
        
        // The fields are assigned before the argument checks, but a failed check throws out of the
        // constructor, so no object is left half-built.
        this.rows = rows;
        this.cols = cols;
        
        // Check array argument.
        if (array == null)
            throw new IllegalArgumentException(
                "Data storage cannot be a null reference.");
        // The first test rejects non-arrays, which would otherwise make getDimensions return 0.
        // The second rejects arrays of arrays.
        if (array.getClass().getComponentType() == null ||
                NumericArray.getDimensions(array) != 1)
            throw new IllegalArgumentException(
                    "Data storage is expected to be a one-dimensional array.");
        // Extra length beyond rows * cols is allowed here. addRow and the other reshaping methods
        // reject such storage, because they require exact length.
        if (Array.getLength(array) < rows * cols)
            throw new IllegalArgumentException(
                "Data storage is insufficient in size to encapsulate a matrix of " +
                "the specified dimensions.");
        
        // Store the reference.
        this.data = array;
    }
    
    // =========================================================================
    
    /**
     * Gets the number of rows in this matrix.
     * 
     * @return number of rows.
     */
    public int getRowCount() {
        return rows;
    }
    
    /**
     * Gets the number of columns in this matrix.
     * 
     * @return number of columns.
     */
    public int getColumnCount() {
        return cols;
    }
    
    /**
     * Converts matrix indices to linear index. Don't range check anything. 
     * Assume column major system.
     * 
     * @param row matrix row index.
     * @param col matrix column index.
     * @return linear index of element.
     */
    public int getIndex(int row, int col) {
        // Example: with 3 rows, (row 1, col 2) maps to 3 * 2 + 1 = 7. Out-of-range indices can
        // still land inside the array, so callers must check them.
        return rows * col + row;
    }
    
    /**
     * Gets the internal storage array.
     * 
     * @return internal storage array.
     */
    public Object getData() {
        return data;
    }
    
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= rows)
            throw new IndexOutOfBoundsException("Matrix row index is out of bounds.");
        if (col < 0 || col >= cols)
            throw new IndexOutOfBoundsException("Matrix column index is out of bounds.");
        // Primitive elements come back boxed, for example a double is returned as Double.
        return Array.get(data, getIndex(row, col));
    }
    
    public void setValueAt(int row, int col, Object value) {
        if (row < 0 || row >= rows)
            throw new IndexOutOfBoundsException("Matrix row index is out of bounds.");
        if (col < 0 || col >= cols)
            throw new IndexOutOfBoundsException("Matrix column index is out of bounds.");
        // A null value is silently ignored, which keeps primitive storage from getting a null and
        // reference storage free of nulls.
        if (value != null)
            Array.set(data, getIndex(row, col), value);
    }
    
    /**
     * Gets the class of elements in the storage array. 
     * Always returns reference type.
     * 
     * @return Class of elements.
     */
    public Class getComponentType() {
        // Maps double[] storage to Double.class, so the result matches the class accepted by
        // parseScalarString and the int/int/Class constructor.
        return NumericArray.getReferenceType(data.getClass().getComponentType());
    }
    
    public boolean isComponentTypePrimitive() {
        return data.getClass().getComponentType().isPrimitive();
    }
    
    /**
     * Gets the type name used by Matlab for elements in the storage array.
     * 
     * @return Matlab class name of elements.
     */
    public String getComponentTypename() {
        // Returns the Matlab name, for example "double" or "int32".
        return NumericArray.getComponentTypename(data);
    }
    
    // =========================================================================
    
    public boolean equals(Object object) {
        // Elements are compared by position in storage, so only rows * cols elements are compared
        // even if the storage is longer. Primitive and boxed storage with equal values compare
        // equal, because Array.get boxes both.
        int i;
        Object element0, element1;
        
        // Must be a matrix.
        if (object == null || !(object instanceof Matrix))
            return false;
        Matrix matrix = (Matrix)object;
        
        // Must have the same size.
        if (rows != matrix.rows || cols != matrix.cols)
            return false;
        
        for (i=0; i<rows*cols; i++) {
            element0 = Array.get(data, i);
            element1 = Array.get(matrix.data, i);
            if (element0 != null) {
                // Boxed equals is used, so for Double, NaN equals NaN while 0.0 does not equal
                // -0.0.
                if (element0.equals(element1) == false)
                    return false;
            }
            else {
                // If both elements are null then they are equal.
                // If only one of them is null then they aren't equal.
                if (element1 != null && element1.equals(element0) == false)
                    return false;
            }
        }
        return true;
    }
    
    public int hashCode() {
        // Hashes only the rows * cols elements that equals compares, through a copy of them.
        return NumericArray.hashCode(duplicate().data);
    }
    
    /**
     * Creates a copy of this matrix.
     * 
     * @return copy of matrix.
     */
    public Matrix duplicate() {
        
        // Copies only the first rows * cols elements and keeps the storage component type.
        // Reference elements are shared, not cloned.
        Object d = Array.newInstance(data.getClass().getComponentType(), 
                rows * cols);
        for (int k=0; k<rows*cols; k++)
            Array.set(d, k, Array.get(data, k));
        return new Matrix(rows, cols, d);
    }
    
    /**
     * Converts the matrix into a multi-dimensional array by transposing it
     * into row major format.
     * 
     * @return Multi-dimensional array.
     */
    public Object toArray() {
        
        // The result is always a primitive 2-D array when a wrapper type applies, so Double
        // storage produces double[][]. Null elements in reference storage would make Array.set
        // throw.
        Object arr = Array.newInstance(NumericArray.getPrimitiveType(
                getComponentType()), rows, cols);
        Object value, row;
        int i, j, k;
        
        // k reads storage sequentially, which is column-major, while the writes go to arr[i][j].
        // The result is row-major.
        k = 0;
        for (j=0; j<cols; j++) {
            for (i=0; i<rows; i++) {

                value = Array.get(data, k++);
                
                row = Array.get(arr, i);
                Array.set(row, j, value);
            }
        }
        return arr;
    }
    
    
    public String toString(int row, int col) {
        // Does no range check and throws NullPointerException on a null element.
        return Array.get(data, getIndex(row, col)).toString();
    }
    
    public String toString() {
        int i,j;
        
        // Only string representation of small matrices.
        if (rows * cols < 10) {

            StringBuilder b = new StringBuilder();
            b.append('[');

            // A matrix with zero rows or zero columns prints as "[]".
            if (rows > 0 && cols > 0) {

                b.append(toString(0, 0));
                for (j=1; j<cols; j++) {
                    b.append(", ");
                    b.append(toString(0, j));
                }

                for (i=1; i<rows; i++) {
                    b.append("; ");
                    b.append(toString(i, 0));
                    for (j=1; j<cols; j++) {
                        b.append(", ");
                        b.append(toString(i, j));
                    }
                }
            }

            b.append(']');
            return b.toString();
        }
        else
            return String.format("[%dx%d %s matrix]", rows, cols, getComponentTypename());
    }
    
    // =========================================================================
    
    /**
     * Adds a new row to the matrix.
     * 
     * @param index index of added row.
     */
    public void addRow(int index) {
        
        // Create new storage array with enough room for the new row.
        data = addRow(rows, cols, data, index);
        // rows is incremented only after the static helper succeeds, so a thrown index error
        // leaves the matrix unchanged.
        rows++;
    }
    
    /**
     * Adds a new column to the matrix.
     * 
     * @param index index of added column.
     */
    public void addColumn(int index) {
        
        // Create new storage array with enough room for the new column.
        data = addColumn(rows, cols, data, index);
        cols++;
    }
    
    /**
     * Removes a row from the matrix.
     * 
     * @param index index of removed row.
     */
    public void removeRow(int index) {
        // Create new storage array without the removed row.
        data = removeRow(rows, cols, data, index);
        rows--;
    }
    
    /**
     * Removes a column from the matrix.
     * 
     * @param index index of removed column.
     */
    public void removeColumn(int index) {
        // Create new storage array without the removed column.
        data = removeColumn(rows, cols, data, index);
        // Removing the last column leaves a rows x 0 matrix with empty storage.
        cols--;
    }
    
    // =========================================================================
    
    /**
     * Determines the size of a two-dimensional array. The number of columns
     * is the length of the longest row.
     * 
     * @param data two-dimensional array.
     */
    public static MatrixSize getSize(Object data) {
        int k;
        Object row;
        MatrixSize dims = new MatrixSize();
        dims.rows = Array.getLength(data);
        dims.cols = 0;
        for (k=0; k<dims.rows; k++) {
            row = Array.get(data, k);
            if (Array.getLength(row) > dims.cols)
                dims.cols = Array.getLength(row);
        }
        return dims;
    }
    
    /**
     * Creates a one-dimensional array from a string representation of a 
     * vector. Accepts only row vector (elements separated by comma (,))
     * or column vector (elements separated by semi-colon (;)).
     * Data type of elements determined by specified class.
     * 
     * @param s input string.
     * @param type element class.
     * @return one-dimensional data array.
     * @throws NumberFormatException string cannot be parsed.
     */
    public static Object parseArray(String s, Class type)
            throws NumberFormatException {
        
        String sep;
        String[] v;
        Object data;
        int k;
        
        // Check if the string has brackets.
        if (!s.startsWith("[") || !s.endsWith("]"))
            throw new NumberFormatException(
                    "Use brackets to group vector elements.");
        
        // Remove the brackets.
        s = s.substring(1, s.length()-1);
        
        // Determine separation direction.
        if (s.contains(",") && !s.contains(";")) {
            sep = ",";
        }
        else if (s.contains(";") && !s.contains(",")) {
            sep = ";";
        }
        else
            // Mixed or missing separation is not allowed.
            throw new NumberFormatException("Not a row or column vector.");
        
        // Split string elements.
        v = s.split(sep);
        
        // Create new vector
        data = Array.newInstance(type, v.length);
        
        // Parse elements.
        for (k = 0; k<v.length; k++)
            Array.set(data, k, NumericArray.parseScalarString(v[k], type));
        
        return data;
    }

    /**
     * Creates a matrix from a string representation of a vector.
     * Accepts only row vector (elements separated by comma (,))
     * or column vector (elements separated by semi-colon (;)).
     * Data type of elements determined by specified class.
     * 
     * @param s input string.
     * @param type element type of storage array.
     * @return matrix.
     * @throws NumberFormatException string cannot be parsed.
     */
    public static Matrix parseVector(String s, Class type)
            throws NumberFormatException {
        
        String sep;
        boolean isRow;
        String[] v;
        Matrix m;
        int k;
        
        // Check if the string has brackets.
        if (!s.startsWith("[") || !s.endsWith("]"))
            throw new NumberFormatException(
                    "Use brackets to group vector elements.");
        
        // Remove the brackets.
        s = s.substring(1, s.length()-1);
        
        // Determine separation direction.
        if (s.contains(",") && !s.contains(";")) {
            sep = ",";
            isRow = true;
        }
        else if (s.contains(";") && !s.contains(",")) {
            sep = ";";
            isRow = false;
        }
        else
            // Mixed or missing separation is not allowed.
            throw new NumberFormatException("Not a row or column vector.");
        
        // Split string elements.
        v = s.split(sep);
        
        // Create new vector
        m = new Matrix(isRow ? 1 : v.length, isRow ? v.length : 1, type);
        
        // Parse elements.
        for (k=0; k<v.length; k++)
            Array.set(m.data, k, NumericArray.parseScalarString(v[k], type));
        
        return m;
    }
    
    /**
     * Creates a matrix from a string representation. Rows are separated by
     * semi-colons, elements within a row by commas.
     * Data type of elements determined by specified class.
     * 
     * @param s input string.
     * @param type element type of storage array.
     * @return matrix.
     * @throws NumberFormatException string cannot be parsed.
     */
    public static Matrix parseMatrix(String s, Class type)
            throws NumberFormatException {
        
        int rows, cols, i, j, k;
        String[] r;
        String[][] e;
        Matrix m;
        
        // Check if the string has brackets.
        if (!s.startsWith("[") || !s.endsWith("]"))
            throw new NumberFormatException(
                    "Use brackets to group matrix elements.");
        
        // Remove the brackets.
        s = s.substring(1, s.length()-1);
        
        // Split rows.
        // "[]" has no rows: split would give one empty string, so it is not called.
        r = s.isEmpty() ? new String[0] : s.split(";");
        if (r.length == 0)
            return new Matrix(0, 0, type);
        
        // Create 2-dimensional array as storage.
        rows = r.length;
        e = new String[r.length][];
        
        // Split first row.
        e[0] = r[0].split(",");
        cols = e[0].length;
        
        for (k=1; k<r.length; k++) {
            
            // Split subsequent rows.
            e[k] = r[k].split(",");
            
            // Number of columns must be consistent.
            if (cols != e[k].length) 
                throw new NumberFormatException(
                        "Inconsistent number of elements in rows.");
        }
        
        // Create new matrix.
        m = new Matrix(rows, cols, type);
        
        // Parse elements
        k = 0;
        // Fills in column-major order. For "[1,2;3,4]" the storage becomes 1,3,2,4.
        for (j=0; j<cols; j++)
            for (i=0; i<rows; i++)
                Array.set(m.data, k++, NumericArray.parseScalarString(e[i][j], type));

        return m;
    }
    
    /**
     * Creates a string representation of an array that is a 2D matrix.
     * Arrays with other dimensions are formatted by their own toString.
     * 
     * @param data array storing matrix elements.
     * @return String representation of matrix.
     */
    public static String toMatrixString(Object data) {
        
        // Only format 2-dimensional arrays.
        int dims = NumericArray.getDimensions(data);
        // dims == 0 covers non-array objects.
        if (dims != 2)
            return data.toString();
        
        int i,j,rows,cols,len;
        Object row;
        
        // Determine size of array.
        MatrixSize size = getSize(data);
        rows = size.rows;
        cols = size.cols;
        
        // Only string representation of small matrices.
        if (rows * cols < 10) {

            StringBuilder b = new StringBuilder();
            b.append('[');

            if (rows > 0) {

                row = Array.get(data, 0);
                len = Array.getLength(row);
                if (len > 0)
                    b.append(Array.get(row, 0).toString());
                for (j=1; j<len; j++) {
                    b.append(", ");
                    b.append(Array.get(row,j).toString());
                }

                for (i=1; i<rows; i++) {
                    b.append("; ");
                    row = Array.get(data, i);
                    len = Array.getLength(row);
                    if (len > 0)
                        b.append(Array.get(row, 0).toString());
                    for (j=1; j<len; j++) {
                        b.append(", ");
                        b.append(Array.get(row,j).toString());
                    }
                }
            }

            b.append(']');
            return b.toString();
        }
        else
            return String.format("[%dx%d %s matrix]", rows, cols, 
                    NumericArray.getComponentTypename(Array.get(data, 0)));
    }
    
    /**
     * Creates a string representation of an array that is a vector.
     * Arrays with other dimensions are formatted by their own toString.
     * 
     * @param data array storing vector elements.
     * @return String representation of vector.
     */
    public static String toVectorString(Object data) {
        
        // Only format one-dimensional arrays.
        int dims = NumericArray.getDimensions(data);
        // Handles only 1-D arrays. Others fall back to Object.toString.
        if (dims == 0 || dims > 1)
            return data.toString();
        
        int k, len;
        
        len = Array.getLength(data);
        
        if (len < 10) {

            StringBuilder b = new StringBuilder();
            b.append('[');

            if (len > 0) {

                b.append(Array.get(data, 0).toString());
                for (k=1; k<len; k++) {
                    // Elements are separated by " ;", for example "[1 ;2]".
                    b.append(" ;");
                    b.append(Array.get(data,k).toString());
                }
            }

            b.append(']');
            return b.toString();
        }
        else
            return String.format("[%d %s vector]", len,  
                    NumericArray.getComponentTypename(data));
    }
    
    // =========================================================================
    
    /**
     * Creates a new data storage that can hold the elements of the input
     * data in column-major format but fills them into a matrix with one
     * more rows. Primitive storage gets zeros in the new row, reference
     * types get a default instance where one can be created.
     * 
     * @param rows number of rows.
     * @param cols number of columns.
     * @param data data storage.
     * @param index index of added row.
     * @return new data storage.
     */
    public static Object addRow(int rows, int cols, Object data, int index) {
        
        Class comptype;
        boolean isprimitive;
        Object temp;
        int i,j,k,l;
        
         // Check index
        if (index < 0 || index > rows)
            throw new IndexOutOfBoundsException("Matrix row index is out of bounds.");
        
        // Check data consistency.
        if (Array.getLength(data) != rows * cols)
            throw new IllegalArgumentException("Data storage length is not " +
                    "consistent with matrix size.");
        
        // Create new storage array with enough room for the new row.
        temp = Array.newInstance(data.getClass().getComponentType(), (rows+1) * cols);
        
        // Insert the new row into temp.
        comptype = data.getClass().getComponentType();
        isprimitive = comptype.isPrimitive();
        
        k=0;
        l=0;
        // Each column contributes index old elements, one new slot, and then the remaining rows -
        // index elements. Example: 2x2 storage a,b,c,d with index 1 becomes a,_,b,c,_,d.
        for (j=0; j<cols; j++) {
            
            // Copy elements before the new row.
            for (i=0; i<index; i++)
                Array.set(temp, k++, Array.get(data,l++));
            
            // Fill the new element with a default instance for reference types.
            if (!isprimitive)
                try {
                    Array.set(temp, k, comptype.newInstance());
                } catch (InstantiationException ex) {
                } catch (IllegalAccessException ex) {
                }
            // The new slot is skipped whether or not it was filled.
            k++;
            
            // Copy the rest of the elements.
            for (; i<rows; i++)
                Array.set(temp, k++, Array.get(data,l++));
        }
        
        return temp;
    }
    
    /**
     * Creates a new data storage that can hold the elements of the input
     * data in column-major format but fills them into a matrix with one
     * more column. Primitive storage gets zeros in the new column, reference
     * types get default instances where they can be created.
     * 
     * @param rows number of rows.
     * @param cols number of columns.
     * @param data data storage.
     * @param index index of added column.
     * @return new data storage.
     */
    public static Object addColumn(int rows, int cols, Object data, int index) {
        
        Class comptype;
        boolean isprimitive;
        Object temp;
        int i,j,k,l;
        
        // Check index
        if (index < 0 || index > cols)
            throw new IndexOutOfBoundsException("Matrix column index is out of bounds.");
        
        // Check data consistency.
        if (Array.getLength(data) != rows * cols)
            throw new IllegalArgumentException("Data storage length is not " +
                    "consistent with matrix size.");
        
        // Create new storage array with enough room for the new column.
        temp = Array.newInstance(data.getClass().getComponentType(), rows * (cols+1));
        
        // Insert the new column into temp.
        comptype = data.getClass().getComponentType();
        isprimitive = comptype.isPrimitive();
        
        k=0;
        l=0;
        j=0;
        
        // Copy elements before the new column.
        for (; j<index; j++)
            for (i=0; i<rows; i++)
                Array.set(temp, k++, Array.get(data,l++));

        // Fill the new column with default instances for reference types.
        if (!isprimitive)
            try {
                for (i=0; i<rows; i++)
                Array.set(temp, k+i, comptype.newInstance());
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        }
        // The new column is skipped whether or not it was filled; primitive arrays hold zeros.
        k += rows;
        
        // Copy the rest of the elements.
        for (; j<cols; j++)
            for (i=0; i<rows; i++)
                Array.set(temp, k++, Array.get(data,l++));
        
        return temp;
    }
    
    /**
     * Creates a new data storage that can hold the elements of the input
     * data in column-major format but omits a row of matrix.
     * 
     * @param rows number of rows.
     * @param cols number of columns.
     * @param data data storage.
     * @param index index of removed row.
     * @return new data storage.
     */
    public static Object removeRow(int rows, int cols, Object data, int index) {
        
        Object temp;
        int i,j,k,l;
        
        // Check index
        if (index < 0 || index >= rows)
            throw new IndexOutOfBoundsException("Matrix row index is out of bounds.");
        
        // Check data consistency.
        if (Array.getLength(data) != rows * cols)
            throw new IllegalArgumentException("Data storage length is not " +
                    "consistent with matrix size.");
        
        // From here on, rows means the new row count, so the second inner loop runs to rows - 1 in
        // old terms.
        rows--;
        
        // Create new storage array without the removed row.
        temp = Array.newInstance(data.getClass().getComponentType(), rows * cols);
        
        // Remove the row.
        k=0;
        l=0;
        // Example: 3x2 storage a,b,c,d,e,f with index 1 becomes a,c,d,f.
        for (j=0; j<cols; j++) {
            
            // Copy elements before the removed row.
            for (i=0; i<index; i++)
                Array.set(temp, k++, Array.get(data,l++));
            
            // Skip the removed elements
            l++;
            
            // Copy the rest of the elements.
            for (; i<rows; i++)
                Array.set(temp, k++, Array.get(data,l++));
        }
        
        return temp;
    }
    
    /**
     * Creates a new data storage that can hold the elements of the input
     * data in column-major format but omits a column of matrix.
     * 
     * @param rows number of rows.
     * @param cols number of columns.
     * @param data data storage.
     * @param index index of removed column.
     * @return new data storage.
     */
    public static Object removeColumn(int rows, int cols, Object data, int index) {
        
        Object temp;
        int i,j,k,l;
        
        // Check index
        if (index < 0 || index >= cols)
            throw new IndexOutOfBoundsException("Matrix column index is out of bounds.");
        
        // Check data consistency.
        if (Array.getLength(data) != rows * cols)
            throw new IllegalArgumentException("Data storage length is not " +
                    "consistent with matrix size.");
        
        cols--;
        
        // Create new storage array without the removed column.
        temp = Array.newInstance(data.getClass().getComponentType(), rows * cols);
        
        // Remove the column.
        k=0;
        l=0;
        j=0;
        
        // Copy elements before the removed column.
        for (; j<index; j++)
            for (i=0; i<rows; i++)
                Array.set(temp, k++, Array.get(data,l++));

        // Skip the removed column.
        l += rows;
        
        // Copy the rest of the elements.
        for (; j<cols; j++)
            for (i=0; i<rows; i++)
                Array.set(temp, k++, Array.get(data,l++));
        
        return temp;
    }
}
