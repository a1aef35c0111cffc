/*
 * Walks the upload page as bearb12. It downloads the sample import file and the PDF manual,
 * uploads the sample back and downloads it from the upload list. It then checks that the download
 * equals the bytes stored in FileUpload and left a protocol row in ge1001.
 */
package at.mimetor.kfoqsdb.frontend;

import static at.mimetor.kfoqsdb.it.ServerDatabase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.html.HtmlFileInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The sample import file, the user manual and an uploaded file downloaded.
 */
public class DownloadIT extends FrontendSupport {

    @Test
    public void sampleFileManualAndUploadAreDownloaded() throws Exception {
        HtmlPage page = click(login("bearb12"), "navi:upload");
        Page sample = download(page, "beispiel:beispieldatei");
        assertEquals("attachment;filename=Fileimport.csv", sample.getWebResponse().getResponseHeaderValue("Content-Disposition"));
        String header = sample.getWebResponse().getContentAsString(StandardCharsets.UTF_8);
        assertTrue(header, header.startsWith("Satzart;QS Traeger;Ersteller;Erstelldatum;VPNR;"));
        // trim() removes the line end after the last header column.
        assertTrue(header, header.trim().endsWith("Datum Behandlungsabbruch LE;VPNR nicht validieren"));

        Page manual = download(page, "navi:help");
        assertEquals("application/pdf", manual.getWebResponse().getContentType());
        // The manual is judged by its %PDF- start as well as its content type.
        assertTrue(manual.getWebResponse().getContentAsString().startsWith("%PDF-"));

        HtmlFileInput file = page.getHtmlElementById("upload:datei");
        file.setValueAttribute("eigene.csv");
        // The uploaded file is the sample header alone, so it holds no data rows.
        file.setData(header.getBytes(StandardCharsets.UTF_8));
        page = click(page, "upload:hochladen");
        assertTrue(messages(page), messages(page).contains("Hochgeladen: eigene.csv"));

        Page upload = download(page, "uploads:liste:0:herunterladen");
        assertTrue(upload.getWebResponse().getResponseHeaderValue("Content-Disposition").startsWith("attachment;filename=\""));
        // The newest upload of carrier 12 is taken to be this one, so bearb12 must belong to
        // carrier 12.
        String id = rows("SELECT \"Id\" FROM \"FileUpload\" WHERE \"Traeger\" = '12' ORDER BY \"Datum\" DESC LIMIT 1").get(0);
        // encode with escape turns the stored bytea into text that can be compared with the
        // downloaded body.
        assertEquals(rows("SELECT encode(\"File\", 'escape') FROM \"FileUpload\" WHERE \"Id\" = " + id).get(0),
                upload.getWebResponse().getContentAsString(StandardCharsets.UTF_8));
        // The download must leave a protocol row with reason Download Import naming the upload id.
        assertTrue(rows("SELECT 1 FROM ge1001 WHERE logid = 'KFOQER' AND bearbgrund = 'Download Import' "
                + "AND auswahlkriterium1 = ?", id).size() > 0);
    }
}
