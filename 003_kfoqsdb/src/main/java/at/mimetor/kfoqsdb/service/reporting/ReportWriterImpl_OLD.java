/*
 * Abstract base that renders row beans into a streaming xlsx workbook. writeHeader gives each
 * sheet three header rows: the layout headline, a "Stand per:" line with today's German medium
 * date, and the column names. An autofilter follows, then one row per bean from row 3, each bean
 * filling its row through RowBean.getRow. Subclasses supply getLayoutInstance and may override
 * getOutputFile. The two-argument write methods build the layout and delegate. writeFile saves
 * under path, disposes temp data and returns null on I/O failure.
 */
package at.mimetor.kfoqsdb.service.reporting;

import at.mimetor.kfoqsdb.service.reporting.layout.Column;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportLayout;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;
import at.mimetor.tools.logging.SLF4J;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.poi.hssf.util.CellReference;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.util.DefaultTempFileCreationStrategy;
import org.apache.poi.util.TempFile;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;

public abstract class ReportWriterImpl_OLD<T extends RowBean> implements ReportWriter_OLD<T> {
    @Inject
    @SLF4J
    private Logger log;

    private final Random random = new Random();
    /**
     * This is the directory for output files. With a null path, new File(null, name) gives a file
     * relative to the working directory.
     */
    private String path;
    private boolean compress;

