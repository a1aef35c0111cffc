/*
 * Database tests of HvbProtokollService: each test hands a new service the EntityManager of its
 * own transaction, writes one protocol row and reads it back from ge1001 by logid, checking how
 * user, carrier, search values and time are stored.
 */
package at.mimetor.kfoqsdb.model.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import at.mimetor.kfoqsdb.internal.enums.LogTypeEnum;
import at.mimetor.kfoqsdb.model.dao.impl.DatabaseTestSupport;

import java.util.List;

import org.joda.time.LocalDateTime;
import org.junit.Test;

public class HvbProtokollServiceTest extends DatabaseTestSupport {

    /**
     * Expects exactly one row per logid, which holds because each test runs in its own rolled-back
     * transaction; the twelfth column is the length of transactionid.
     */
    private Object[] rowOf(String logid) {
        List<?> rows = em.createNativeQuery("SELECT logid, datumprotokoll, zeitprotokoll, traegerid, zieltraegerid, "
                + "benutzerid, appid, bearbgrund, auswahlkriterium1, auswahlkriterium2, auswahlkriterium3, "
                + "length(transactionid), export_ts FROM ge1001 WHERE logid = ?1").setParameter(1, logid).getResultList();
        assertEquals(1, rows.size());
        return (Object[]) rows.get(0);
    }

    @Test
    public void searchIsProtocolledWithUserCarrierAndSearchValuesCut() {
        inject(new HvbProtokollService()).protokolliereSearch("12", "bearb12", "123450", "1237010180",
                "Ambulatorium Favoriten Wien");
        Object[] row = rowOf("KFOQER");
        assertEquals(LocalDateTime.now().toString("yyyyMMdd"), row[1]);
        // zeitprotokoll is HHmmssSSS followed by three zeros, 12 characters.
        assertEquals(12, ((String) row[2]).length());
        // The name "Ambulatorium Favoriten Wien" is cut to "Ambulatorium Favorit", its first 20
        // characters; carrier 12 fills both carrier columns, the %013d transaction id has length
        // 13, and export_ts stays null.
        assertArrayEquals(new Object[] {"12", "12", "bearb12", "KFOQSDB", "Suche", "123450", "1237010180",
                "Ambulatorium Favorit", 13, null}, new Object[] {row[3], row[4], row[5], row[6], row[7], row[8], row[9],
                row[10], row[11], row[12]});
    }

    @Test
    public void kfoboxAccessKeepsTheLogTimeAndNamesNoCarrier() {
        inject(new HvbProtokollService()).protokolliereKFOBOXZugriff("kfobox-user", "1237010180", null, null,
                LogTypeEnum.KFOTBD, new LocalDateTime(2026, 11, 30, 14, 5, 9, 250));
        Object[] row = rowOf("KFOTBD");
        // The given time 14:05:09.250 is stored as 140509250000 instead of the current time; the
        // missing carrier becomes "00" in both carrier columns, and the null second value stays
        // null.
        assertArrayEquals(new Object[] {"20261130", "140509250000", "00", "00", "kfobox-user", "1237010180", null},
                new Object[] {row[1], row[2], row[3], row[4], row[5], row[8], row[9]});
    }
}
