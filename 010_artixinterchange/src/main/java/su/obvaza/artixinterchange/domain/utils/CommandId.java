/*
 * Marker annotation with no members, retained at runtime and allowed on both fields and types, so
 * reflection can detect its presence on either.
 */
package su.obvaza.artixinterchange.domain.utils;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.ElementType.TYPE;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Retention(RUNTIME)
@Target({FIELD, TYPE})
public @interface CommandId {
}
