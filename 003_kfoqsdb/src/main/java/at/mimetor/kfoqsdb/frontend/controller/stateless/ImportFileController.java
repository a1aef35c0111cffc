package at.mimetor.kfoqsdb.frontend.controller.stateless;

import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.dto.QsEintragDTO;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsCreation;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsFinish;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsHistorical;
import at.mimetor.kfoqsdb.exeptions.FieldMappingException;
import at.mimetor.kfoqsdb.frontend.controller.AbstractBaseController;
import at.mimetor.kfoqsdb.internal.enums.BundeslandEnum;
import at.mimetor.kfoqsdb.internal.enums.IOTNLEEnum;
import at.mimetor.kfoqsdb.internal.enums.IOTNQSEnum;
import at.mimetor.kfoqsdb.internal.enums.LanderEnum;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;
import at.mimetor.kfoqsdb.internal.enums.PartnerArtEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;
import at.mimetor.kfoqsdb.model.dao.FileUploadDao;
import at.mimetor.kfoqsdb.service.impl.CellProcessors.LMinMaxDE;
import at.mimetor.kfoqsdb.service.impl.CellProcessors.ParseBoolDE;
import at.mimetor.kfoqsdb.service.impl.CellProcessors.ParseDateDE;
import at.mimetor.kfoqsdb.service.impl.CellProcessors.ParseEnumDE;
import at.mimetor.kfoqsdb.service.impl.CellProcessors.ParseIntDE;
import at.mimetor.kfoqsdb.service.impl.CellProcessors.StrRegExDE;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.validation.groups.Default;

import org.supercsv.cellprocessor.ConvertNullTo;
import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvCellProcessorException;
import org.supercsv.exception.SuperCsvException;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.prefs.CsvPreference;

/**
 * Importiert eine hochgeladene CSV-Datei im Aufbau der Beispiel-Importdatei
 * (UploadController.generateExampleImport): je Zeile ein QS-Eintrag, abgeschlossen mit den
 * Prüfungen historischer Einträge, sonst mit denen der Anlage. Gültige Zeilen werden mit der Id des
 * Uploads gespeichert, fehlerhafte Zeilen nach Zeile und Spalte gemeldet.
 */
@Stateless
public class ImportFileController extends AbstractBaseController {

    /**
     * The day-first German date format used by every date column of the import file.
     */
    private static final String DATUM = "dd.MM.yyyy";
    /**
     * A VSNR must be exactly ten digits.
     */
    private static final String VSNR_FORMAT = "\\d{10}";

    /**
     * The header of the example import file, column by column.
     */
    private static final String[] HEADER = {SATZART, QSTRAEGER, ERSTELLER, ERSTELLDATUM, VPNR, PARTNERART, VPNAME,
            VPBUNDESLAND, COUNTRYCODE, FACHGEBIET, ABRTRAEGER, VSNR, LZTRAEGER, LEISTUNGSART, IOTNGRADLE, IOTNDATUMLE,
            IOTNGRADQS, IOTNDATUMQS, INDIKATIONLE, INDIKATIONDATUMLE, INDIKATIONQS, INDIKATIONDATUMQS, ERFOLGSANNAHME,
            DATUMBEHANDLUNGSENDEIBLE, PARINDEXANFANG, DATUMBEGINNHBLE, PARINDEXENDWERT, DATUMENDEHBLE, DATUMABBRUCHHBLE,
            VALIDATEVPNR};

    /**
     * The QsEintragDTO property each column fills.
     */
    private static final String[] PROPERTIES = {"satzart", "qsTraeger", "ersteller", "erstelldatum", "vpnr", "art",
            "name", "bundesland", "landerEnum", "fachgebiet", "abrTraeger", "vsnr", "lzTraeger", "leistungsart", "iotnLe",
            "iotnDatumLE", "iotnQs", "iotnDatumQS", "indikationLE", "indikationDatumLE", "indikationQS",
            "indikationDatumQS", "erfolgsannahmeErreicht", "ibDatumBehandlungsendeLE", "parAnfangswert",
            "hbDatumBehandlungsbeginnLE", "parEndwert", "hbDatumBehandlungsendeLE", "datumBehandlungsabbruchLE",
            "notValidateVpnr"};

