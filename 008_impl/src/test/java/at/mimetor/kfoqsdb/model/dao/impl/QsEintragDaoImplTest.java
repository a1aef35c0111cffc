/*
 * Exercises QsEintragDaoImpl against the stored entries: read access per VSNR and carrier,
 * counting by the uniqueness key, finding duplicates, visibility per carrier, and generic criteria
 * queries. Several tests cancel an entry with a native UPDATE of StornoDatum through em and then
 * query again. This shows that cancelled entries drop out of counts and duplicate lists. Expected
 * id lists are compared in the order the DAO returns them.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.dto.ClearingDTO;
import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;
import at.mimetor.kfoqsdb.model.dao.AbstractDao;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class QsEintragDaoImplTest extends DatabaseTestSupport {

    /**
     * Reduces entries to their ids so the assertions compare ordered Long lists instead of
     * entities.
     */
    private List<Long> ids(List<? extends QsEintrag> entries) {
        return entries.stream().map(QsEintrag::getId).collect(Collectors.toList());
    }

    @Test
    public void readableForQsLzAndAbrCarrierOfTheVsnrOnly() {
        QsEintragDaoImpl dao = inject(new QsEintragDaoImpl());
        assertTrue(dao.isReadable("1237010180", "13"));
        assertTrue(dao.isReadable("1237010180", "12"));
        // Carrier 12 may read VSNR 1237010180 but not 7902311299, so access depends on the pair
        // and not on the carrier alone.
        assertFalse(dao.isReadable("7902311299", "12"));
    }

    @Test
    public void uniquenessKeyCountsOpenEntriesOnly() {
        QsEintragDaoImpl dao = inject(new QsEintragDaoImpl());
        assertEquals(1, dao.countQsByKey("1237010180", "123450", "12", LeistungsartEnum.HB));
        assertEquals(0, dao.countQsByKey("1237010180", "123450", "12", LeistungsartEnum.IB));
        // All-null key parts match no entry and give 0.
        assertEquals(0, dao.countQsByKey(null, null, null, LeistungsartEnum.HB));
        List<QsEintrag> byKey = dao.getQsByKey("1237010180", "123450", "12", LeistungsartEnum.HB);
        assertEquals(Arrays.asList(1L), ids(byKey));
        // The HB lookup returns the HauptBenhandlung subclass, not a bare QsEintrag.
        assertTrue(byKey.get(0) instanceof HauptBenhandlung);

        // Once entry 1 is cancelled, the same key counts 0. Counting by key therefore ignores
        // cancelled entries.
        em.createNativeQuery("UPDATE \"QsEintrag\" SET \"StornoDatum\" = now() WHERE \"ID\" = 1").executeUpdate();
        assertEquals(0, dao.countQsByKey("1237010180", "123450", "12", LeistungsartEnum.HB));
    }

    @Test
    public void duplicatesAreOpenEntriesOfTheCarrierSharingTheKey() {
        QsEintragDaoImpl dao = inject(new QsEintragDaoImpl());
        List<ClearingDTO> duplicates = dao.getDuplicateQsEntriesForTraeger("12");
        assertEquals(1, duplicates.size());
        ClearingDTO duplicate = duplicates.get(0);
        assertEquals(Arrays.asList("HB", "123450", "2349010710", "12"), Arrays.asList(duplicate.getLeistungsart(),
                duplicate.getVpNr(), duplicate.getVsNr(), duplicate.getABRTraeger()));
        assertTrue(dao.getDuplicateQsEntriesForTraeger("13").isEmpty());
        // the entity's own named queries: the rows of those doublets, and the count of all entries
        List<?> doublets = em.createNamedQuery("KFOQSDB.getDoublet").setParameter("qstraeger", "12").getResultList();
        // The named query gives no stated order, so the rows are sorted by id before comparing.
        // Entries 5 and 6 are the one duplicate pair of carrier 12.
        assertEquals(Arrays.asList(5L, 6L), ids(doublets.stream().map(QsEintrag.class::cast).sorted(
                Comparator.comparing(QsEintrag::getId)).collect(Collectors.toList())));
        // The native count comes back as BigInteger, so the expected value must be a BigInteger
        // too.
        assertEquals(BigInteger.valueOf(6), em.createNamedQuery("KFOQSDB.findAllEntrieCount").getSingleResult());

        // Cancelling entry 6 leaves entry 5 with no partner, so carrier 12 has no duplicates left.
        em.createNativeQuery("UPDATE \"QsEintrag\" SET \"StornoDatum\" = now() WHERE \"ID\" = 6").executeUpdate();
        assertTrue(dao.getDuplicateQsEntriesForTraeger("12").isEmpty());
    }

    @Test
    public void visibleEntriesAreThoseOfEveryVsnrTheCarrierTakesPartIn() {
        QsEintragDaoImpl dao = inject(new QsEintragDaoImpl());
        // Null criteria and null order add no filter. Entries 1 and 4 show up for both carriers,
        // because each carrier takes part in their VSNR.
        assertEquals(Arrays.asList(1L, 3L, 4L), ids(dao.getQsEntriesVisibleForTraeger(null, null, "13")));
        assertEquals(Arrays.asList(1L, 2L, 4L, 5L, 6L), ids(dao.getQsEntriesVisibleForTraeger(null, null, "12")));

        List<AbstractDao.Criterion> partner = Arrays.asList(AbstractDao.Criterion.eq("partner.vpnr", "456780"));
        // The partner criterion narrows carrier 13's entries 1, 3 and 4 down to entry 4. The count
        // method agrees with it.
        assertEquals(Arrays.asList(4L), ids(dao.getQsEntriesVisibleForTraeger(partner, null, "13")));
        assertEquals(1, dao.countQsEntriesVisibleForTraeger(partner, "13"));
        // Here 1 and 2 act as first row and page size: from 1, 2, 4, 5, 6, skipping one and taking
        // two gives 2 and 4.
        assertEquals(Arrays.asList(2L, 4L), ids(dao.getQsEntriesVisibleForTraeger(null, null, 1, 2, "12")));
    }

    @Test
    public void criteriaOfTheDaoLanguageFilterAndSort() {
        QsEintragDaoImpl dao = inject(new QsEintragDaoImpl());
        List<AbstractDao.Criterion> ofCarrier = Arrays.asList(AbstractDao.Criterion.eq("qsTraeger", "12"),
                AbstractDao.Criterion.eq("stornoDatum", null));
        List<AbstractDao.Order> byPartnerDesc = Arrays.asList(AbstractDao.Order.desc("partner.vpnr"),
                AbstractDao.Order.asc("id"));
        // Partner VPNR descending puts entry 2 first. Ascending id breaks ties between entries
        // that share a partner, so 5 comes before 6.
        assertEquals(Arrays.asList(2L, 1L, 5L, 6L), ids(dao.getByCriteria(QsEintrag.class, ofCarrier, byPartnerDesc)));

        // The like pattern uses SQL % wildcards, so any partner name containing Zahn matches.
        List<AbstractDao.Criterion> byName = Arrays.asList(AbstractDao.Criterion.like("partner.name", "%Zahn%"),
                AbstractDao.Criterion.eq("vsnr", "2349010710"));
        assertEquals(Arrays.asList(5L, 6L), ids(dao.getQsForSearch(byName, Arrays.asList(AbstractDao.Order.asc("id")))));
    }
}
