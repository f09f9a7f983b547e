/*
 * Runtime-retained field annotation carrying a string value and an integer order; both elements
 * are required, since neither has a default.
 */
package com.cydavik.levam.base.tools.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Export {

    String value();

    int order();
}
