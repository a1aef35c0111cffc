/*
 * Checks /report/generate against the running report service. A known report type for carrier 13
 * must answer true, leave one report joined to one unread notification, and store a workbook whose
 * first sheet holds a header and two data rows. An unknown type must answer false with status 200.
 */
package at.mimetor.kfo.auswertung.rest;

import static at.mimetor.kfoqsdb.it.ServerDatabase.execute;
import static at.mimetor.kfoqsdb.it.ServerDatabase.rows;
import static org.junit.Assert.assertEquals;

import at.mimetor.kfoqsdb.it.ServerDatabase;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/**
 * /report/generate runs a report type's SQL for a carrier and stores the xlsx with an unread
 * notification.
 */
public class ReportGenerateIT extends ReportServiceSupport {

    @Test
    public void reportIsStoredWithAnUnreadNotification() throws Exception {
        // Notifications are deleted before reports because each one points at its report through
        // AuswertungId; clearing both makes the later join see only this run's row.
        execute("DELETE FROM \"Benachrichtigung\" WHERE \"TraegerId\" = '13'");
        execute("DELETE FROM \"Auswertung\" WHERE \"TraegerId\" = '13'");

        assertEquals("200 true", get("report", "/report/generate?report=2&traeger=13"));

        assertEquals(Arrays.asList("Neue Auswertung|Offene QS-Eintraege.xlsx|f|KFOQSDB|2"),
                rows("SELECT n.\"Titel\", n.\"Text\", n.\"Gelesen\", a.\"Produkt\", a.reportid FROM \"Benachrichtigung\" n "
                        + "JOIN \"Auswertung\" a ON a.\"ID\" = n.\"AuswertungId\" WHERE n.\"TraegerId\" = '13'"));
        List<String> sheet = new ArrayList<>();
        try (Connection connection = ServerDatabase.connect(); PreparedStatement statement = connection.prepareStatement(
                "SELECT \"File\" FROM \"Auswertung\" WHERE \"TraegerId\" = '13'"); ResultSet file = statement.executeQuery()) {
            // Only the first result row is read, since the deletes above leave a single report for
            // the carrier.
            file.next();
            Sheet rows = new XSSFWorkbook(new ByteArrayInputStream(file.getBytes(1))).getSheetAt(0);
            for (Row row : rows) {
                // getStringCellValue works only on text cells, so the numbers in both columns are
                // expected to be stored as text.
                sheet.add(row.getCell(0).getStringCellValue() + "|" + row.getCell(1).getStringCellValue());
            }
        }
        assertEquals(Arrays.asList("VSNR|VPNR", "7902311299|345670", "1237010180|456780"), sheet);
    }

    @Test
    public void unknownReportTypeAnswersFalse() throws Exception {
        // A report id without a type still answers with status 200, with false as the body.
        assertEquals("200 false", get("report", "/report/generate?report=999&traeger=12"));
    }
}
