/*
 * Empty class with no fields or methods.
 */
package com.telmevia.dn.android.utils;

public class Placeholder {
}
