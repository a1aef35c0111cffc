package at.mimetor.kfoqsdb.service.reporting.layout;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * One report column: where its value comes from, how it is written into a cell, and how it is
 * styled.
 */
public interface Column {

	/**
	 * DataId verwendet werden, um passendes Attribut aus RowBean zu holen.
	 */
	String getDataId();

	/**
	 * Writes input into the cell. Each implementation decides how null or unexpected types appear.
	 */
	void setValue(Object input, Cell cell);

	String getName();

	/**
	 * Setzt alle Style-Daten für Zelle und für ColumnHeader.
	 */
	void setCellStyle(Workbook workbook);

	CellStyle getCellStyle();

	/**
	 * Coloumn auf Summenfeld.
	 */
	boolean needSum();

	/**
	 * Standardbreite der Spalte, oder null.
	 */
	Integer defaultWidth();
}
