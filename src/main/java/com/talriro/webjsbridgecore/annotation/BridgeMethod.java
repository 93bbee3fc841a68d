/*
 * Runtime-retained marker for bridge-exposed methods, carrying thread, blocking and alias options;
 * NOT_SET ("_") marks an alias left unset.
 */
package com.talriro.webjsbridgecore.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BridgeMethod {
    public final static String NOT_SET = "_";
    /** UI 线程 */
    public boolean uiThread() default true;
    /** 是否阻塞同步方法 */
    public boolean isBlockingSynchronousMethod() default false;
    /** 方法别名 */
    public String alias() default NOT_SET;
}
