/*
 * Base for column types: holds the display name and the dataId that row beans match, and owns one
 * CellStyle per column. setCellStyle must run before rows are written, since getCellStyle returns
 * null until then; subclasses extend it to add formats after the borders are set.
 */
package at.mimetor.kfoqsdb.service.reporting.layout.impl;

import at.mimetor.kfoqsdb.service.reporting.layout.Column;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Basis, um Columns zu erstellen.
 * @see at.mimetor.kfoqsdb.service.reporting.layout.Column
 */
public abstract class AbstractColumn implements Column {
	private String name;
	private CreationHelper creationHelper = null;
	protected String dataId;
	private CellStyle cellStyle;

	public AbstractColumn(String name, String dataId) {
		this.name = name;
		this.dataId = dataId;
	}


	/**
	 * Erstellt einen neuen Style jedes mal.
	 * 
	 * @see at.mimetor.kfoqsdb.service.reporting.layout.Column#setCellStyle(Workbook)
	 */
	public void setCellStyle(Workbook workbook) {
		// Each call makes a fresh style in the given workbook and replaces the previous one.
		cellStyle = workbook.createCellStyle();
		setDefaultCellStyle(cellStyle);
	}

	protected CellStyle setDefaultCellStyle(CellStyle cellStyle) {
		cellStyle.setBorderBottom(BorderStyle.MEDIUM);
		cellStyle.setBorderLeft(BorderStyle.MEDIUM);
		cellStyle.setBorderRight(BorderStyle.MEDIUM);
		cellStyle.setBorderTop(BorderStyle.MEDIUM);
		return cellStyle;
	}

	protected CreationHelper getCreationHelper(Workbook workbook) {
		// Caches the first workbook's helper; later calls return it even when another workbook is
		// passed.
		if (creationHelper != null) {
			return creationHelper;
		}
		creationHelper = workbook.getCreationHelper();
		return creationHelper;
	}

	public String getName() {
		return name;
	}

	public String getDataId() {
		return dataId;
	}

	public CellStyle getCellStyle() {
		return cellStyle;
	}

}
