/*
 * Contract for building an Intent; an implementation may fail with any exception.
 */
package com.talvetor.talriro.permission.o.c;

import android.content.Intent;

/**
 * RomIntent Factory.
 */
public interface IntentFactory {
    Intent createIntent() throws Exception;
}
