package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.dto.QsEintragDTO;
import at.mimetor.kfoqsdb.data.entities.zup.Ge1001;
import at.mimetor.kfoqsdb.data.entities.zup.Ge1001Id;
import at.mimetor.kfoqsdb.internal.enums.LogTypeEnum;
import at.mimetor.tools.dao.CurrentDataSource;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.persistence.EntityManager;

import org.joda.time.LocalDateTime;

/**
 * Zugriffsprotokoll (HVB-Protokoll): every access to personal data becomes one GE1001 row, which
 * the ZUP export later writes out. User, carrier and the search values go into BENUTZERID,
 * TRAEGERID and AUSWAHLKRITERIUM1..3, each cut to its column length.
 */
@Stateless
public class HvbProtokollService {

    private static final String PROJEKT = "KF";
    private static final String LOGCODE = "Z";
    private static final String VERSIONPROTOKOLL = "0100";
    private static final String SYSTEMMODUS = "P";
    private static final String DIALOG = "D";
    private static final String BATCH = "B";
    private static final String APPID = "KFOQSDB";
    /**
     * KFOBOX log entries name no carrier.
     */
    private static final String KEIN_TRAEGER = "00";

    @Inject
    @CurrentDataSource
    private EntityManager entityManager;

    /**
     * A QS entry was opened (read, edit or cancel).
     */
    public void protokolliereUIZugriff(String traegerCode, String benutzer, QsEintragDTO qsEintrag, LogTypeEnum logType) {
        // Key order is VSNR before VPNR; a null entry throws here.
        protokolliereUIZugriff(traegerCode, benutzer, qsEintrag.getVsnr(), qsEintrag.getVpnr(), logType);
    }

    /**
     * A QS entry was stored, cancelled or taken over; the two values are its keys (VSNR and VPNR,
     * or old and new carrier of a take-over).
     */
    public void protokolliereUIZugriff(String traegerCode, String benutzer, String wert1, String wert2, LogTypeEnum logType) {
        schreibe(logType, LocalDateTime.now(), DIALOG, traegerCode, benutzer, null, wert1, wert2, null);
    }

    public void protokolliereSearch(String traegerCode, String benutzer, String vpnr, String vsnr, String name) {
        // Search values go into AUSWAHLKRITERIUM1..3 in the order VPNR, VSNR, name.
        schreibe(LogTypeEnum.KFOQER, LocalDateTime.now(), DIALOG, traegerCode, benutzer, "Suche", vpnr, vsnr, name);
    }

    public void protokolliereReportDownload(String traegerCode, String benutzer, Long reportId) {
        // String.valueOf on a null Long writes the text "null".
        schreibe(LogTypeEnum.KFOQER, LocalDateTime.now(), DIALOG, traegerCode, benutzer, "Download Auswertung",
                String.valueOf(reportId), null, null);
    }

    public void protokolliereImportDownload(String traegerCode, String benutzer, Long fileUploadId) {
        schreibe(LogTypeEnum.KFOQER, LocalDateTime.now(), DIALOG, traegerCode, benutzer, "Download Import",
                String.valueOf(fileUploadId), null, null);
    }

    /**
     * An access found in the KFOBOX log, at the time the log gives.
     */
    public void protokolliereKFOBOXZugriff(String benutzer, String wert1, String wert2, String wert3,
            LogTypeEnum logType, LocalDateTime zeit) {
        schreibe(logType, zeit, BATCH, null, benutzer, "KFOBOX", wert1, wert2, wert3);
    }

    /**
     * Dialog callers pass the server's local time, KFOBOX the log's. A null carrier becomes "00",
     * and that one value fills both TRAEGERID and ZIELTRAEGERID.
     */
    private void schreibe(LogTypeEnum logType, LocalDateTime zeit, String verarbeitungsmodus, String traegerCode,
            String benutzer, String bearbGrund, String wert1, String wert2, String wert3) {
        String traeger = traegerCode == null ? KEIN_TRAEGER : fit(traegerCode, Ge1001.TRAEGERID_LENGTH);
        // One sequence call per row. Each call yields a new id, so two rows written in the same
        // millisecond still differ.
        long transaction = ((Number) entityManager.createNativeQuery("select nextval('kfoqsdb_seq')")
                .getSingleResult()).longValue();

        Ge1001Id id = new Ge1001Id();
        id.setProjekt(PROJEKT);
        id.setLogid(logType.name());
        id.setDatumprotokoll(zeit.toString("yyyyMMdd"));
        // Nine digits of time plus "000", always 12 characters: 14:05:09.250 gives "140509250000".
        id.setZeitprotokoll(zeit.toString("HHmmssSSS") + "000");
        // Zero-padded to 13 digits: 42 gives "0000000000042".
        id.setTransactionid(String.format("%013d", transaction));

        // Only AUSWAHLKRITERIUM1 is never null; a missing first value becomes an empty string,
        // while the second and third stay null.
        Ge1001 protokoll = new Ge1001(LOGCODE, VERSIONPROTOKOLL, SYSTEMMODUS, verarbeitungsmodus, traeger, null,
                fit(benutzer, Ge1001.BENUTZERID_LENGTH), APPID, bearbGrund, traeger,
                fit(wert1 == null ? "" : wert1, Ge1001.AUSWAHLKRITERIUM_LENGTH),
                fit(wert2, Ge1001.AUSWAHLKRITERIUM_LENGTH), fit(wert3, Ge1001.AUSWAHLKRITERIUM_LENGTH), null, null);
        protokoll.setId(id);
        entityManager.persist(protokoll);
    }

    /**
     * Null stays null, and values up to the length stay unchanged; longer ones keep their first
     * length chars.
     */
    private static String fit(String value, int length) {
        return value == null || value.length() <= length ? value : value.substring(0, length);
    }
}
