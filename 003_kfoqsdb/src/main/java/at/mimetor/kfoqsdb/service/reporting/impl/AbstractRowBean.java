/*
 * Builds one spreadsheet row per bean: getRow walks the columns in list order, creates cell i at
 * index i, applies the column's prepared style and lets the column write the value that getValue
 * returns.
 */
package at.mimetor.kfoqsdb.service.reporting.impl;

import at.mimetor.kfoqsdb.service.reporting.RowBean;
import at.mimetor.kfoqsdb.service.reporting.layout.Column;

import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public abstract class AbstractRowBean implements RowBean {

    public Row getRow(Sheet sheet, List<Column> columns, int rowNum) {
        int i = 0;
        Row row = sheet.createRow(rowNum);
        for (Column column : columns) {
            Cell cell = row.createCell(i++);
            cell.setCellStyle(column.getCellStyle());
            column.setValue(getValue(column), cell);
        }
        return row;
    }

    protected abstract Object getValue(Column column);

    /**
     * Converts a value in hundredths to a double, e.g. 12345 becomes 123.45; null stays null.
     */
    protected Double getBetrag(Long value) {
        return value != null ? Double.valueOf(value / 100.0) : null;
    }
}
