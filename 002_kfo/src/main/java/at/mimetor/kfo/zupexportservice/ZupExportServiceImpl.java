/*
 * Exports the oldest day that still has unexported Ge1001 entries into one file, then marks those
 * entries as exported. exportOldestFile reloads the configuration and checks, in turn: the enabled
 * flag, a pending day, that the day lies before today, a non-empty export path, a parsable date,
 * and that no file with the target name exists. It returns 0 when there is nothing to do, a
 * distinct negative code for each failed check, -1 on any exception, and otherwise the number of
 * entries written. exportForDay builds the whole file in memory, writes it and checks its size
 * before it sets any export timestamp. A report is logged on every path.
 */
package at.mimetor.kfo.zupexportservice;

import at.mimetor.kfo.zupexporter.Ge1001Repository;
import at.mimetor.kfo.zupexporter.HvbProtocolConverter;
import at.mimetor.kfo.zupexporter.SystemConfiguration;
import at.mimetor.kfoqsdb.data.entities.zup.Ge1001;
import at.mimetor.kfoqsdb.model.dao.RegelWerkDao;

import com.ibm.icu.impl.TimeZoneAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@Named
@RequestScoped
public class ZupExportServiceImpl implements ZupExportService, Serializable {

    private static final Logger logger = Logger.getLogger(Ge1001Repository.class);

    @Inject
    Ge1001Repository ge1001Repository;

    @Inject
    RegelWerkDao regelWerkDao;

    @Inject
    SystemConfiguration systemConfiguration;

    @Override
    public long exportOldestFile() {

        // The duration in the report is set only when the export finishes; every early return or
        // exception reports 0 ms.
        long start = System.nanoTime();

        // statistics

        long ageInDays = 0l;
        // These locals are declared outside the try, so the finally block can report how far each
        // path got.
        long count = 0l;
        String message = null;
        Date now = new Date();
        long stop = start;
        long duration = 0l;

        String oldestDate = null;
        String filename = null;
        Boolean enabled = null;

        try {
            // Reloading here picks up changed rule entries on every call, whoever calls the
            // method.
            this.systemConfiguration.init(this.regelWerkDao);

            // Is service enabled?

            enabled = getEnabled();
            logger.debug("ZupExportServiceImpl : exportOldestFile : enabled : '" + enabled + "'");

            // BooleanUtils.isFalse is true only for Boolean.FALSE. enabled comes from a boxed
            // primitive here, so it is never null at this point.
            if (BooleanUtils.isFalse(enabled)) {
                message = "Info : service disabled";
                logger.info(message);
                return 0l;
            }

            // Get the oldest date where export is still to do

            oldestDate = ge1001Repository.getOldestDateTodo();

            // null means that every entry already has an export timestamp.
            if (oldestDate == null) {
                message = "Info : nothing to export (no entries)";
                logger.info(message);
                return 0l;
            }

            logger.debug("ZupExportServiceImpl : exportOldestFile : oldestDate : '" + oldestDate + "'");
            ageInDays = calcDayDifference(oldestDate);

            // Entries of today give 0 and are left for a later run. A day after today gives a
            // negative value and is skipped as well.
            if (ageInDays <= 0l) {
                message = "Info : Nothing to export (entries are too young)";
                logger.info(message);
                return 0l;
            }

            // Finally do some checks before exporting
            String exportPath = systemConfiguration.getZupExportPath();
            logger.debug("ZupExportServiceImpl : exportOldestFile : exportPath : '" + exportPath + "'");
            String prefix = systemConfiguration.getZupExportPrefix();
            logger.debug("ZupExportServiceImpl : exportOldestFile : prefix : '" + prefix + "'");

            logger.debug("ZupExportServiceImpl : exportOldestFile : regelWerkDao : '" + regelWerkDao + "'");

            // Each failed check returns its own code: -2 for the path, -3 for an empty date, -4
            // for an unparsable date, -5 for the filename and -6 for an existing file.
            if (StringUtils.isEmpty(exportPath)) {
                message = "Error : Error while exportOldestFile : exportPath is empty";
                logger.error(message);
                return -2;
            }

            if (StringUtils.isEmpty(oldestDate)) {
                message = "Error : oldestDate is empty";
                logger.error(message);
                return -3;
            }

            if (!checkDate(oldestDate)) {
                message = "Error : oldestDate is invalid : '" + oldestDate + "'";
                logger.error(message);
                return -4;
            }

            // Path P, prefix X and day D give P/X_D, with the platform separator. A blank prefix
            // gives P/D.
            filename = getFilename(exportPath, prefix, oldestDate);

            if (StringUtils.isBlank(filename)) {
                message = "Error : filename is missing";
                logger.error(message);
                return -5;
            }

            File file = new File(filename);

            // The next run picks the same oldest day again, so this path keeps returning -6 until
            // the file is removed or the day's entries are marked.
            if (file.exists()) {
                message = "Error : file already exist : '" + filename + "'";
                logger.error(message);
                return -6;
            }

            count = exportForDay(oldestDate, filename);

            stop = System.nanoTime();
            // The nanoTime difference divided by 1,000,000 gives milliseconds.
            duration = (stop - start) / 1000000;

            return count;
        }
        catch (Exception e) {
            // Every exception ends here with -1, including the RuntimeExceptions from
            // calcDayDifference and exportForDay.
            message = "Error : Exception : " + e.getMessage();
            logger.error(message, e);
            return -1;
        }
        finally {
            // Runs after every return, so each call logs exactly one report. Values that were
            // never reached keep their initial null or 0.
            String report = "+---------------------------------------------\n"
                    + "| ZupExport Report \n"
                    + "+---------------------------------------------\n"
                    + "| timestamp LOCAL : " + formatDateTimeISO(now) + "\n"
                    + "| timestamp UTC   : " + formatDateTimeISOUTC(now) + "\n"
                    + "| enabled         : " + enabled + "\n"
                    + "| duration        : " + duration + " ms \n"
                    + "| oldestDate      : " + oldestDate + "\n"
                    + "| ageInDays       : " + ageInDays + "\n"
                    + "| count           : " + count + "\n"
                    + "| filename        : " + filename + "\n"
                    + "| message         : " + message + "\n"
                    + "+---------------------------------------------\n";
            logger.info("ZupExportServiceImpl : ZupExport Report \n" + report);
        }
    }

