/*
 * Checks the report pages for bearb12 and leser12: which ad-hoc reports each role may choose,
 * generating a report and its notification, downloading the stored workbook along with its
 * protocol row, and the clearing report. Downloaded workbooks are read back with Apache POI
 * through sheet, which turns each row into a fixed number of cells.
 */
package at.mimetor.kfoqsdb.frontend;

import static at.mimetor.kfoqsdb.it.ServerDatabase.execute;
import static at.mimetor.kfoqsdb.it.ServerDatabase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.html.HtmlOption;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/**
 * The carrier's reports and their download, the ad-hoc report through the report
 * service, the clearing report.
 */
public class ReportsIT extends FrontendSupport {

    private static List<String> reportChoices(HtmlPage page) {
        // This returns the texts of the report choices, leaving out the empty option.
        return page.<HtmlSelect>getHtmlElementById("adhoc:report").getOptions().stream().map(HtmlOption::getText)
                .filter(text -> !text.isEmpty()).collect(Collectors.toList());
    }

    /**
     * The first cells of each row of the downloaded sheet, joined with "|".
     */
    static List<String> sheet(Page download, int columns) throws Exception {
        List<String> lines = new ArrayList<>();
        try (XSSFWorkbook workbook = new XSSFWorkbook(download.getWebResponse().getContentAsStream())) {
            for (Row row : workbook.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                for (int i = 0; i < columns; i++) {
                    // Each row is padded to the given width, with a missing cell counting as
                    // empty. A row holding only a title cell therefore reads "Clearing|||" when
                    // four columns are requested.
                    cells.add(row.getCell(i) == null ? "" : row.getCell(i).toString());
                }
                lines.add(String.join("|", cells));
            }
        }
        return lines;
    }

    @Test
    public void adhocReportsFollowTheRolesAndAreGeneratedByTheReportService() throws Exception {
        // A reader gets only the first report, while an editor also gets the open-entries report.
        assertEquals(Arrays.asList("QS-Eintraege je Leistungsart"), reportChoices(click(login("leser12"), "navi:adhoc")));

        // Carrier 12's notifications and reports are cleared, so the unread counter and the report
        // list hold only the report generated below.
        execute("DELETE FROM \"Benachrichtigung\" WHERE \"TraegerId\" = '12'");
        execute("DELETE FROM \"Auswertung\" WHERE \"TraegerId\" = '12'");
        HtmlPage page = click(login("bearb12"), "navi:adhoc");
        assertEquals(Arrays.asList("QS-Eintraege je Leistungsart", "Offene QS-Eintraege"), reportChoices(page));

        page = click(page, "adhoc:erzeugen");
        // Generating with no report chosen fails, and the message names no report.
        assertTrue(messages(page), messages(page).contains("Es ist bei Auswertung:null zu einem Fehler gekommen!"));

        select(page, "adhoc:report", "Offene QS-Eintraege");
        page = click(page, "adhoc:erzeugen");
        assertTrue(messages(page), messages(page).contains("Auswertung wurde erfolgreich erzeugt!"));
        assertEquals(Arrays.asList("Offene QS-Eintraege.xlsx"), rows("SELECT \"Titel\" FROM \"Auswertung\" WHERE \"TraegerId\" = '12'"));
        page = click(page, "navi:home");
        assertEquals("1", text(page, "ungelesen"));

        page = click(page, "navi:reports");
        // Row 0 of the list is the carrier's only report, the one generated above. Downloading it
        // also writes a KFOQER protocol row with its reason.
        Page download = download(page, "reports:liste:0:herunterladen");
        assertEquals("attachment;filename=\"Offene QS-Eintraege.xlsx\"",
                download.getWebResponse().getResponseHeaderValue("Content-Disposition"));
        assertEquals("VSNR|VPNR|Leistungsart", sheet(download, 3).get(0));
        assertTrue(rows("SELECT 1 FROM ge1001 WHERE logid = 'KFOQER' AND bearbgrund = 'Download Auswertung' "
                + "AND benutzerid = 'bearb12'").size() > 0);
    }

    @Test
    public void clearingReportListsTheDuplicateKeysOfTheCarrier() throws Exception {
        HtmlPage page = click(login("bearb12"), "navi:clearing");
        Page download = download(page, "clearing:herunterladen");
        // Only the fixed start of the file name is checked; whatever follows it is not.
        assertTrue(download.getWebResponse().getResponseHeaderValue("Content-Disposition")
                .startsWith("attachment;filename=\"KFOQSDB BereinigungsReport-"));
        List<String> sheet = sheet(download, 4);
        // Row 0 is the title, row 1 the as-of line, row 2 the column header and row 3 the single
        // duplicate key expected for carrier 12.
        assertEquals("Clearing|||", sheet.get(0));
        assertTrue(sheet.get(1).startsWith("Stand per: "));
        assertEquals(Arrays.asList("VPNR|ABR Traeger|VSNR|Leistungsart", "123450|12|2349010710|HB"), sheet.subList(2, 4));
    }
}
