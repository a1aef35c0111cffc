/*
 * Turns one Ge1001 entry into a fixed-width text record. Each field is left-aligned and padded
 * with spaces to its length constant from Ge1001, and the fields are joined in a fixed order. The
 * text is then encoded as ISO-8859-1 and CR LF is appended. A record is first built as a String by
 * buildSatzAsString, turned into bytes by toGE1001ByteArray and finished by addSatzTrennzeichen.
 * All methods are static and keep no state between calls.
 */
package at.mimetor.kfo.zupexporter;

import at.mimetor.kfoqsdb.data.entities.zup.Ge1001;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class HvbProtocolConverter {

    private static final Logger logger = Logger.getLogger(ZupExporter.class);

    // maximum length of the Benutzer ID when limited
    private static final int GE0001_BENUTZERID_LENGTH = 8;

    public static byte[] convert(Ge1001 item) throws IOException {
        // Uses the full entity length for the user id, with no trimming or cutting.
        return convert(item, false);
    }

    public static byte[] convert(Ge1001 item, boolean limitBenutzerID) throws IOException {
        // A null item gives null, not an empty record.
        if (item == null)
            return null;
        return buildSatzMitTrennzeichen(item, limitBenutzerID);
    }

    private static byte[] buildSatzMitTrennzeichen(Ge1001 ge1001, boolean limitBenutzerID) throws IOException {
        return addSatzTrennzeichen(buildSatzAsByteArray(ge1001, limitBenutzerID));
    }

    private static byte[] addSatzTrennzeichen(byte[] satz) {
        // Appends CR (0x0d) and then LF (0x0a), so every record ends in a CR LF line break.
        // ArrayUtils.add returns a new, longer array on each call.
        return ArrayUtils.add(ArrayUtils.add(satz, (byte) 0x0d), (byte) 0x0a);
    }

    private static byte[] buildSatzAsByteArray(Ge1001 ge1001, boolean limitBenutzerID) throws IOException {
        return toGE1001ByteArray(buildSatzAsString(ge1001, limitBenutzerID));
    }

    private static byte[] toGE1001ByteArray(String s) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // ISO-8859-1 maps each character up to U+00FF to one byte. OutputStreamWriter replaces any
        // other character with '?'.
        OutputStreamWriter writer = new OutputStreamWriter(bos, "ISO-8859-1");
        writer.append(s);
        // Closing flushes the characters the writer has buffered into bos; reading bos before this
        // could miss them.
        writer.close();
        return bos.toByteArray();
    }

    private static String buildSatzAsString(Ge1001 ge1001, boolean limitBenutzerID) {

        /*
         * Safe Data = getValueOrEmptyStringIfNull
         */

        StringBuilder sb = new StringBuilder();
        // The order of these appends defines the column layout. Moving a field or changing a
        // length shifts every later column of the record.
        sb.append(padRight(ge1001.getLogcode(), Ge1001.LOGCODE_LENGTH));
        sb.append(padRight(ge1001.getId().getProjekt(), Ge1001.PROJEKT_LENGTH));
        sb.append(padRight(ge1001.getId().getLogid(), Ge1001.LOGID_LENGTH));
        sb.append(padRight(ge1001.getVersionprotokoll(), Ge1001.VERSIONPROTOKOLL_LENGTH));
        sb.append(padRight(ge1001.getSystemmodus(), Ge1001.SYSTEMMODUS_LENGTH));
        sb.append(padRight(ge1001.getVerarbeitungsmodus(), Ge1001.VERARBEITUNGSMODUS_LENGTH));
        sb.append(padRight(ge1001.getTraegerid(), Ge1001.TRAEGERID_LENGTH));
        // Optional fields pass through getValueOrEmptyStringIfNull, so a null becomes plain
        // spaces. A null in a field passed directly is rendered by String.format as the text
        // 'null'.
        sb.append(padRight(getValueOrEmptyStringIfNull(ge1001.getOrgeinheitid()), Ge1001.ORGEINHEITID_LENGTH));

        /*
         * Benutzer ID speziell
         */
        if (limitBenutzerID) {
            // Length check and cut both take the trimmed value, so leading spaces take no place
            // in the 8 characters.
            if (ge1001.getBenutzerid().trim().length() > GE0001_BENUTZERID_LENGTH) {
                // Example: ' ABCDEFGHIJ' trims to 10 characters and is cut to 'ABCDEFGH'. A
                // shorter value is padded back up to 8.
                sb.append(padRight(ge1001.getBenutzerid().trim().substring(0, GE0001_BENUTZERID_LENGTH), GE0001_BENUTZERID_LENGTH));
            }
            else {
                sb.append(padRight(ge1001.getBenutzerid().trim(), GE0001_BENUTZERID_LENGTH));
            }
        }
        else {
            // Without the limit the value is used untrimmed, so any leading spaces stay part of
            // the field.
            sb.append(padRight(ge1001.getBenutzerid(), Ge1001.BENUTZERID_LENGTH));
        }

        sb.append(padRight(ge1001.getAppid(), Ge1001.APPID_LENGTH));
        sb.append(padRight(getValueOrEmptyStringIfNull(ge1001.getBearbgrund()), Ge1001.BEARBGRUND_LENGTH));
        sb.append(padRight(ge1001.getZieltraegerid(), Ge1001.ZIELTRAEGERID_LENGTH));
        sb.append(padRight(ge1001.getAuswahlkriterium1(), Ge1001.AUSWAHLKRITERIUM_LENGTH));
        sb.append(padRight(getValueOrEmptyStringIfNull(ge1001.getAuswahlkriterium2()), Ge1001.AUSWAHLKRITERIUM_LENGTH));
        sb.append(padRight(getValueOrEmptyStringIfNull(ge1001.getAuswahlkriterium3()), Ge1001.AUSWAHLKRITERIUM_LENGTH));
        sb.append(padRight(ge1001.getId().getDatumprotokoll(), Ge1001.DATUMPROTOKOLL_LENGTH));
        sb.append(padRight(ge1001.getId().getZeitprotokoll(), Ge1001.ZEITPROTOKOLL_LENGTH));
        sb.append(padRight(ge1001.getId().getTransactionid(), Ge1001.TRANSACTIONID_LENGTH));
        sb.append(padRight(getValueOrEmptyStringIfNull(ge1001.getFehlercode()), Ge1001.FEHLERCODE_LENGTH));
        // Zusatzdaten is the last field and is not padded, so records vary in length and only the
        // CR LF marks where one ends.
        sb.append(getValueOrEmptyStringIfNull(ge1001.getZusatzdaten()));

        return sb.toString();
    }

    private static String padRight(String s, int n) {
        // For n = 8 the pattern is '%1$-8s', which left-aligns and pads to 8. A longer value is
        // not cut: it widens the record and shifts every column after it.
        return String.format("%1$-" + n + "s", s);
    }

    private static String getValueOrEmptyStringIfNull(String value) {
        // StringUtils.isEmpty is true for both null and "", and both return "". padRight then
        // turns that into n spaces.
        if (StringUtils.isEmpty(value))
            return "";
        else
            return value;
    }
}