    /**
     * Both values are parsed from yyyyMMdd, so times of day are dropped. Example: 20240101 to
     * 20240103 gives 172800000 ms / 86400000 = 2. The quotient is rounded, so the hour a DST change
     * adds or takes away does not change the number of days.
     */
    private long calcDayDifference(String dateString) {
        // dateString MUST be parsable as yyyyMMdd,
        // otherwise a RuntimeException is thrown

        try {
            String DATE_FORMAT = "yyyyMMdd";
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
            // The date and the current day are both parsed in the JVM default time zone.
            String dateStringNow = format.format(new Date());
            logger.info("calcDayDifference : dateStringDate : " + dateString);
            logger.info("calcDayDifference : dateStringNow  : " + dateStringNow);

            Date parsedDate = format.parse(dateString);
            Date parsedNow = format.parse(dateStringNow);

            logger.info("calcDayDifference : date a : " + formatDateTimeISOUTC(parsedDate));
            logger.info("calcDayDifference : date b : " + formatDateTimeISOUTC(parsedNow));

            // divide the millisecond difference by the milliseconds per day
            return Math.round((parsedNow.getTime() - parsedDate.getTime()) / (24 * 60 * 60 * 1000.0));
        }
        catch (Exception e) {
            // A parse failure is rethrown unchecked, and exportOldestFile turns it into -1.
            throw new RuntimeException(e);
        }
    }

    /**
     * Only checks that parsing succeeds. SimpleDateFormat is lenient by default, so an
     * out-of-range value such as month 13 rolls over instead of failing, and parse(String) may
     * stop before the end of the text.
     */
    private boolean checkDate(String oldestDate) {

        if (StringUtils.isBlank(oldestDate))
            return false;

        final String VALID_DATE_FORMAT = "yyyyMMdd";

        SimpleDateFormat format = new SimpleDateFormat(VALID_DATE_FORMAT);

        try {
            format.parse(oldestDate);
            return true;
        }
        catch (ParseException e) {
            return false;
        }
    }

    private boolean getEnabled() {
        return systemConfiguration.getZupExportEnabled();
    }

    private String getFilename(String path, String prefix, String dateString) {
        // File.separator is '/' on Unix and '\' on Windows.
        return path + File.separator + buildFilename(prefix, dateString);
    }

    String buildFilename(String prefix, String dateString) {
        if (StringUtils.isBlank(prefix))
            return dateString;
        else
            return prefix + "_" + dateString;
    }

