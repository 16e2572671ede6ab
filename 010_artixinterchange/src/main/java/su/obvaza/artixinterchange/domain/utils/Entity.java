/*
 * Field marker without members, kept at runtime so reflective code can check whether a field
 * carries it.
 */
package su.obvaza.artixinterchange.domain.utils;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Retention(RUNTIME)
@Target(FIELD)
public @interface Entity {
}
