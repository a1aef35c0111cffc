/*
 * Declares a field constraint for search terms whose check is done by MinimumCharacterValidator.
 */
package at.mimetor.kfoqsdb.data.entities.validation;

import at.mimetor.kfoqsdb.data.entities.validation.costum.MinimumCharacterValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Ein Suchbegriff hat mindestens value Zeichen; ein leeres Suchfeld bedeutet keine Einschränkung.
 */
@Documented
@Constraint(validatedBy = MinimumCharacterValidator.class)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MinimumCharacter {

    /**
     * Read by the validator in initialize; with the default 3, "ab" fails, while null and "" pass.
     */
    int value() default 3;

    /**
     * Bean Validation fills {value} from the attribute, giving "muss mindestens 3 Zeichen
     * enthalten" for the default.
     */
    String message() default "muss mindestens {value} Zeichen enthalten";

    /**
     * Without named groups the rule runs only in the Default group.
     */
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
