/*
 * Tests ReportTypeDaoImpl in two ways: selecting report types by user type and a list of roles,
 * and running a report type's stored SQL for one carrier. Each result row comes back as a map
 * whose keys follow the selected columns.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.mimetor.kfoqsdb.data.entities.ReportType;
import at.mimetor.kfoqsdb.internal.enums.ReportTypeEnum;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class ReportTypeDaoImplTest extends DatabaseTestSupport {

    private List<String> names(List<ReportType> reportTypes) {
        // Sorting the names makes the comparison independent of the query's order.
        return reportTypes.stream().map(ReportType::getName).sorted().collect(Collectors.toList());
    }

    @Test
    public void reportTypesAllowedToAnyOfTheRoles() {
        ReportTypeDaoImpl dao = inject(new ReportTypeDaoImpl());
        assertEquals(Arrays.asList("QS-Eintraege je Leistungsart"),
                names(dao.getReportsByRoleAndType(ReportTypeEnum.USER, Arrays.asList("KFOQSDB.LESER"))));
        // Adding a second role adds the report type it allows, so a type qualifies when any listed
        // role matches.
        assertEquals(Arrays.asList("Offene QS-Eintraege", "QS-Eintraege je Leistungsart"),
                names(dao.getReportsByRoleAndType(ReportTypeEnum.USER, Arrays.asList("KFOQSDB.LESER", "KFOQSDB.BEARB"))));
        // A role that no report type allows gives an empty list.
        assertTrue(dao.getReportsByRoleAndType(ReportTypeEnum.USER, Arrays.asList("KFOREPORT")).isEmpty());
    }

    @Test
    public void reportSqlRunsForTheCarrierWithColumnsInOrder() {
        ReportTypeDaoImpl dao = inject(new ReportTypeDaoImpl());
        List<Map<String, Object>> open = dao.executeSQLForReport(dao.getById(2L).getSql(), "13");
        assertEquals(2, open.size());
        // The keys are copied into a list to check the column order. This only passes if the map
        // keeps insertion order.
        assertEquals(Arrays.asList("VSNR", "VPNR", "Leistungsart", "Status", "Erstelldatum"),
                new ArrayList<>(open.get(0).keySet()));
        assertEquals("7902311299", open.get(0).get("VSNR"));

        // the quoted placeholder '?' is bound as a parameter too
        List<Map<String, Object>> perLeistungsart = dao.executeSQLForReport(dao.getById(1L).getSql(), "12");
        assertEquals(2, perLeistungsart.size());
        // The count column of the native query arrives as a BigInteger. The first row of carrier
        // 12 counts 3 entries.
        assertEquals(BigInteger.valueOf(3), perLeistungsart.get(0).get("Anzahl"));
        assertEquals("IB", perLeistungsart.get(1).get("Leistungsart"));
    }
}
