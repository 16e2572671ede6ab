/*
 * Runtime-retained type annotation that names one required Class object, which reflection can read
 * back from the annotated class.
 */
package su.obvaza.artixinterchange.domain.utils;

import static java.lang.annotation.ElementType.TYPE;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Retention(RUNTIME)
@Target(TYPE)
public @interface DTO {
    Class<?> value();
}
