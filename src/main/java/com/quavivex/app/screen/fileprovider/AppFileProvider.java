/*
 * Empty FileProvider subclass; all content URI handling comes from androidx FileProvider.
 */
package com.quavivex.app.screen.fileprovider;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {

}
