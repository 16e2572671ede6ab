/*
 * Runtime-retained class annotation carrying one required string, which reflection can read from
 * the annotated type.
 */
package su.obvaza.artixinterchange.domain.utils;

import static java.lang.annotation.ElementType.TYPE;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Retention(RUNTIME)
@Target(TYPE)
public @interface Table {
    String value();
}
