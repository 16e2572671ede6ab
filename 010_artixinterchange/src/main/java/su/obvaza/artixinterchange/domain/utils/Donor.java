/*
 * Runtime-retained field annotation with two required members, a Class and a ref string, so every
 * use must supply both.
 */
package su.obvaza.artixinterchange.domain.utils;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Retention(RUNTIME)
@Target(FIELD)
public @interface Donor {
        Class<?> value();
        String ref();
}