    /**
     * Runs after injection. TempFile's strategy is static, so this setting affects all POI use in
     * the JVM, not only this writer.
     */
    @PostConstruct
    private void changeTempFIleCreation(){
        TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy());
    }

    /**
     * The default name is report-n.xlsx, with n random in [0, Integer.MAX_VALUE).
     * ClearingReportWriter and ExportReportWriter override this with dated names.
     */
    protected File getOutputFile() {
        return new File(getPath(), "report-" + random.nextInt(Integer.MAX_VALUE) + ".xlsx");
    }

    @Override
    public File write(List<T> data, ReportParameters parameters, ReportLayout layout) {
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        workbook.setCompressTempFiles(compress);
        Sheet sheet = workbook.createSheet();

        writeHeader(sheet, layout, 0, parameters);

        // Each column prepares its style in the workbook before any bean writes a row.
        setCellStyles(workbook, layout);

        // 3 header rows: headline, date line, column names
        setAutoFilter(sheet, layout, data.size(), 3);

        // Rows are 0-based: headline in row 0, date line in row 1, column names in row 2. Beans
        // therefore start at row 3, so 5 beans fill rows 3 to 7.
        int i = 3;
        for (T obj : data) {
            write(obj, sheet, layout.getColumns(), i++);
        }

        return writeFile(workbook);
    }

    @Override
    public File write(List<T> data, ReportParameters parameters) {
        ReportLayout layout = getLayoutInstance(parameters);
        return write(data, parameters, layout);
    }

    @Override
    public File write(Map<String, List<T>> sheetData, ReportParameters parameters, ReportLayout layout) {
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        workbook.setCompressTempFiles(compress);
        Sheet sheet;

        Set<String> keys = sheetData.keySet();
        if (keys.size() > 0){
            for(String key : keys) {
                sheet = workbook.createSheet(key);
                writeHeader(sheet, layout, 0, parameters);
                setCellStyles(workbook, layout);
                // The printed page header shows the sheet name in its centre.
                sheet.getHeader().setCenter(sheet.getSheetName());

                // 3 header rows: headline, date line, column names
                setAutoFilter(sheet, layout, sheetData.get(key).size(), 3);

                int i = 3;
                for(T obj : sheetData.get(key)){
                    write(obj, sheet, layout.getColumns(), i++);
                }
            }
        }
        else {
            // With no keys, one unnamed sheet holds only the three header rows and gets no
            // autofilter.
            sheet = workbook.createSheet();
            writeHeader(sheet, layout, 0, parameters);
            setCellStyles(workbook, layout);
        }

        return writeFile(workbook);
    }

    @Override
    public File write(Map<String, List<T>> sheetData, ReportParameters parameters) {
        ReportLayout layout = getLayoutInstance(parameters);
        return write(sheetData, parameters, layout);
    }

    private void setCellStyles(Workbook workbook, ReportLayout layout) {
        List<Column> columns = layout.getColumns();
        for (Column column : columns) {
            column.setCellStyle(workbook);
        }
    }

    /**
     * The bean creates and fills its own row at rowNum from the column list. Subclasses can
     * override this hook to change how a row is written.
     */
    protected void write(T data, Sheet sheet, List<Column> columns, int rowNum) {
        data.getRow(sheet, columns, rowNum);
    }

    private void writeSumRow(Sheet sheet, ReportLayout layout, int rowCount, int headerCount) {
        List<Column> columns = layout.getColumns();
        Row row = sheet.createRow(rowCount + headerCount);
        CellStyle style = null;

        int i = 0;
        for (Column column : columns) {
            Cell cell = row.createCell(i);

            if (column.needSum()) {
                String columsChar = CellReference.convertNumToColString(i);
                cell.setCellFormula("SUM(" + columsChar + (headerCount + 1) + ":" + columsChar + (rowCount + headerCount) + ")");
            }

            cell.setCellStyle(getSumRowStyle(cell, column.getCellStyle() != null ? column.getCellStyle().getDataFormat() : 0));

            i++;
        }
    }

    /**
     * The range starts at the column-name row (headerCount - 1) and ends at row rowCount +
     * headerCount. For example, 5 beans with 3 header rows give rows 2 to 8, spanning columns 0 to
     * columns.size() - 1.
     */
    private void setAutoFilter(Sheet sheet, ReportLayout layout, int rowCount, int headerCount) {
        sheet.setAutoFilter(new CellRangeAddress(headerCount - 1, rowCount + headerCount, 0, layout.getColumns().size() - 1));
    }

    /**
     * offset is the first row used, so the header occupies rows offset, offset + 1 and offset + 2;
     * every caller here passes 0.
     */
    private void writeHeader(Sheet sheet, ReportLayout layout, int offset, ReportParameters parameters) {
        List<Column> columns = layout.getColumns();

        writeHeadline(sheet, layout, offset, columns.size());

        writeCreateDateLine(sheet, offset + 1, columns.size(), parameters);

        Row row = sheet.createRow(offset + 2);
        int i = 0;
        CellStyle style = null;
        for (Column column : columns) {
            Cell cell = row.createCell(i);
            // One header style, created for the first cell, is reused for all column-name cells,
            // so the row adds a single style to the workbook.
            style = style == null ? getHeaderStyle(cell) : style;

            cell.setCellValue(column.getName());

            // Width is in units of 1/256 of a character: label length times 1.14388, truncated,
            // then times 256. For example, "VPNR" gives (int)4.57552 = 4, so 1024.
            int calculedWitdth = (int) (column.getName().length() * 1.14388) * 256;

            int width = 0;
            // The larger of the computed width and defaultWidth wins; a null default leaves the
            // computed width.
            if (column.defaultWidth() == null) {
                width = calculedWitdth;
            } else if (calculedWitdth < (column.defaultWidth())) {
                width = column.defaultWidth();
            } else {
                width = calculedWitdth;
            }

            // A fixed 1300 units is added to every column, so "VPNR" ends at 2324 when no larger
            // default is set.
            width += 1300;

            sheet.setColumnWidth(i, width);

            cell.setCellStyle(style);

            i++;
        }
    }

    /**
     * The name comes from getOutputFile, so a subclass's name is used. On IOException the error is
     * logged, any partial file is deleted and null is returned. dispose in the finally block
     * removes the streaming temp files either way.
     */
    private File writeFile(SXSSFWorkbook workbook) {
        File file = getOutputFile();

        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
            out.flush();
        } catch (IOException e) {
            log.error("write - failed to write excel", e);

            if (file.exists() && !file.delete())
                log.error("could not delete file " + file.getAbsolutePath());

            file = null;
        } finally {
            workbook.dispose();
        }

        return file;
    }

    private void writeHeadline(Sheet sheet, ReportLayout layout, int offset, int colspan){
        String content = layout.getHeader();
        writeSingleHeadline(sheet, content, offset, colspan);
    }

    /**
     * Writes content into column 0 of a new row and merges that row across colspan columns; with
     * 30 columns, cells 0 to 29 are merged.
     */
    private void writeSingleHeadline(Sheet sheet, String content, int offset, int colspan){
        Row row = sheet.createRow(offset);
        Cell cell = row.createCell(0);
        cell.setCellValue(content);
        CellStyle style = getHeaderStyle(cell);
        // Only the first cell gets the grey fill. The remaining cells of the span get a separate
        // unfilled header style with the same borders and bold font.
        style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        sheet.addMergedRegion(new CellRangeAddress(offset, offset, 0, colspan - 1));
        cell.setCellStyle(style);
        style = getHeaderStyle(cell);

        for(int i=1;i<colspan;i++) {
            Cell cl = row.createCell(i);
            cl.setCellStyle(style);
        }
    }

    private void writeCreateDateLine(Sheet sheet, int offset, int colspan, ReportParameters parameters) {
        // Formats today with the German medium date style and writes it as a merged line just like
        // the headline.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN);
        String dateLine = "Stand per: " + df.format(new Date());
        writeSingleHeadline(sheet, dateLine, offset, colspan);
    }

    /**
     * Each call adds a new cell style and font to the workbook. The ReportWriterImpl comment notes
     * that a workbook allows only a limited number of styles, which is why writeHeader reuses the
     * result.
     */
    private CellStyle getHeaderStyle(Cell cell) {
        Workbook workbook = cell.getSheet().getWorkbook();
        CellStyle style = workbook.createCellStyle();
        style.setBorderBottom(BorderStyle.MEDIUM);
        style.setBorderLeft(BorderStyle.MEDIUM);
        style.setBorderRight(BorderStyle.MEDIUM);
        style.setBorderTop(BorderStyle.MEDIUM);
        style.setAlignment(HorizontalAlignment.LEFT);

        Font font = workbook.createFont();
        font.setBold(true);
        style.setFont(font);

        return style;
    }

    private CellStyle getSumRowStyle(Cell cell, short dataFormat) {
        Workbook workbook = cell.getSheet().getWorkbook();
        CellStyle style = workbook.createCellStyle();
        style.setBorderTop(BorderStyle.THICK);

        Font font = workbook.createFont();
        font.setBold(true);
        style.setDataFormat(dataFormat);
        style.setFont(font);

        return style;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Turns on compression of SXSSF temp files for later write calls; the field defaults to false.
     */
    public void setCompress(boolean compress) {
        this.compress = compress;
    }
}
