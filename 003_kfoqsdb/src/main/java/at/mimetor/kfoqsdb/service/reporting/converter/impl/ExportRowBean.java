/*
 * Supplies cell values for one export row from a QsEintrag: AbstractRowBean.getRow calls getValue
 * once per column, and the column's dataId selects a field of the entry or of an object it links
 * to. Linked objects (art, partner, Bundesland, Leistungsart, Stornogrund) are not returned whole;
 * their text or field getter supplies the cell value instead.
 */
package at.mimetor.kfoqsdb.service.reporting.converter.impl;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.service.reporting.impl.AbstractRowBean;
import at.mimetor.kfoqsdb.service.reporting.layout.Column;

public class ExportRowBean extends AbstractRowBean {
    private QsEintrag qsEintrag;

    /**
     * Constants from INDIKATIONLE onward have no case below, so they reach default and give a null
     * cell value.
     */
    public static enum Values {
                ERSTELLDATUM, ERSTELLER, QSTRAEGER, PARTNERART, VPNR, BUNDESLAND, NAME, FACHGEBIET, ABRTRAEGER, VSNR, LZTRAEGER, LEISTUNGSART, IOTNLE, IOTNDATUMLE, IOTNQS, IOTNDATUMQS, STORNOBENUTZER, STORNOGRUND, STORNODATUM, INDIKATIONLE, INDIKATIONDATUMLE, INDIKATIONQS, INDIKATIONDATUMQS, BEHANDLUNGSENDEIB, ERFOLGSANNAHME, PARANFANG, PARENDE, BEHANDLUNGSBEGINNHBLE, BEHANDLUNGSENDEHBLE, BEHANDLUNGSABBRUCHHBLE
    }

    public ExportRowBean(QsEintrag qsEintrag) {
        this.qsEintrag = qsEintrag;
    }

    protected Object getValue(Column column) {
        // Matching is exact and case-sensitive; an unknown dataId such as "vsnr" makes valueOf
        // throw IllegalArgumentException.
        Values vals = Values.valueOf(column.getDataId());
        if (vals == null) {
            return null;
        }
        switch (vals) {
                    case ERSTELLDATUM:
                return qsEintrag.getErstelldatum();
                case ERSTELLER:
                return qsEintrag.getErsteller();
                case QSTRAEGER:
                return qsEintrag.getQsTraeger();
                // Chained getters need the linked object to be present, here the entry's art, or a
                // NullPointerException ends the row.
                case PARTNERART:
                return qsEintrag.getArt().getPartnerArtText();
                case VPNR:
                return qsEintrag.getPartner().getVpnr();
                // Needs both a partner and its Bundesland to be set.
                case BUNDESLAND:
                return qsEintrag.getPartner().getBundesland().getBundeslandText();
                case NAME:
                return qsEintrag.getPartner().getName();
                case FACHGEBIET:
                return qsEintrag.getFachgebiet();
                case ABRTRAEGER:
                return qsEintrag.getAbrTraeger();
                case VSNR:
                return qsEintrag.getVsnr();
                case LZTRAEGER:
                return qsEintrag.getLzTraeger();
                case LEISTUNGSART:
                return qsEintrag.getLeistungsart().getLeistungsartText();
                case IOTNLE:
                return qsEintrag.getIotnLe();
                case IOTNDATUMLE:
                return qsEintrag.getIotnDatumLE();
                case IOTNQS:
                return qsEintrag.getIotnQs();
                case IOTNDATUMQS:
                return qsEintrag.getIotnDatumQS();
                case STORNOBENUTZER:
                return qsEintrag.getStornoBenutzer();
                // Needs a Stornogrund to be set; an entry without one throws here whenever this
                // column is in the layout.
                case STORNOGRUND:
                return qsEintrag.getStornoGrund().getStornogrundText();
                case STORNODATUM:
                return qsEintrag.getStornoDatum();
            default:
                return null;
        }
    }

}
