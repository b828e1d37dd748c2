/*
 * Declares a runtime-retained annotation for types that carries an optional name (empty by
 * default) and a status that is IGNORED when omitted, and nests the five-value enum that status
 * takes.
 */
package com.ixlario.base.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TestClass {
    String name() default "";

    /**
     * Retained at runtime so the value can be read by reflection; a type annotated without a
     * status reports IGNORED.
     */
    ClassStatus status() default ClassStatus.IGNORED;

    enum ClassStatus{
        IGNORED,
        WAITED,
        START,
        FINISHED,
        FAILED
    }
}
