/*
 * Runtime-retained field annotation whose single string value may be omitted at the use site,
 * because it declares a default.
 */
package su.obvaza.artixinterchange.domain.utils;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Retention(RUNTIME)
@Target(FIELD)
public @interface Ref {
    String value() default "";
}
