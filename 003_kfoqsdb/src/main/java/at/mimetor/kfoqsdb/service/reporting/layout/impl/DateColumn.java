/*
 * Writes dates formatted as dd.mm.yyyy into bordered cells and never asks for a sum.
 */
package at.mimetor.kfoqsdb.service.reporting.layout.impl;

import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Setzt Datum passend in Exceldatei. Standard-Format ist dd.mm.yyyy
 */
public class DateColumn extends AbstractColumn {

    public DateColumn(String name, String dataId) {
        super(name, dataId);
    }

    public void setValue(Object input, Cell cell) {
        // Any input that is not a Date, null included, is written as an empty string.
        if (input != null && input instanceof Date) {
            cell.setCellValue((Date) input);
        } else {
            cell.setCellValue("");
        }
    }

    /* (non-Javadoc)
     * @see at.mimetor.kfoqsdb.service.reporting.layout.impl.AbstractColumn#setCellStyle(org.apache.poi.ss.usermodel.Workbook)
     */
    @Override
    public void setCellStyle(Workbook workbook) {
        // The parent must create the style first; getCellStyle is null before that.
        super.setCellStyle(workbook);
        getCellStyle().setDataFormat(workbook.getCreationHelper().createDataFormat().getFormat("dd.mm.yyyy"));
    }

    @Override
    public boolean needSum() {
        return false;
    }

    @Override
    public Integer defaultWidth() {
        // Fixed width handed to callers, unlike the text and count columns, which return null.
        return 4150;
    }
}