    static {
        // Gives this pattern the readable text "10 Ziffern" in the German error message. It runs
        // once, when the class loads.
        StrRegExDE.registerMessage(VSNR_FORMAT, "10 Ziffern");
    }

    @Inject
    private FileUploadDao fileUploadDao;

    /**
     * Columns that every entry needs are parsed without Optional, so an empty cell is reported with
     * the German message of its processor; the others pass an empty cell on as null.
     */
    private static CellProcessor[] processors() {
        // One processor per HEADER column, at the same index as PROPERTIES; the three arrays must
        // keep the same order and length. null passes the cell text on unchanged. Both PAR values
        // must lie between 0 and 199, and an empty last column becomes false.
        return new CellProcessor[] {null, null, null, new ParseDateDE(DATUM), null,
                new ParseEnumDE(PartnerArtEnum.class, true), null, new ParseEnumDE(BundeslandEnum.class, true),
                new ParseEnumDE(LanderEnum.class, true), new ParseIntDE(), null, new Optional(new StrRegExDE(VSNR_FORMAT)),
                null, new ParseEnumDE(LeistungsartEnum.class, true), new ParseEnumDE(IOTNLEEnum.class, true),
                new ParseDateDE(DATUM), new ParseEnumDE(IOTNQSEnum.class, true), new ParseDateDE(DATUM), null,
                new Optional(new ParseDateDE(DATUM)), null, new Optional(new ParseDateDE(DATUM)),
                new Optional(new ParseBoolDE()), new Optional(new ParseDateDE(DATUM)), new Optional(new LMinMaxDE(0, 199)),
                new Optional(new ParseDateDE(DATUM)), new Optional(new LMinMaxDE(0, 199)),
                new Optional(new ParseDateDE(DATUM)), new Optional(new ParseDateDE(DATUM)),
                new ConvertNullTo(false, new ParseBoolDE())};
    }

    /**
     * Reads the file, stores its valid rows (an entry with the same uniqueness key is overwritten
     * when overwrite is set, else the row is reported) and reports the others as faces messages.
     *
     * @return the upload: user, carrier, date, number of rows, the file and whether a row failed
     * @throws FieldMappingException when the file does not have the layout of the example file
     */
    public FileUpload handle(InputStream inputStream, boolean overwrite, String fileName)
            throws FieldMappingException, IOException {
        // Messages from an earlier upload are cleared, because checkFieldValidation sets
        // fehlerhaft from them.
        resetValidationFields();
        // The stream is read once: the bytes are stored with the upload and parsed again from
        // memory.
        byte[] content = inputStream.readAllBytes();

        FileUpload fileUpload = new FileUpload();
        fileUpload.setBenutzer(applicationControllerBean.getUserName());
        fileUpload.setTraeger(applicationControllerBean.getTraegerCode());
        fileUpload.setDatum(new Date());
        fileUpload.setFileName(fileName);
        fileUpload.setFile(content);
        // Saved before parsing, so each entry can carry the upload id. A FieldMappingException
        // also rolls this save back.
        fileUploadDao.saveOrUpdate(fileUpload);

        int zeilen = 0;
        // UTF-8 with semicolons, the layout of the example file.
        try (ICsvBeanReader reader = new CsvBeanReader(new InputStreamReader(new ByteArrayInputStream(content),
                StandardCharsets.UTF_8), CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE)) {
            // true: the first line is taken as the header and is not read as data.
            String[] header = reader.getHeader(true);
            // The header must match exactly, in column order and spelling; otherwise nothing is
            // imported.
            if (!Arrays.equals(HEADER, header)) {
                throw new FieldMappingException("Kopfzeile entspricht nicht der Beispiel-Importdatei: "
                        + Arrays.toString(header));
            }
            while (true) {
                QsEintragDTO qsEintrag;
                try {
                    // A cell error affects only its row. The row is counted and reported under its
                    // column name (getColumnNumber is 1-based), and reading goes on.
                    qsEintrag = reader.read(QsEintragDTO.class, PROPERTIES, processors());
                } catch (SuperCsvCellProcessorException e) {
                    zeilen++;
                    addValidationMessages(e.getCsvContext().getLineNumber(), e.getMessage(),
                            HEADER[e.getCsvContext().getColumnNumber() - 1]);
                    continue;
                }
                // null marks the end of the file.
                if (qsEintrag == null) {
                    break;
                }
                zeilen++;
                // The line number is the file's own, header included, as the user sees it in the
                // file.
                importiere(reader.getLineNumber(), qsEintrag, fileUpload.getId(), overwrite);
            }
        } catch (SuperCsvException e) {
            // Other CSV errors, such as a wrong number of columns, end the whole import.
            throw new FieldMappingException(e.getMessage(), e);
        }

        // Counts both imported and failed data rows, but not the header.
        fileUpload.setZeilen(zeilen);
        // Any message recorded during this upload marks it as fehlerhaft.
        fileUpload.setFehlerhaft(!checkFieldValidation());
        return fileUpload;
    }

