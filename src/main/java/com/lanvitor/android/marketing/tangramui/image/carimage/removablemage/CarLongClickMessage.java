/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.lanvitor.android.marketing.tangramui.image.carimage.removablemage;

public class CarLongClickMessage {
}
