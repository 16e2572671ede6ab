/*
 * Class-level annotation, retained at runtime, whose required value picks one of the three
 * constants of the nested enum declared inside it.
 */
package su.obvaza.artixinterchange.domain.utils;

import static java.lang.annotation.ElementType.TYPE;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Retention(RUNTIME)
@Target(TYPE)
public @interface CommandType {
	CommandTypeEnum value();

	static enum CommandTypeEnum {
		ADD, DEL, CLEAR
	}

}
