/*
 * Tests ZupExportServiceImpl with its collaborators held in memory. A dynamic proxy answers the
 * settings lookup from settings. An anonymous Ge1001Repository reads rows and collects updates in
 * updated, and files go to a temporary folder. setUp adds the enable switch, the path and the
 * prefix in that order, and tests remove entries by index, so that order matters. The cases cover
 * case-insensitive settings, the count returned for the oldest completed day, zero when there is
 * nothing to do, and the codes -6 and -2.
 */
package at.mimetor.kfo.zupexportservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.mimetor.kfo.zupexporter.Ge1001Repository;
import at.mimetor.kfo.zupexporter.HvbProtocolConverterTest;
import at.mimetor.kfo.zupexporter.SystemConfiguration;
import at.mimetor.kfoqsdb.data.entities.RegelWerk;
import at.mimetor.kfoqsdb.data.entities.zup.Ge1001;
import at.mimetor.kfoqsdb.internal.enums.RWTypeEnum;
import at.mimetor.kfoqsdb.model.dao.RegelWerkDao;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The return codes of the export and the settings lookup it rests on, with the settings and the
 * GE1001 rows held in memory.
 */
public class ZupExportServiceImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<RegelWerk> settings = new ArrayList<>();
    private final List<Ge1001> rows = new ArrayList<>();
    private final List<Ge1001> updated = new ArrayList<>();
    private ZupExportServiceImpl service;

    /**
     * Sets a field by reflection and returns the target for chaining. getDeclaredField sees only
     * fields declared in the target's own class.
     */
    private static Object set(Object target, String field, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
        return target;
    }

    private void setting(String name, String value) throws Exception {
        settings.add((RegelWerk) set(set(new RegelWerk(), "name", name), "value", value));
    }

    /**
     * Each row is the converter test's row with another day, so it converts to a 291-byte record.
     */
    private Ge1001 row(String day) {
        Ge1001 row = HvbProtocolConverterTest.row("bearb12");
        row.getId().setDatumprotokoll(day);
        rows.add(row);
        return row;
    }

    @Before
    public void setUp() throws Exception {
        // Only getByType with CONFIG_SYSTEM returns the settings list; every other call on the
        // proxy returns null.
        RegelWerkDao regelWerkDao = (RegelWerkDao) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RegelWerkDao.class}, (proxy, method, args) -> method.getName().equals("getByType")
                        && args[0] == RWTypeEnum.CONFIG_SYSTEM ? settings : null);
        Constructor<SystemConfiguration> constructor = SystemConfiguration.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        service = new ZupExportServiceImpl();
        service.regelWerkDao = regelWerkDao;
        service.systemConfiguration = constructor.newInstance();
        service.ge1001Repository = new Ge1001Repository() {
            @Override
            public String getOldestDateTodo() {
                // Days in yyyyMMdd form sort as strings in date order, so the first unexported day
                // is the oldest.
                return rows.stream().filter(r -> r.getExportTimestamp() == null).map(r -> r.getId().getDatumprotokoll())
                        .sorted().findFirst().orElse(null);
            }

            @Override
            public List<Ge1001> getGe1001ForDay(String day) {
                List<Ge1001> ofDay = new ArrayList<>();
                // A new list is returned, so the service cannot change rows through it.
                rows.stream().filter(r -> r.getId().getDatumprotokoll().equals(day)).forEach(ofDay::add);
                return ofDay;
            }

            @Override
            public void update(Ge1001 entry) {
                // Updates are only collected, letting tests check which rows were marked as
                // exported.
                updated.add(entry);
            }
        };
        setting("zupexportenabled", "TRUE");
        setting("ZupExportPath", folder.getRoot().getPath());
        setting("ZupExportPrefix", "KFOQSDB");
    }

    @Test
    public void settingsAreFoundIgnoringCaseAndTheFirstWins() throws Exception {
        // A later entry differing only in case must not replace the first. After that, "ja" must
        // not count as enabled, and a missing path reads as null.
        setting("ZUPEXPORTPREFIX", "ZWEITER");
        SystemConfiguration configuration = service.systemConfiguration;
        configuration.init(service.regelWerkDao);
        assertTrue(configuration.getZupExportEnabled());
        assertEquals("KFOQSDB", configuration.getZupExportPrefix());

        settings.clear();
        setting("ZupExportEnabled", "ja");
        configuration.init(service.regelWerkDao);
        assertFalse(configuration.getZupExportEnabled());
        assertNull(configuration.getZupExportPath());
    }

    @Test
    public void oldestCompletedDayIsWrittenAndMarked() throws Exception {
        row("20260102");
        row("20260101");
        row("20260101");
        assertEquals(2, service.exportOldestFile());
        File file = new File(folder.getRoot(), "KFOQSDB_20260101");
        // Two rows of the older day at 291 bytes each give 582 bytes, and the newer day stays out
        // of the file.
        assertEquals(2 * 291, Files.readAllBytes(file.toPath()).length);
        assertEquals(2, updated.size());
        updated.forEach(entry -> assertNotNull(entry.getExportTimestamp()));
    }

    @Test
    public void nothingToDoWhenDisabledEmptyOrOnlyToday() throws Exception {
        assertEquals(0, service.exportOldestFile());
        // A row dated today is not exported while today is the only day left.
        row(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        assertEquals(0, service.exportOldestFile());
        row("20260101");
        // Removing index 0 drops the enable switch, so even the older day is skipped.
        settings.remove(0);
        assertEquals(0, service.exportOldestFile());
        assertTrue(updated.isEmpty());
        assertEquals(0, folder.getRoot().list().length);
    }

    @Test
    public void errorCodesForMissingPathAndExistingFile() throws Exception {
        row("20260101");
        assertTrue(new File(folder.getRoot(), "KFOQSDB_20260101").createNewFile());
        // An existing target file gives -6 and marks nothing; once the path at index 1 is removed,
        // the code is -2.
        assertEquals(-6, service.exportOldestFile());
        settings.remove(1);
        assertEquals(-2, service.exportOldestFile());
        assertEquals(Arrays.asList(), updated);
    }
}
