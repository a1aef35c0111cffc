/*
 * Imports gzip-compressed JSON audit logs. storeLog resolves the log folder through JNDI and
 * checks each plain file for the gzip signature. It then streams the file's JSON objects as
 * LogEntry values and turns file access and rename events into records through
 * HvbProtokollService. Finally it moves the file into the archive folder. logEdit and the rename
 * branch both find VSNR values by splitting the message on underscores and keeping only digits.
 * The first failing file stops the run with false, and files handled before it have already been
 * archived.
 */
package at.mimetor.kfo.auswertung.service;

import at.mimetor.kfo.auswertung.objects.LogEntry;
import at.mimetor.kfoqsdb.data.entities.validation.costum.VersicherungsnummerValidator;
import at.mimetor.kfoqsdb.internal.enums.LogTypeEnum;
import at.mimetor.kfoqsdb.model.dao.HvbProtokollService;
import at.mimetor.tools.logging.SLF4J;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPInputStream;

import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;

/**
 * Auswertungen für KFO
 */
@Named
@RequestScoped
public class LogServiceImpl implements Serializable, LogService {

    /**
     * Parses each entry's time field; the text must hold a date, a 'T', a time to the second and a
     * zone offset, or Joda throws an IllegalArgumentException.
     */
    DateTimeFormatter FOMATTER = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    @Inject
    @SLF4J
    private Logger log;
    @Inject
    private HvbProtokollService hvbProtokollService;


    /**
     * Liest die gzip-Logdateien aus dem Log-Pfad, protokolliert die Zugriffe und verschiebt die Dateien ins Archiv.
     *
     * @return erfolgreich
     */
    @Override
    public boolean storeLog() {
        File baseFolder;
        try {
            baseFolder = new File(getLogFilePath());
        } catch (NamingException e) {
            log.error("environment Systemvariable wurde nicht gesetzt!");
            // Without the JNDI log path nothing is read and the call fails at once.
            return false;
        }


        File[] fileEntries = baseFolder.listFiles();
        // A log folder that is missing or cannot be listed ends the run like an unreadable file.
        if (fileEntries == null) {
            log.error("Log folder cannot be accessed:" + baseFolder.getAbsolutePath());
            return false;
        }
        // listFiles gives no defined order, so which file stops a failing run can vary.
        for (final File fileEntry : fileEntries) {

            // Subfolders are skipped, not searched.
            if (fileEntry.isDirectory()) {
                continue;
            }

            // An unreadable file aborts the whole run, leaving it and all later files in place.
            if (!fileEntry.canRead()) {
                log.error("File cannot be accessed:" + fileEntry.getName());
                return false;
            }

            // Declared outside the try so the finally block can close it on every exit path.
            DataInputStream in = null;

            try {
                in = new DataInputStream(new BufferedInputStream(new FileInputStream(fileEntry)));

                // The signature test only peeks at two bytes through mark/reset; a non-gzip file
                // also aborts the run.
                if (!isGZipped(in)) {
                    log.error("File cannot be accessed:" + fileEntry.getName());
                    return false;
                }

                // This stream served only the signature check; the file is reopened below from its
                // start for decompression.
                in.close();

                // The streams and the reader are closed also when reading or parsing fails.
                try (FileInputStream file = new FileInputStream(fileEntry);
                     InputStream gzipStream = new GZIPInputStream(file);
                     JsonReader reader = new JsonReader(new InputStreamReader(gzipStream))) {

                    Gson gson = new GsonBuilder().create();
                    // tolerate malformed JSON
                    reader.setLenient(true);
                    int linesRead = 0;
                    int validJson = 0;
                    int access = 0;
                    int renamed = 0;
                    // Lenient mode also accepts top-level objects one after another in the same
                    // stream, so each pass reads one object and the END_DOCUMENT check stops after
                    // the last.
                    while (reader.hasNext() && !JsonToken.END_DOCUMENT.equals(reader.peek())) {
                        // Each fromJson call consumes exactly one JSON value from the reader.
                        LogEntry logEntry = gson.fromJson(reader, LogEntry.class);
                        ++linesRead;

                        // Entries lacking message, user or time, or coming from any app other than
                        // admin_audit, are skipped without error.
                        if (logEntry.getMessage() == null ||
                                logEntry.getUser() == null ||
                                logEntry.getTime() == null ||
                                !"admin_audit".equals(logEntry.getApp())) {
                            continue;
                        }

                        ++validJson;

                        // Access is checked first, so a message containing both phrases counts as
                        // an access.
                        if (logEntry.getMessage().contains("File accessed")) {
                            logEdit(logEntry);
                            ++access;
                            continue;
                        }
                        if (logEntry.getMessage().contains("File renamed")) {
                            ++renamed;
                            // Splitting on a quote followed by a slash isolates the two quoted
                            // paths: for X "/a/b" to "/c/d" the parts are X , a/b" to and c/d", so
                            // from[0] is a and to[0] is c.
                            String[] splitMessage = logEntry.getMessage().split("\\\"/");
                            String[] from = splitMessage[1].split("/");
                            String[] to = splitMessage[2].split("/");
                            // A rename inside the same top-level folder is recorded like an
                            // access; only a move between top-level folders stores both folder
                            // names.
                            if (from[0].equals(to[0])) {
                                logEdit(logEntry);
                                continue;
                            }
                            String vsnr = "";
                            LocalDateTime logTime = LocalDateTime.parse(logEntry.getTime(), FOMATTER);
                            // Every underscore-separated part is reduced to digits and tested, and
                            // the last valid VSNR wins; unlike logEdit, no VPNR is looked for.
                            for (String stringParts : logEntry.getMessage().split("_")) {
                                stringParts = removeNoneNummericCharacters(stringParts);
                                if (VersicherungsnummerValidator.validateVSNR(stringParts)) {
                                    vsnr = stringParts;
                                }
                            }
                            // Without a VSNR the event only goes to the debug log and no record is
                            // stored.
                            if (!vsnr.isEmpty()) {
                                hvbProtokollService.protokolliereKFOBOXZugriff(
                                        logEntry.getUser(),
                                        from[0], to[0], vsnr, LogTypeEnum.KFOTBD, logTime
                                );
                            } else {
                                log.debug("Keine VSNR ausgemacht!" + logEntry.toString());
                            }
                        }

                    }
                }

                // The archive path is looked up again for each file, and a missing folder is
                // created together with any parents.
                File archive = new File(getArchivePath());
                if (!archive.exists()) {
                    archive.mkdirs();
                }
                // REPLACE_EXISTING makes a file whose name is already archived overwrite the older
                // copy instead of failing the run.
                Files.move(
                        fileEntry.toPath(),
                        new File(archive.getAbsolutePath() + File.separator + fileEntry.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING
                );


            } catch (FileNotFoundException e) {
                // FileNotFoundException is caught before its parent IOException, so a vanished
                // file gets its own message.
                log.error("File could not be found:" + fileEntry.getName());
                return false;
            } catch (IOException e) {
                log.error("An Error occoured while validating or unzipping GZip File:" + fileEntry.getName(), e);
                return false;
            } catch (NamingException e) {
                // Here a NamingException can only come from the archive path lookup, because the
                // log path was resolved before the loop.
                log.debug("Could not resolve LogPath or ArchivePath");
                return false;
            } finally {
                // Closes the signature-check stream on every path, including the early returns
                // inside the try.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        log.error("Beim schliessen des InputStreams trat eine Fehler auf", e);
                    }
                }
            }
        }

