/*
 * Declares a runtime-retained method annotation with one status attribute, defaulting to IGNORED;
 * its nested enum has the same five names as TestClass.ClassStatus but is a distinct type.
 */
package com.ixlario.base.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TestMethod {
    MethodStatus status() default MethodStatus.IGNORED;

    enum MethodStatus{
        IGNORED,
        WAITED,
        START,
        FINISHED,
        FAILED
    }
}
