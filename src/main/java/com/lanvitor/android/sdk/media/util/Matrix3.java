/*
 * Holds a 3x3 float matrix in the same nine-value order that android.graphics.Matrix uses for
 * getValues and setValues. It offers copying, in-place multiplication and an inverse limited to
 * scale and translation. getValues and copy return fresh arrays, so changing a returned array
 * never changes data.
 */
package com.lanvitor.android.sdk.media.util;

import android.graphics.Matrix;

public class Matrix3 {
    private float data[] = new float[9];


    public Matrix3() {
    }

    /**
     * setValues copies element by element: input longer than 9 throws
     * ArrayIndexOutOfBoundsException, and shorter input leaves the remaining entries unchanged.
     */
    public Matrix3(float[] data) {
        this();
        setValues(data);
    }

    public Matrix3 copy() {

        return new Matrix3(getValues());
    }

    public float[] getValues() {
        float[] matrixValues = new float[9];
        System.arraycopy(data, 0, matrixValues, 0, 9);
        return matrixValues;
    }

    /**
     * Inverts x' = a*x + tx as x = x'/a - tx/a on each axis, so scale 2 with translate 10 becomes
     * scale 0.5 with translate -5. Skew and perspective entries are reset to identity values. A
     * zero scale gives infinite results from float division.
     */
    public Matrix3 inverseMatrix() {
        float[] matrixValues = copy().getValues();// 得出变换矩阵的逆矩阵
        float m_a = matrixValues[Matrix.MSCALE_X];
        float m_d = matrixValues[Matrix.MSCALE_Y];
        matrixValues[Matrix.MSCALE_X] = 1 / m_a;
        matrixValues[Matrix.MSKEW_X] = 0f;
        matrixValues[Matrix.MTRANS_X] = -(data[Matrix.MTRANS_X] / m_a);
        matrixValues[Matrix.MSKEW_Y] = 0f;
        matrixValues[Matrix.MSCALE_Y] = 1 / m_d;
        matrixValues[Matrix.MTRANS_Y] = -(data[Matrix.MTRANS_Y] / m_d);
        matrixValues[6] = 0f;
        matrixValues[7] = 0f;
        matrixValues[8] = 1f;
        return new Matrix3(matrixValues);

    }

    /**
     * Replaces this matrix with this × matrix2, this on the left. Both operands are copied before
     * data is overwritten, so passing this itself works.
     */
    public void multiply(Matrix3 matrix2) {
        float[] matrixValues = copy().getValues();
        float[] matrixValues2 = matrix2.copy().getValues();

        data[0] = matrixValues[0] * matrixValues2[0] + matrixValues[1]
                * matrixValues2[3] + matrixValues[2] * matrixValues2[6];
        data[1] = matrixValues[0] * matrixValues2[1] + matrixValues[1]
                * matrixValues2[4] + matrixValues[2] * matrixValues2[7];
        data[2] = matrixValues[0] * matrixValues2[2] + matrixValues[1]
                * matrixValues2[5] + matrixValues[2] * matrixValues2[8];
        data[3] = matrixValues[3] * matrixValues2[0] + matrixValues[4]
                * matrixValues2[3] + matrixValues[5] * matrixValues2[6];
        data[4] = matrixValues[3] * matrixValues2[1] + matrixValues[4]
                * matrixValues2[4] + matrixValues[5] * matrixValues2[7];
        data[5] = matrixValues[3] * matrixValues2[2] + matrixValues[4]
                * matrixValues2[5] + matrixValues[5] * matrixValues2[8];
        data[6] = matrixValues[6] * matrixValues2[0] + matrixValues[7]
                * matrixValues2[3] + matrixValues[8] * matrixValues2[6];
        data[7] = matrixValues[6] * matrixValues2[1] + matrixValues[7]
                * matrixValues2[4] + matrixValues[8] * matrixValues2[7];
        data[8] = matrixValues[6] * matrixValues2[2] + matrixValues[7]
                * matrixValues2[5] + matrixValues[8] * matrixValues2[8];

    }

    public void setValues(float[] input) {
        int length = input.length;
        for (int i = 0; i < length; i++) {
            data[i] = input[i];
        }
    }
}
