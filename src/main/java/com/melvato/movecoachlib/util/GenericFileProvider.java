/*
 * Subclass of AndroidX FileProvider that adds no members and inherits all of its behavior.
 */
package com.melvato.movecoachlib.util;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
