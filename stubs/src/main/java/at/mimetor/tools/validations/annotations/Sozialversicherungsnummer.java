/*
 * Stand-in for the validation annotation of the mimetor tools library: an Austrian social insurance
 * number (VSNR) of ten digits, running number 100-999, check digit at the fourth place (weights
 * 3 7 9 - 5 8 4 2 1 6, sum modulo 11) and a birth date ddMMyy whose month may be 13 to 15. An empty
 * value passes: an empty search field means no filter.
 */
package at.mimetor.tools.validations.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

@Documented
@Constraint(validatedBy = Sozialversicherungsnummer.Validator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Sozialversicherungsnummer {

    String message() default "muss eine g\u00fcltige Sozialversicherungsnummer sein";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    class Validator implements ConstraintValidator<Sozialversicherungsnummer, String> {

        private static final int[] WEIGHTS = {3, 7, 9, 0, 5, 8, 4, 2, 1, 6};

        @Override
        public boolean isValid(String value, ConstraintValidatorContext context) {
            if (value == null || value.isEmpty()) {
                return true;
            }
            if (!value.matches("[1-9]\\d{9}")) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < WEIGHTS.length; i++) {
                sum += (value.charAt(i) - '0') * WEIGHTS[i];
            }
            int day = Integer.parseInt(value.substring(4, 6));
            int month = Integer.parseInt(value.substring(6, 8));
            return sum % 11 == value.charAt(3) - '0' && day >= 1 && day <= 31 && month >= 1 && month <= 15;
        }
    }
}
