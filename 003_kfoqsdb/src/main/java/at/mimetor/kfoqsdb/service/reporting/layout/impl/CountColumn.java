/*
 * Numeric column that is summed, keeps only the bordered default style with no number format, and
 * sets no default width.
 */
package at.mimetor.kfoqsdb.service.reporting.layout.impl;

import org.apache.poi.ss.usermodel.Workbook;

public class CountColumn extends NumberColumn {

    public CountColumn(String name, String dataId) {
        super(name, dataId);
    }

    @Override
    public void setCellStyle(Workbook workbook) {
        super.setCellStyle(workbook);
    }

    @Override
    public boolean needSum() {
        return true;
    }

    @Override
    public Integer defaultWidth() {
        return null;
    }

}
