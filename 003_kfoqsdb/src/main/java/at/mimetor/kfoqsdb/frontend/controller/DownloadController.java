/*
 * Sends files to the browser as attachments: it resets the JSF response, sets Content-Disposition
 * and content type, writes the bytes through a buffered stream and marks the response complete so
 * JSF renders no view. Content comes from a caller's InputStream, a byte array, a web-app resource
 * under /resources/file/ or a generated example import CSV. downloadFileUpload and downloadReport
 * also record the download through hvbProtokollService with the user's traeger code and unique
 * user name.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.data.entities.Report;
import at.mimetor.tools.controller.Controller;
import at.mimetor.tools.controller.ControllerAction;
import at.mimetor.tools.logging.SLF4J;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;

@Named
@Controller
@SessionScoped
// Hiermit die Downloadfähigkeit herstellen
public class DownloadController
    extends AbstractBaseController
    implements Serializable {

  private static final long serialVersionUID = 3936160317841084395L;

  @Inject @SLF4J
  private Logger log;

  /**
   * Serves as both the BufferedOutputStream capacity and the read chunk size: 10 * 1024 = 10240
   * bytes.
   */
  public static final int BUFFERED_SIZE = 10 * 1024;

  public static final String CONTENT_TYPE_XLSX = "application/vnd.ms-excel";

  public static final String CONTENT_TYPE_OCETET = "application/octet-stream";

  public static final String CONTENT_TYPE_PDF = "application/pdf";

  public static final String CONTENT_TYPE_CSV = "text/csv";

  /**
   * Takes ownership of input and closes it in finally whether the copy succeeds or not; errors are
   * logged and rethrown to the caller.
   */
  @ControllerAction(anyRoleAllowed = true)
  public void downloadFile(String downloadedFilename, InputStream input, String contentType)
      throws IOException {

    log.debug("downloadBean-downloadFile(): start");

    FacesContext facesContextInstance = FacesContext.getCurrentInstance();
    ExternalContext externalContext = facesContextInstance.getExternalContext();

    BufferedOutputStream bufferedOutput = null;

    try {

      // Resetting first discards any headers or buffered page output, so nothing from an earlier
      // render mixes into the file.
      externalContext.responseReset();
      // Quoting the filename keeps names that contain spaces intact.
      externalContext.setResponseHeader("Content-Disposition", "attachment;filename=\"" + downloadedFilename + "\"");
      externalContext.setResponseContentType(contentType);

      bufferedOutput = new BufferedOutputStream(externalContext.getResponseOutputStream(), BUFFERED_SIZE);

      byte[] buffer = new byte[BUFFERED_SIZE];

      int length;

      // read returns -1 at end of stream, and the > 0 test stops the loop there; with full reads,
      // 25000 bytes go out as 10240, 10240 and 4520.
      while ((length = input.read(buffer)) > 0) {
        bufferedOutput.write(buffer, 0, length);
      }

    } catch (Exception e) {
      log.error("downloadBean-downloadFile(): ", e);
      throw e;
    } finally {
      if (input != null) {
        input.close();
      }

      // Closing the buffered stream flushes its remaining bytes into the response.
      if (bufferedOutput != null) {
        bufferedOutput.close();
      }
    }

    // Tells JSF the response is already written, so no navigation or view rendering follows.
    facesContextInstance.responseComplete();

    log.debug("downloadBean-downloadFile(): end");

  }

  /**
   * Instead of copying a stream, this writes content produced by
   * UploadController.generateExampleImport; any exception is logged here and not rethrown.
   */
  @ControllerAction(anyRoleAllowed = true)
  public void downloadExampleFile(String downloadedFilename, String contentType)
      throws IOException {

    log.debug("downloadBean-downloadFile(): start");

    FacesContext facesContextInstance = FacesContext.getCurrentInstance();
    ExternalContext externalContext = facesContextInstance.getExternalContext();

    BufferedOutputStream bufferedOutput = null;

      try {
          externalContext.responseReset();
          externalContext.setResponseHeader("Content-Disposition", "attachment;filename=" + downloadedFilename);
          externalContext.setResponseContentType(contentType);

          bufferedOutput = new BufferedOutputStream(externalContext.getResponseOutputStream(), BUFFERED_SIZE);

          // Schreibe die Beispiel-Importdatei in die Ausgabe
          UploadController.generateExampleImport(downloadedFilename, bufferedOutput);
      } catch (Exception e) {
          log.error("downloadBean-downloadFile(): ", e);
      } finally {
          if (bufferedOutput != null) {
              bufferedOutput.close();
          }
      }

    facesContextInstance.responseComplete();

    log.debug("downloadBean-downloadFile(): end");

  }

  /**
   * Variant for in-memory content that writes the whole array in one call.
   */
  @ControllerAction(anyRoleAllowed = true)
  public void downloadFile(String downloadedFilename, byte[] input, String contentType)
      throws IOException {

    log.debug("downloadBean-downloadFile(): start");

    FacesContext facesContextInstance = FacesContext.getCurrentInstance();
    ExternalContext externalContext = facesContextInstance.getExternalContext();

    BufferedOutputStream bufferedOutput = null;

    try {

      externalContext.responseReset();
      externalContext.setResponseHeader("Content-Disposition", "attachment;filename=\"" + downloadedFilename + "\"");
      externalContext.setResponseContentType(contentType);

      bufferedOutput = new BufferedOutputStream(externalContext.getResponseOutputStream(), BUFFERED_SIZE);

      bufferedOutput.write(input);

    } catch (Exception e) {
      log.error("downloadBean-downloadFile(): ", e);
      throw e;
    } finally {
      if (bufferedOutput != null) {
        bufferedOutput.close();
      }
    }

    facesContextInstance.responseComplete();

    log.debug("downloadBean-downloadFile(): end");
  }

  /**
   * Offers the generated example import as Fileimport.csv.
   */
  @ControllerAction(anyRoleAllowed = true)
  public void downloadSampleFile() {
    try {
      this.downloadExampleFile("Fileimport.csv", CONTENT_TYPE_CSV);
    } catch (IOException e) {
      log.error("downloadBean-downloadSampleFile()", e);
    }
  }

  /**
   * Looks up fileName under /resources/file/ in the web application and passes it to the stream
   * variant of downloadFile; exceptions from that are logged here and not rethrown.
   */
  private void downloadResourceFile(String fileName, String contentType)
      throws IOException {

    log.debug("downloadBean-downloadResourceFile(): start");

    FacesContext facesContextInstance = FacesContext.getCurrentInstance();
    ExternalContext externalContext = facesContextInstance.getExternalContext();

    InputStream stream = null;

    BufferedInputStream bufferedInput = null;

    try {

      stream = externalContext.getResourceAsStream("/resources/file/" + fileName);

      bufferedInput = new BufferedInputStream(stream, BUFFERED_SIZE);

      this.downloadFile(fileName, bufferedInput, contentType);

    } catch (Exception e) {
      log.error("downloadBean-downloadResourceFile(): ", e);
    } finally {
      if (stream != null) {
        stream.close();
      }

      if (bufferedInput != null) {
        bufferedInput.close();
      }
    }

    facesContextInstance.responseComplete();

    log.debug("downloadBean-downloadResourceFile(): end");
  }

  @ControllerAction(anyRoleAllowed = true)
  public void downloadHelp()
      throws IOException {

    log.debug("downloadBean-downloadHelp(): start");

    try {
      // The user manual PDF is served from the resource folder.
      this.downloadResourceFile("KFO QS Datenbank Benutzerhandbuch.pdf", CONTENT_TYPE_PDF);
    } catch (IOException e) {
      log.error("downloadBean-downloadHelp()", e);
    }

    log.debug("downloadBean-downloadHelp(): end");
  }

  /**
   * Limited to the same two roles as edit, and the download is recorded only after downloadFile
   * returns, so an IOException during transfer leaves no record.
   */
  @ControllerAction( rolesAllowed = { "KFOQSDB.ADMIN", "KFOQSDB.BEARB" })
  public void downloadFileUpload(FileUpload fileUpload) {
    log.debug("downloadFile");
    try {
      this.downloadFile(
          fileUpload.getFileName(),
          fileUpload.getFile(),
          CONTENT_TYPE_CSV);
      hvbProtokollService.protokolliereImportDownload(
          applicationControllerBean.getTraegerCode(this.getBereZPrincipal()),
          applicationControllerBean.getUniqueUser(this.getBereZPrincipal()),
          fileUpload.getId());
    } catch (IOException e) {
      log.error("Total disaster", e);
    }
  }

  @ControllerAction(anyRoleAllowed = true)
  public void downloadReport(Report report) {
    log.debug("downloadFile");
    try {
      // A report download is recorded before sending, and only for report types flagged
      // isPersonenBezug, so the record exists even if the transfer then fails.
      if (report.getReportType().isPersonenBezug()) {
        hvbProtokollService.protokolliereReportDownload(
            applicationControllerBean.getTraegerCode(this.getBereZPrincipal()),
            applicationControllerBean.getUniqueUser(this.getBereZPrincipal()),
            report.getId());
      }
      // The report is sent as octet-stream, with its title as the filename.
      this.downloadFile(
          report.getTitel(),
          report.getFile(),
          CONTENT_TYPE_OCETET);
    } catch (IOException e) {
      log.error("Total disaster", e);
    }
  }
}
