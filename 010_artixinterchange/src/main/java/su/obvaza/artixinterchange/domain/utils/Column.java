/*
 * Field annotation kept at runtime, so reflection can read the required string that each annotated
 * field declares.
 */
package su.obvaza.artixinterchange.domain.utils;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Retention(RUNTIME)
@Target(FIELD)
public @interface Column {
    String value();
}
