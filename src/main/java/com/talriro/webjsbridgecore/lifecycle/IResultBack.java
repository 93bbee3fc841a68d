/*
 * An observer contract for activity results and back presses, where returning true from either
 * method marks the event as consumed.
 */
package com.talriro.webjsbridgecore.lifecycle;

import android.content.Intent;
import android.os.Bundle;

public interface IResultBack {
    boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle bundle);

    /**
     * 返回true表示已处理，不再继续分发
     */
    boolean onActivityBack();
}
