/*
 * Holds a 3x3 float matrix in row order and offers copying, in-place right multiplication and a
 * quick inverse for matrices built only from scale and translation. Values enter through setValues
 * and leave through getValues, and both copy element by element, so callers do not share the
 * backing array.
 */
package com.lanvitor.takephoto.stick;

/**
 * Represents a 3x3 matrix stored as nine floats in row order.
 */
public class Matrix3 {

    /**
     * Starts as all zeros, so a matrix made with the no-argument constructor is not the identity.
     */
    private float[] data = new float[9];

    public Matrix3() {
    }

    public Matrix3(float[] values) {
        this();
        setValues(values);
    }

    public Matrix3 copy() {
        return new Matrix3(getValues());
    }

    /**
     * Returns a copy of the matrix values.
     */
    public float[] getValues() {
        float[] m = new float[9];
        System.arraycopy(data, 0, m, 0, 9);
        return m;
    }

    /**
     * Inverts a matrix that only holds scale (0, 4) and translation (2, 5).
     */
    public Matrix3 inverseMatrix() {
        Matrix3 inverted = new Matrix3(copy().getValues());
        float sx = data[0];
        float sy = data[4];
        // Worked example: scale 2 with translation 10 maps x to 2x + 10, so the inverse has scale
        // 0.5 and translation -5. A zero scale gives infinite or NaN entries.
        inverted.data[0] = 1 / sx;
        inverted.data[1] = 0;
        inverted.data[2] = -(data[2] / sx);

        inverted.data[3] = 0;
        inverted.data[4] = 1 / sy;
        inverted.data[5] = -(data[5] / sy);

        inverted.data[6] = 0;
        inverted.data[7] = 0;
        inverted.data[8] = 1;
        return inverted;
    }

    public void multiply(Matrix3 postMultiplication) {
        // Both operands are copied first because data is overwritten row by row while the old
        // values are still needed. The result is this times the argument, so the argument is
        // applied first to a column vector.
        float[] mine = copy().getValues();
        float[] other = postMultiplication.copy().getValues();
        data[0] = mine[0] * other[0] + mine[1] * other[3] + mine[2] * other[6];
        data[1] = mine[0] * other[1] + mine[1] * other[4] + mine[2] * other[7];
        data[2] = mine[0] * other[2] + mine[1] * other[5] + mine[2] * other[8];

        data[3] = mine[3] * other[0] + mine[4] * other[3] + mine[5] * other[6];
        data[4] = mine[3] * other[1] + mine[4] * other[4] + mine[5] * other[7];
        data[5] = mine[3] * other[2] + mine[4] * other[5] + mine[5] * other[8];

        data[6] = mine[6] * other[0] + mine[7] * other[3] + mine[8] * other[6];
        data[7] = mine[6] * other[1] + mine[7] * other[4] + mine[8] * other[7];
        data[8] = mine[6] * other[2] + mine[7] * other[5] + mine[8] * other[8];
    }

    public void setValues(float[] values) {
        // Copies as many entries as are given: a shorter array leaves the remaining entries
        // unchanged, and more than nine throws ArrayIndexOutOfBoundsException.
        for (int i = 0, size = values.length; i < size; i++) {
            data[i] = values[i];
        }
    }
}