    /**
     * An imported entry is finished (ENDE) when it is an IF or has an end or abort date, and then
     * checked as a finished historical entry; else it is begun (BEGINN) and checked as a new one.
     */
    private void importiere(int row, QsEintragDTO qsEintrag, Long fileUploadId, boolean overwrite) {
        qsEintrag.setFileUpload(fileUploadId);
        // An IF entry, or one with an end or abort date, counts as finished.
        boolean beendet = LeistungsartEnum.IF.equals(qsEintrag.getLeistungsart())
                || qsEintrag.getDatumBehandlungsabbruchLE() != null || qsEintrag.getHbDatumBehandlungsendeLE() != null
                || qsEintrag.getIbDatumBehandlungsendeLE() != null;
        qsEintrag.setStatus(beendet ? StatusEnum.ENDE : StatusEnum.BEGINN);
        Class<?>[] groups = beendet ? new Class<?>[] {Default.class, QsFinish.class, QsHistorical.class}
                : new Class<?>[] {Default.class, QsCreation.class};

        QsEintrag entity = createQSEntityFromDTO(qsEintrag);
        validatePartnerFields(row, createValidator().validate(entity.getPartner(), groups), qsEintrag.getNotValidateVpnr());
        validateQsEntryFields(row, createValidator().validate(entity, groups));
        // A message from either validation stops the row before any database lookup.
        if (validationMessageList.containsKey(row)) {
            return;
        }

        // The uniqueness key is VSNR, VPNR, billing carrier and Leistungsart.
        List<QsEintrag> vorhanden = qsEintragDao.getQsByKey(qsEintrag.getVsnr(), qsEintrag.getVpnr(),
                qsEintrag.getAbrTraeger(), qsEintrag.getLeistungsart());
        if (!vorhanden.isEmpty()) {
            if (!overwrite) {
                addValidationMessages(row, "Eindeutigkeitsschlüssel verletzt!");
                return;
            }
            // With the first match's id, saveOrUpdate replaces that entry instead of adding one.
            entity.setId(vorhanden.get(0).getId());
        }
        // The partner is saved first, so the lookup below finds it.
        partnerDao.saveOrUpdate(entity.getPartner());
        // the entry refers to the partner of this transaction's persistence context
        entity.setPartner(partnerDao.getById(qsEintrag.getVpnr()));
        qsEintragDao.saveOrUpdate(entity);
    }
}
