/*
 * Adds nothing to FileProvider; all behavior comes from the superclass.
 */
package com.talriro.android.utils.system;

import androidx.core.content.FileProvider;

public class WeiYiFileProvider extends FileProvider {
}
