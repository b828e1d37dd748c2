/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.ixlario.base.utils.image;

public class ImageDefaults {
}
