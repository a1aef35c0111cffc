/*
 * Stand-in for the SLF4J CDI qualifier of the mimetor tools library (not served by any registry):
 * an injection point marked @SLF4J receives the slf4j Logger of its declaring class.
 */
package at.mimetor.tools.logging;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.ElementType.TYPE;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Retention(RUNTIME)
@Target({FIELD, METHOD, PARAMETER, TYPE})
public @interface SLF4J {
}
