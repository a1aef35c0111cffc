/*
 * Supplies cell values for one report row from a ClearingDTO: AbstractRowBean.getRow calls
 * getValue once per column, and the column's dataId picks which DTO getter feeds that cell.
 */
package at.mimetor.kfoqsdb.service.reporting.converter.impl;

import at.mimetor.kfoqsdb.data.entities.dto.ClearingDTO;
import at.mimetor.kfoqsdb.service.reporting.impl.AbstractRowBean;
import at.mimetor.kfoqsdb.service.reporting.layout.Column;

public class ClearingRowBean extends AbstractRowBean {
    private ClearingDTO clearingDTO;

    public static enum Values {
                VPNR, ABRTRAEGER, VSNR, LEISTUNGSART
    }

    public ClearingRowBean(ClearingDTO clearingDTO) {
        this.clearingDTO = clearingDTO;
    }

    protected Object getValue(Column column) {
        // The dataId must equal a constant name exactly, e.g. "VSNR"; any other string makes
        // valueOf throw IllegalArgumentException.
        Values vals = Values.valueOf(column.getDataId());
        if (vals == null) {
            return null;
        }
        switch (vals) {
                    case VPNR:
                return clearingDTO.getVpNr();
                case ABRTRAEGER:
                return clearingDTO.getABRTraeger();
                case VSNR:
                return clearingDTO.getVsNr();
                case LEISTUNGSART:
                return clearingDTO.getLeistungsart();
            default:
                return null;
        }
    }

}
