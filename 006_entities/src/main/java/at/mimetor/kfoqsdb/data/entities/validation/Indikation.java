package at.mimetor.kfoqsdb.data.entities.validation;

import at.mimetor.kfoqsdb.data.entities.validation.costum.IndikationValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Eine Indikation ist ein IOTN-Befund: der Grad 1 bis 5 und der Buchstabe der Fehlstellung, z.B.
 * 4d; ein leerer Wert wird von @NotNull geprüft.
 */
@Documented
@Constraint(validatedBy = IndikationValidator.class)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Indikation {

    /**
     * IndikationValidator requires one digit 1 to 5 followed by one letter of either case. "4D"
     * passes, while "45" and "4dd" fail.
     */
    String message() default "muss einem IOTN-Befund aus Grad und Buchstabe entsprechen (z.B. 4d)";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
