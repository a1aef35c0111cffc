package at.mimetor.kfoqsdb.data.entities.validation.costum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class VersicherungsnummerValidator {

    private static final int[] FAKTORENREIHE = {3, 7, 9, 5, 8, 4, 2, 1, 6};

    private static final int[] VPNR_FAKTORENREIHE = {3, 7, 5, 1, 6};
    private static final int LENGTH = 10;

    private static final int VPNR_LENGTH = 6;

    private static final int MODULO = 11;

    private static final String MONTH_FINGIERT1 = "13";

    private static final String MONTH_FINGIERT2 = "14";

    private static final String MONTH_FINGIERT3 = "15";

    /**
     * Checks run left to right and stop at the first failure. Length and numeric parsing come
     * first so that later substring and digit parsing has ten characters to work on. A null
     * argument throws NullPointerException in isValidLength instead of returning false.
     */
    public static boolean validateVSNR(String nummer) {
        return isValidLength(nummer) && isNumeric(nummer)
                && isValidVsnrLaufnummer(nummer) && isValidChecksum(nummer)
                && isValidDate(nummer);
    }

    /**
     * Same order as validateVSNR, plus a required leading 0. The running number is read from
     * positions 2–3 instead of 1–3. A null argument throws NullPointerException.
     */
    public static boolean validateBTNR(String nummer) {
        return isValidLength(nummer) && isNumeric(nummer)
                && isValidBtnrLaufnummer(nummer) && isValidChecksum(nummer)
                && isFirstCharNil(nummer) && isValidDate(nummer);
    }

    /**
     * Has no date check. Unlike the ten-digit variants, it returns false for null because
     * isValidVpnrLength tests for it first.
     */
    public static boolean validateVPNR(String nummer) {
        return isValidVpnrLength(nummer) && isNumeric(nummer)
                && isValidVpnrChecksum(nummer);
    }

    /**
     * Prüft, ob die Stellen 5 bis 10 ein gültiges Datum ergeben.
     * Die Monate 13, 14 und 15 werden dabei als 12 gewertet.
     */
    private static boolean isValidDate(String svnr) {
        try {
            getGeburtsdatum(svnr);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Länge muss 10 sein
     */
    private static boolean isValidLength(String svnr) {
        return svnr.length() == LENGTH;
    }

    private static boolean isValidVpnrLength(String svnr) {
        if (svnr != null) {
            return svnr.length() == VPNR_LENGTH;
        } else {
            return false;
        }
    }

    /**
     * Long.parseLong must accept the string and it must begin with a digit, so a leading sign
     * fails. The callers check length before it and the checksum after it.
     */
    private static boolean isNumeric(String svnr) {
        try {
            Long.parseLong(svnr);
            return Character.isDigit(svnr.charAt(0));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * erste Ziffer muss 0 sein
     */
    private static boolean isFirstCharNil(String btnr) {
        return "0".equals(btnr.substring(0, 1));
    }

    /**
     * Laufnummer muss 100 - 999 sein
     */
    private static boolean isValidVsnrLaufnummer(String svnr) {
        // The first three characters read as an integer must be at least 100, so any value
        // starting with 0 is rejected.
        String laufnummer = svnr.substring(0, 3);
        int laufnummerInt = Integer.parseInt(laufnummer);

        return (laufnummerInt >= 100);
    }

    /**
     * Laufnummer muss größer 10 sein
     */
    private static boolean isValidBtnrLaufnummer(String btnr) {
        // Positions 2 and 3 must read as a number above 10, so "00", "01" … "10" fail.
        String laufnummer = btnr.substring(1, 3);
        int laufnummerInt = Integer.parseInt(laufnummer);

        return (laufnummerInt > 10);
    }

    /**
     * 10-stelliges Nummer:
     * - die ersten 3 Stellen und die letzten 6 Stellen werden
     * (Faktorenreihe <i>FAKTORENREIHE</i> der Reihe nach) multipliziert
     * - die Produkte werden addiert
     * - Summe wird durch 11 dividiert
     * - Ergebnis (Rest) muss der vierten Stelle (Prüfziffer) gleich sein
     *
     * @param nummer 10-stellige Nummer
     * @return wahr wenn validiert, sonst falsch
     */
    private static boolean isValidChecksum(String nummer) {
        // Digits 1–3 and 5–10 are weighted 3,7,9,5,8,4,2,1,6, and digit 4 is the check digit. For
        // example, with "1237010180": 1·3+2·7+3·9+0·5+1·8+0·4+1·2+8·1+0·6 = 62, and 62 % 11 = 7,
        // which equals the fourth digit. A remainder of 10 can never equal a single digit, so such
        // numbers always fail.
        int sum = factorizeAndSum(nummer.substring(0, 3)
                + nummer.substring(4), FAKTORENREIHE);
        int rest = sum % MODULO;

        if (rest == getPruefziffer(nummer)) {
            return true;
        }
        return false;
    }

    /**
     * 6-stelliges Nummer:
     * - die ersten 5 Stellen werden
     * (Faktorenreihe <i>VPNR_FAKTORENREIHE</i> der Reihe nach) multipliziert
     * - die Produkte werden addiert
     * - Summe wird durch 11 dividiert
     * - Ergebnis (Rest) muss der sechsten Stelle (Prüfziffer) gleich sein
     *
     * @param nummer 6-stellige Nummer
     * @return wahr wenn validiert, sonst falsch
     */
    private static boolean isValidVpnrChecksum(String nummer) {
        // Digits 1–5 are weighted 3,7,5,1,6 and digit 6 is the check digit. For example, with
        // "123450": 3+14+15+4+30 = 66, and 66 % 11 = 0, which matches.
        int sum = factorizeAndSum(nummer.substring(0, 5), VPNR_FAKTORENREIHE);
        int rest = sum % MODULO;

        if (rest == getVpnrPruefziffer(nummer)) {
            return true;
        }
        return false;
    }

    /**
     * The weight array must be at least as long as the input string, or an
     * ArrayIndexOutOfBoundsException follows.
     */
    private static int factorizeAndSum(String svnrOhnePruefziffer, int[] faktorenreihe) {
        int sum = 0;
        for (int i = 0; i < svnrOhnePruefziffer.length(); i++) {
            sum += Integer.parseInt(svnrOhnePruefziffer.substring(i, i + 1))
                    * faktorenreihe[i];
        }
        return sum;
    }

    /**
     * Erzeugt das Geburtsdatum aus den Stellen 5 bis 10 (ddMMyy).
     *
     * @param svnr 10-stellige Nummer
     * @return Geburtsdatum, Monate 13, 14, 15 := 12
     */
    private static Date getGeburtsdatum(String svnr) throws ParseException {
        String birthDate = svnr.substring(4);

        // Months 13–15 are rewritten to 12 before parsing. Without this, the strict parser below
        // would reject them.
        String month = birthDate.substring(2, 4);
        if (MONTH_FINGIERT1.equalsIgnoreCase(month)
                || MONTH_FINGIERT2.equalsIgnoreCase(month)
                || MONTH_FINGIERT3.equalsIgnoreCase(month)) {
            birthDate = birthDate.substring(0, 2) + "12"
                    + birthDate.substring(4);
        }

        SimpleDateFormat format = new SimpleDateFormat("ddMMyy");
        // Strict parsing rejects impossible dates such as 310299 and out-of-range months. The
        // two-digit year uses SimpleDateFormat's default century window, so the century is not
        // validated.
        format.setLenient(false);
        return format.parse(birthDate);
    }

    /**
     * @return Prüfziffer 4. von links
     */
    private static int getPruefziffer(String svnr) {
        return Integer.parseInt(svnr.substring(3, 4));
    }

    /**
     * @return Prüfziffer 6. von links
     */
    private static int getVpnrPruefziffer(String svnr) {
        return Integer.parseInt(svnr.substring(5, 6));
    }
}
