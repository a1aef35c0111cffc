/*
 * Session-scoped controller for the upload page. uploadFile hands the bound file's stream, the
 * overwrite flag and the file name to the import controller and saves the returned FileUpload
 * record. It then reloads the current Traeger's uploads, newest first by datum. Failures are
 * reported as faces messages instead of being thrown. The static generateExampleImport writes only
 * the CSV header row of the import layout.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.eportal.jsf.applikation.api.UploadedFile;
import at.mimetor.eportal.jsf.applikation.model.ListUIDataModel;
import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.exeptions.FieldMappingException;
import at.mimetor.kfoqsdb.frontend.controller.stateless.ImportFileController;
import at.mimetor.kfoqsdb.model.dao.AbstractDao;
import at.mimetor.kfoqsdb.model.dao.FileUploadDao;
import at.mimetor.tools.controller.Controller;
import at.mimetor.tools.controller.ControllerAction;
import at.mimetor.tools.logging.SLF4J;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.supercsv.io.CsvBeanWriter;
import org.supercsv.io.ICsvBeanWriter;
import org.supercsv.prefs.CsvPreference;

@Named
@Controller
@SessionScoped
public class UploadController extends AbstractBaseController implements Serializable {

	private static final long serialVersionUID = -9197438097946930562L;
    @Inject
	@SLF4J
    private Logger log;

	/**
	 * Starts as true and is passed to the import handler unchanged on each upload.
	 */
	private boolean overwrite = true;
    private ListUIDataModel listUIDataModel;

    @EJB
    private ImportFileController fileHandleController;

    @Inject
    private FileUploadDao fileUploadDao;

    private UploadedFile file;

    @ControllerAction(anyRoleAllowed = true)
    public String refreshFileList() {

        List<AbstractDao.Criterion> criterions = new ArrayList<AbstractDao.Criterion>();
        criterions.add(AbstractDao.Criterion.eq("traeger", applicationControllerBean.getTraegerCode()));

        List<AbstractDao.Order> orderList = new ArrayList<AbstractDao.Order>();
        orderList.add(AbstractDao.Order.desc("datum"));

        List<FileUpload> fileUploads = fileUploadDao.getByCriteria(FileUpload.class, criterions, orderList);

        // This model is built without an explicit page size, unlike the search and report tables.
        listUIDataModel = new ListUIDataModel(fileUploads, COMPARATOR_FACTORY_FILEUPLOAD);

        return "uploadFile";
    }

    @ControllerAction(rolesAllowed = {"KFOQSDB.ADMIN", "KFOQSDB.BEARB"})
    public String uploadFile() {
        log.debug("uploadFile() - start");

        try {

            // The info message is added before the import runs, so it also appears when the import
            // then fails. If no file is bound, the resulting exception reaches the generic catch.
            facesInfo("Hochgeladen: " + file.getName() + " (Content-Type: " + file.getContentType() + ")");

            // If handle throws, saveOrUpdate is skipped, so no upload record is stored for that
            // attempt.
            FileUpload handle = fileHandleController.handle(file.getInputStream(), overwrite, file.getName());
            fileUploadDao.saveOrUpdate(handle);
        } catch (FieldMappingException e) {
            facesError("Import File ist nicht wohlgeformt!");
        } catch (Exception e) {
            log.error(e.getMessage());
            facesError("Es ist ein Fehler bei der Verarbeitung aufgetreten");
        }

        log.debug("uploadFile() - end");
        // The list refresh runs on success and on failure, and its outcome "uploadFile" becomes
        // this action's navigation result.
        return refreshFileList();
    }

    /**
     * Documentation import file
     *
     * @param name
     * @param outputStream
     * @throws IOException
     */
    public static void generateExampleImport(String name, OutputStream outputStream) throws IOException {
        // The order of these 30 headers defines the column layout of the import file.
        String[] header = new String[]{
                "Satzart",
                "QS Traeger",
                "Ersteller",
                "Erstelldatum",
                "VPNR",
                "Partnerart",
                "VP Name",
                "VP Bundesland",
                "Laendercode",
                "Fachgebiet",
                "ABR Traeger",
                "VSNR",
                "LZ Traeger",
                "Leistungsart",
                "IOTN-Grad LE",
                "IOTN Feststellungsdatum LE",
                "IOTN-Grad QS",
                "IOTN Feststellungsdatum QS",
                "Indikation LE",
                "Indikation Feststellungsdatum LE",
                "Indikation QS",
                "Indikation Feststellungsdatum QS",
                "Erfolgsannahme",
                "Datum Behandlungsende LE",
                "PAR-Index Anfangswert",
                "Datum Behandlungsbeginn HB LE",
                "PAR-Index Endwert",
                "Datum Behandlungsende HB LE",
                "Datum Behandlungsabbruch LE",
                "VPNR nicht validieren"
        };


        // The Super CSV Excel north-Europe preference writes semicolon-separated values. The
        // OutputStreamWriter uses the platform default charset because none is given.
        ICsvBeanWriter iCsvBeanWriter = new CsvBeanWriter(new OutputStreamWriter(outputStream), CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE);

        // Closing the bean writer also closes the wrapped writer and with it the caller's stream,
        // so the stream cannot be written to afterwards.
        try {
            iCsvBeanWriter.writeHeader(header);
        } finally {
            if (iCsvBeanWriter != null) {
                iCsvBeanWriter.close();
            }
        }
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public ListUIDataModel getListUIDataModel() {
        return listUIDataModel;
    }

    public void setListUIDataModel(ListUIDataModel listUIDataModel) {
        this.listUIDataModel = listUIDataModel;
    }

    public UploadedFile getFile() {
        return file;
    }

    public void setFile(UploadedFile file) {
        this.file = file;
    }
}
