package com.lanvitor.takephoto.stick.easing;

/**
 * Parameters of every method: t is the current time, b the starting value,
 * c the change in value and d the duration.
 */
public interface Easing {
    /**
     * As t runs from 0 to d, the result runs from b to b+c. d must not be zero.
     */
    double easeIn(double t, double b, double c, double d);

    double easeOut(double t, double b, double c, double d);

    double easeInOut(double t, double b, double c, double d);
}