    private long exportForDay(String dateString, String filename) throws IOException {

        logger.debug("ZupExportServiceImpl : exportForDay : dateString : " + dateString);

        // The query is not filtered by exportTimestamp, so entries of this day that were already
        // exported are written into the file again and re-marked.
        List<Ge1001> entries = this.ge1001Repository.getGe1001ForDay(dateString);

        logger.debug("ZupExportServiceImpl : exportForDay : entries : " + entries);

        // getResultList normally returns an empty list rather than null. An empty result would
        // give a zero-length file, which the length check below rejects.
        if (entries == null) {
            throw new RuntimeException("ZupExportServiceImpl : exportForDay : no entries for day " + dateString);
        }

        logger.info("ZupExportServiceImpl : exportForDay : found " + entries.size() + " entries for day " + dateString);

        byte[] dataForDay = convert(entries);

        // One timestamp, taken before the write, is shared by all entries of the file.
        Date exportTimestamp = new Date();

        // The file is written and checked before any entry is marked, so a failure up to the
        // marking loop leaves every entry of the day unmarked.
        writeExportFile(filename, dataForDay);

        logger.info("ZupExportServiceImpl : exportForDay : wrote " + dataForDay.length + " bytes to file '" + filename + "'");

        File file = new File(filename);

        if (!file.exists()) {
            throw new RuntimeException("ZupExportServiceImpl : exportForDay : written file was not found : '"
                + filename + "'");
        }

        if (file.length() == 0l) {
            throw new RuntimeException("ZupExportServiceImpl : exportForDay : written file is empty : '" + filename
                + "'");
        }

        // Comparing the length on disk with the size of the in-memory bytes detects a partial
        // write.
        if (file.length() != dataForDay.length) {
            throw new RuntimeException("ZupExportServiceImpl : exportForDay : written file is not complete : '"
                + filename + "'");
        }

        // Each update is a separate repository call. If one fails, the entries before it stay
        // marked and the file already exists.
        for (Ge1001 entry : entries) {
            entry.setExportTimestamp(exportTimestamp);
            this.ge1001Repository.update(entry);
        }

        // Returns the number of entries written, not the number of bytes.
        return entries.size();
    }

    private void writeExportFile(String exportFilename, byte[] dataForDay) throws IOException {
        writeBytesToFile(exportFilename, dataForDay);
    }

    private byte[] convert(List<Ge1001> entries) throws IOException {

        // This is only the starting capacity; the stream grows as needed.
        final int initalSize = 8192;

        ByteArrayOutputStream os = new ByteArrayOutputStream(initalSize);

        for (Ge1001 entry : entries) {
            byte[] convertedEntry = HvbProtocolConverter.convert(entry);
            // Records are joined back to back in the order of the day query, sorted by
            // zeitprotokoll, and each already ends in CR LF.
            os.write(convertedEntry);
        }
        os.flush();
        // Closing a ByteArrayOutputStream has no effect, and toByteArray still works afterwards.
        os.close();

        return os.toByteArray();
    }

    public static void writeBytesToFile(String path, byte[] data) throws IOException {

        FileOutputStream os = null;

        try {
            // FileOutputStream creates the file or truncates an existing one. The existence check
            // runs earlier, in exportOldestFile.
            os = new FileOutputStream(new File(path));
            ByteArrayInputStream is = new ByteArrayInputStream(data);
            byte[] buffer = new byte[4096];
            int length;
            // Copies the data in 4096-byte chunks until read returns -1 at the end of the array.
            while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
        }
        finally {
            // Closing in finally releases the file handle even when a write fails. An exception
            // from close itself would replace the original one.
            if (os != null)
                os.close();
        }
    }

    public String formatDateTimeISO(Date date) {
        // The output has the yyyyMMdd day digits, a literal T, the time and a numeric offset such
        // as +0100, all in the JVM default zone.
        String DATE_FORMAT_ISO = "yyyyMMdd'T'HH:mm:ss Z";
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_ISO);
        return format.format(date);
    }

    public String formatDateTimeISOUTC(Date date) {
        String DATE_FORMAT_ISO = "yyyyMMdd'T'HH:mm:ss Z";
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_ISO);
        // Uses the same pattern with the zone set to UTC, so the offset always prints as +0000.
        format.setTimeZone(TimeZoneAdapter.getTimeZone("UTC"));
        return format.format(date);
    }

}
