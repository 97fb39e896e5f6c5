/*
 * Empty abstract base class with no fields or methods.
 */
package com.lanvitor.fengche.lib.multipic.base;

public abstract class BasePresenter {
}
