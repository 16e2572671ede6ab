/*
 * Field-level marker without members, whose runtime retention lets reflection see it on any field
 * that carries it.
 */
package su.obvaza.artixinterchange.domain.utils;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Retention(RUNTIME)
@Target(FIELD)
public @interface Ignore {
}
