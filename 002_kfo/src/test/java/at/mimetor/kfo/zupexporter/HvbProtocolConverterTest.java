/*
 * Checks the fixed-width record HvbProtocolConverter builds from one ge1001 row. In the full form
 * the user id fills 128 characters. In the limited form it is trimmed, then cut or padded to
 * eight.
 */
package at.mimetor.kfo.zupexporter;

import static org.junit.Assert.assertEquals;

import at.mimetor.kfoqsdb.data.entities.zup.Ge1001;
import at.mimetor.kfoqsdb.data.entities.zup.Ge1001Id;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HvbProtocolConverterTest {

    /**
     * Public so ZupExportServiceImplTest builds its rows from the same values; only the user id
     * varies.
     */
    public static Ge1001 row(String benutzer) {
        Ge1001Id id = new Ge1001Id();
        id.setProjekt("KF");
        id.setLogid("KFOQER");
        id.setDatumprotokoll("20261130");
        id.setZeitprotokoll("140509250000");
        id.setTransactionid("0000000001002");
        Ge1001 row = new Ge1001("Z", "0100", "P", "D", "12", null, benutzer, "KFOQSDB", null, "13", "1237010180", null,
                "Zahn", null, null);
        row.setId(id);
        return row;
    }

    /**
     * The fixed-width fields of row() in their order, with the user id as given.
     */
    private static String fields(String user) {
        // The widths add up to 291: 27 characters before the user id, 128 for it, 134 after it and
        // the CRLF. With an eight-character id the record is 171 long.
        return "Z" + "KF" + "KFOQER" + "0100" + "P" + "D" + "12" + blank(10) + user + "KFOQSDB " + blank(25) + "13"
                + "1237010180" + blank(10) + blank(20) + "Zahn" + blank(16) + "20261130" + "140509250000"
                + "0000000001002" + blank(6) + "\r\n";
    }

    private static String blank(int length) {
        // The format %ns pads an empty string to n spaces.
        return String.format("%" + length + "s", "");
    }

    @Test
    public void unlimitedRecordKeepsTheUserIdIn128Characters() throws Exception {
        String record = new String(HvbProtocolConverter.convert(row("bearb12")), StandardCharsets.ISO_8859_1);
        assertEquals(fields(String.format("%-128s", "bearb12")), record);
        assertEquals(291, record.length());
    }

    @Test
    public void limitedRecordCutsTheUserIdToEightCharacters() throws Exception {
        String cut = new String(HvbProtocolConverter.convert(row("sachbearbeiterin12"), true), StandardCharsets.ISO_8859_1);
        assertEquals(fields("sachbear"), cut);
        String padded = new String(HvbProtocolConverter.convert(row(" leser "), true), StandardCharsets.ISO_8859_1);
        // " leser " becoming "leser   " and the last case losing its leading spaces show the id is
        // trimmed before it is cut or padded.
        assertEquals(fields("leser   "), padded);
        String leadingSpaces = new String(HvbProtocolConverter.convert(row("  sachbearbeiterin12"), true),
                StandardCharsets.ISO_8859_1);
        assertEquals(fields("sachbear"), leadingSpaces);
    }
}
