/*
 * Checks that enum attributes of a QS entry survive a round trip: a HauptBenhandlung is saved
 * through QsEintragDaoImpl, its raw column values are read with native SQL, the entity is loaded
 * again, and a status text written directly into the table is expected to load as null.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import at.mimetor.kfoqsdb.data.entities.Partner;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.internal.enums.IOTNLEEnum;
import at.mimetor.kfoqsdb.internal.enums.PartnerArtEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;
import at.mimetor.kfoqsdb.internal.enums.StornogrundEnum;

import org.junit.Test;

/**
 * Enum columns through EnumStringType and EnumIntType.
 */
public class EnumColumnMappingTest extends DatabaseTestSupport {

    @Test
    public void enumsAreStoredAsTheirStringOrNumberAndReadBack() {
        QsEintragDaoImpl dao = inject(new QsEintragDaoImpl());
        HauptBenhandlung hb = new HauptBenhandlung();
        hb.setPartner(em.find(Partner.class, "123450"));
        hb.setVsnr("3457120612");
        hb.setStatus(StatusEnum.STORNIERT);
        hb.setStornoGrund(StornogrundEnum.DOPPELERFASSUNG);
        hb.setArt(PartnerArtEnum.WP);
        hb.setIotnLe(IOTNLEEnum.IOTN5);
        // The id is null, so saveOrUpdate persists; flush writes the insert and clear empties the
        // context, so getById must read from the database instead of returning the cached object.
        dao.saveOrUpdate(hb);
        em.flush();
        em.clear();

        Object[] stored = (Object[]) single("SELECT \"Leistungsart\", \"Status\", \"Stornogrund\", \"PartnerArt\", \"IOTNLE\" "
                + "FROM \"QsEintrag\" WHERE \"VsNr\" = '3457120612'");
        // Leistungsart HB follows from the entity class; of these five columns only Stornogrund
        // holds a number, 2, the others hold names.
        assertArrayEquals(new Object[] {"HB", "STORNIERT", 2, "WP", "IOTN5"}, stored);

        QsEintrag read = dao.getById(hb.getId());
        assertEquals(StornogrundEnum.DOPPELERFASSUNG, read.getStornoGrund());
        assertEquals(PartnerArtEnum.WP, read.getArt());

        // Writes the status "UNBEKANNT" past the entity mapping; the clear that follows makes the
        // next getById read it from the table.
        em.createNativeQuery("UPDATE \"QsEintrag\" SET \"Status\" = 'UNBEKANNT' WHERE \"ID\" = ?1")
                .setParameter(1, hb.getId()).executeUpdate();
        em.clear();
        assertNull(dao.getById(hb.getId()).getStatus());
    }
}