        return true;
    }

    /**
     * Keeps only ASCII digits, so ab12-34.pdf becomes 1234 and a part without digits becomes
     * empty.
     */
    private String removeNoneNummericCharacters(String stringParts) {
        return stringParts.replaceAll("[^0-9]", "");
    }

    /**
     * Records a plain access: VPNR and VSNR candidates are taken from the message's
     * underscore-separated parts, and a record is stored only when a VSNR was found.
     */
    private void logEdit(LogEntry logEntry) {
        String vsnr = "";
        String vpnr = "";
        // The time is parsed before any number is searched, so an unparsable time throws even when
        // no record would be stored.
        LocalDateTime logTime = LocalDateTime.parse(logEntry.getTime(), FOMATTER);
        for (String stringParts : logEntry.getMessage().split("_")) {
            stringParts = stringParts.replaceAll("[^0-9]", "");

            // VPNR is tested first, so a digit string valid as both counts only as VPNR; later
            // matches overwrite earlier ones.
            if (VersicherungsnummerValidator.validateVPNR(stringParts)) {
                vpnr = stringParts;
            } else if (VersicherungsnummerValidator.validateVSNR(stringParts)) {
                vsnr = stringParts;
            }

        }
        // vpnr may still be empty here and is passed as is, with null in the slot where the rename
        // branch puts the VSNR.
        if (!vsnr.isEmpty()) {
            hvbProtokollService.protokolliereKFOBOXZugriff(
                    logEntry.getUser(),
                    vsnr, vpnr, null, LogTypeEnum.KFOTBD,logTime
            );
        } else {
            log.debug("Keine VSNR zugeordnet" + logEntry.toString());
        }
    }

    /**
     * Tells whether the next two bytes are the gzip signature, leaving the position unchanged when
     * the stream supports mark/reset.
     */
    public static boolean isGZipped(InputStream in) throws IOException {
        if (!in.markSupported()) {
            in = new BufferedInputStream(in);
        }
        in.mark(2);
        // Bytes combine little-endian: 0x1f then 0x8b gives 0x8b1f, the GZIP_MAGIC value; at end
        // of stream read returns -1, giving 0xffff, so an empty file is not gzip.
        int magic = in.read() & 0xff | ((in.read() << 8) & 0xff00);
        in.reset();
        return magic == GZIPInputStream.GZIP_MAGIC;
    }

    private String getLogFilePath() throws NamingException {
        // Both paths are strings bound in the global JNDI namespace, and doLookup throws
        // NamingException when a name is unbound.
        return InitialContext.doLookup("java:global/at/mimetor/kfo/logpath");
    }

    private String getArchivePath() throws NamingException {
        return InitialContext.doLookup("java:global/at/mimetor/kfo/archivepath");
    }
}
