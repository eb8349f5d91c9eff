/*
 * Adds nothing to FileProvider; as its own class it can be registered as a separate provider in
 * the manifest.
 */
package ir.drabetia.mvvm.warden.util;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
