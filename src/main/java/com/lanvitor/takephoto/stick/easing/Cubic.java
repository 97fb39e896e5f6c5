/*
 * Cubic easing curves: each method divides t by d, cubes it, scales by c and adds b.
 */
package com.lanvitor.takephoto.stick.easing;

public class Cubic implements Easing {
    public Cubic() {
    }

    @Override
    public double easeIn(double t, double b, double c, double d) {
        // Example with t=1, d=2, c=8, b=0: t becomes 0.5, giving 8*0.125 = 1.
        return c * (t /= d) * t * t + b;
    }

    @Override
    public double easeOut(double t, double b, double c, double d) {
        return c * ((t = t / d - 1) * t * t + 1) + b;
    }

    @Override
    public double easeInOut(double t, double b, double c, double d) {
        // At t = d/2 this returns b + c/2.
        if ((t /= d / 2) < 1) {
            return c / 2 * t * t * t + b;
        } else {
            return c / 2 * ((t -= 2) * t * t + 2) + b;
        }
    }
}
