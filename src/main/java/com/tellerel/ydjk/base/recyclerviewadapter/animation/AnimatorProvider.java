/*
 * Declares one callback that supplies the animators to run for a given item view.
 */
package com.tellerel.ydjk.base.recyclerviewadapter.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 提供动画对象
 */
public interface AnimatorProvider {

    Animator[] getAnimators(View view);
}
