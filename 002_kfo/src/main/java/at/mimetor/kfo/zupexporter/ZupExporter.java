/*
 * Converts every stored Ge1001 entry into its fixed-width record and writes the result only to the
 * debug log. No file is written and no entry is marked as exported. The date argument appears only
 * in the start message. The first exception ends the loop and is logged, so the remaining entries
 * are not shown.
 */
package at.mimetor.kfo.zupexporter;

import at.mimetor.kfoqsdb.data.entities.zup.Ge1001;
import at.mimetor.kfoqsdb.data.entities.zup.Ge1001Id;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class ZupExporter {

    private static final Logger logger = Logger.getLogger(ZupExporter.class);

    @Inject
    Ge1001Repository ge1001Repository;

    public void export(Date date) {

        logger.info("ZupExporter : start export for : " + date);

        // Without an injected repository, the method logs an error and returns instead of
        // throwing.
        if (ge1001Repository == null) {
            logger.error("ZupExporter : ge1001Repository == null");
            return;
        }

        List<Ge1001> result = ge1001Repository.getAll();

        try {
            if (result != null) {
                for (Ge1001 item : result) {
                    Ge1001Id id = item.getId();
                    byte[] data = HvbProtocolConverter.convert(item);
                    logger.debug("item      : " + id.getLogid() + " / " + id.getDatumprotokoll() + item);
                    logger.debug("item data : " + new String(data, StandardCharsets.UTF_8));
                }
            }
        }
        catch (Exception e) {
            logger.error(e);
        }
    }
}
