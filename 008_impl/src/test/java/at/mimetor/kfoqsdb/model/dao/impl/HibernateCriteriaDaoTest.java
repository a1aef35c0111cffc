/*
 * Checks two DAO queries against the test database: settings picked by rule type, and one
 * carrier's reports ordered by creation date. Each test builds its DAO through inject and compares
 * plain name or title lists rather than entities.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import static org.junit.Assert.assertEquals;

import at.mimetor.kfoqsdb.data.entities.RegelWerk;
import at.mimetor.kfoqsdb.data.entities.Report;
import at.mimetor.kfoqsdb.internal.enums.RWTypeEnum;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * getByCriteria with Hibernate's own Criterion and Order, as RegelWerkDaoImpl and ReportDaoImpl
 * call it.
 */
public class HibernateCriteriaDaoTest extends DatabaseTestSupport {

    @Test
    public void settingsAreTheRulesOfTheirType() {
        // The names are sorted before comparing, so the assertion does not depend on the order
        // getByType returns them in.
        List<String> names = inject(new RegelWerkDaoImpl()).getByType(RWTypeEnum.CONFIG_SYSTEM).stream()
                .map(RegelWerk::getName).sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList("ZupExportEnabled", "ZupExportPath", "ZupExportPrefix"), names);
    }

    @Test
    public void reportsOfTheCarrierNewestFirst() {
        // Row 903 belongs to carrier 13 and must be left out. Row 902 is dated after 901, so
        // newest first gives neu before alt.
        em.createNativeQuery("INSERT INTO \"Auswertung\" (\"ID\", \"Erstelldatum\", \"TraegerId\", \"Titel\") VALUES "
                + "(901, '2026-11-01', '12', 'alt'), (902, '2026-12-01', '12', 'neu'), (903, '2026-12-02', '13', 'fremd')")
                .executeUpdate();
        List<String> titles = inject(new ReportDaoImpl()).getReportsForTraeger("12").stream()
                .map(Report::getTitel).collect(Collectors.toList());
        assertEquals(Arrays.asList("neu", "alt"), titles);
    }
}
