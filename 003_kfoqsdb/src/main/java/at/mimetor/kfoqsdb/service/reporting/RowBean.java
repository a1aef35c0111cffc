/*
 * A bean that writes itself into the sheet at the given row index using the column list, returning
 * a Row.
 */
package at.mimetor.kfoqsdb.service.reporting;

import at.mimetor.kfoqsdb.service.reporting.layout.Column;

import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public interface RowBean {
    Row getRow(Sheet sheet, List<Column> columns, int rowCount);
}
