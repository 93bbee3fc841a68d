/*
 * Inherits all AndroidX FileProvider behavior unchanged under its own class name.
 */
package com.lorlerio.basesdk.base;

import androidx.core.content.FileProvider;

public class WeiYiFileProvider extends FileProvider {

}
