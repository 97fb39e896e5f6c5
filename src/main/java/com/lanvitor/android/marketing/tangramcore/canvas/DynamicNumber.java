/*
 * Converts design values to on-screen values using a settable scale coefficient.
 */
package com.lanvitor.android.marketing.tangramcore.canvas;

public interface DynamicNumber {
    float getScaledCoefficient();

    void setScaledCoefficient(float scaledCoefficient);

    float getScaledFloat(float actualValue);

    int getScaledInt(int actualValue);
}
