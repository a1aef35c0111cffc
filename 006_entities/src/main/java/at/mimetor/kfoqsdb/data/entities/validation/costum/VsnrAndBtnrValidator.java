/*
 * Validates a QsEintrag's vsnr: a ten-character value starting with 0 is checked as BTNR, any
 * other ten-character value as VSNR, and a failure is attached to the vsnr node.
 */
package at.mimetor.kfoqsdb.data.entities.validation.costum;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.validation.VsnrAndBtnr;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class VsnrAndBtnrValidator implements ConstraintValidator<VsnrAndBtnr, QsEintrag> {

  @Override
  public void initialize(VsnrAndBtnr constraintAnnotation) {
  }

  @Override
  public boolean isValid(QsEintrag value, ConstraintValidatorContext context) {
    // Without this, a failing check would also report the annotation's default message.
    context.disableDefaultConstraintViolation();
    boolean valid = true;
    // Null or non-ten-character vsnr values skip the check and stay valid.
    if(value.getVsnr() != null && value.getVsnr().length() == 10) {
      // Eine fuehrende 0 kennzeichnet eine BTNR, sonst wird als VSNR geprueft
      if("0".equals(value.getVsnr().substring(0, 1))) {
        valid = VersicherungsnummerValidator.validateBTNR(value.getVsnr());
      } else {
        valid = VersicherungsnummerValidator.validateVSNR(value.getVsnr());
      }
      if(!valid) {
        context.buildConstraintViolationWithTemplate("muss einer g\u00fcltigen VSNR oder BTNR entsprechen!").addNode("vsnr").addConstraintViolation();
      }
    }

    return valid;
  }
}
