-- Seed data to try the jobs: two carriers (12 Wien, 13 Niederösterreich) with partners and
-- entries, report types with the roles that may run them, and the ZUP export settings.
-- psql -v zup_export_path=/some/folder -f seed.sql
SET search_path = kfoqsdb;

INSERT INTO "Traeger" ("Code", bundesland, "QSBerechtigt", "Sanktionsberechtigt") VALUES
    ('12', 'W', true, true),
    ('13', 'NOE', true, false);

INSERT INTO "Partner" ("VpNr", "PartnerBundesland", "PartnerName", "countryCode") VALUES
    ('123450', 'W', 'Dr. Anna Zahn', 'AT'),
    ('234560', 'W', 'Ambulatorium Favoriten', 'AT'),
    ('345670', 'NOE', 'Dr. Bernd Kiefer', 'AT'),
    ('456780', 'NOE', 'Kieferorthopädie Mödling', 'AT');

INSERT INTO "QsEintrag" ("ID", "Leistungsart", "Status", "Erstelldatum", "Ersteller", "Fachgebiet", "IOTNDatumLE",
        "IOTNDatumQS", "IOTNLE", "IOTNQS", "LZTraeger", "QSTraeger", "ABRTraeger", "VsNr", "VpNr", "PartnerArt",
        "HBDatumBehandlungsbeginnLE", "PARAnfangswert", "IndikationDatumLE", "IndikationDatumQS", "IndikationLE",
        "IndikationQS") VALUES
    (1, 'HB', 'BEGINN', '2026-09-01', 'bearb12', 30, '2026-08-20', '2026-08-25', 'IOTN4', 'IOTN4', '12', '12', '12',
        '1237010180', '123450', 'VP', '2026-09-01', 12, NULL, NULL, NULL, NULL),
    (2, 'IB', 'BEGINN', '2026-10-05', 'bearb12', 30, '2026-09-28', '2026-10-01', 'IOTN5', 'IOTN5', '12', '12', '12',
        '4563150385', '234560', 'VP', NULL, NULL, '2026-09-28', '2026-10-01', '5a', '5a'),
    (3, 'HB', 'BEGINN', '2026-10-12', 'bearb13', 30, '2026-10-01', '2026-10-03', 'IOTN4', 'IOTN4', '13', '13', '13',
        '7902311299', '345670', 'VP', '2026-10-12', 20, NULL, NULL, NULL, NULL),
    (4, 'HB', 'BEGINN', '2026-11-02', 'bearb13', 30, '2026-10-20', '2026-10-22', 'IOTN5', 'IOTN5', '12', '13', '13',
        '1237010180', '456780', 'WP', '2026-11-02', 30, NULL, NULL, NULL, NULL),
    -- entered twice by carrier 12: the clearing report lists this key
    (5, 'HB', 'BEGINN', '2026-11-10', 'bearb12', 30, '2026-11-01', '2026-11-03', 'IOTN4', 'IOTN4', '12', '12', '12',
        '2349010710', '123450', 'VP', '2026-11-10', 15, NULL, NULL, NULL, NULL),
    (6, 'HB', 'BEGINN', '2026-11-11', 'bearb12', 30, '2026-11-01', '2026-11-03', 'IOTN4', 'IOTN4', '12', '12', '12',
        '2349010710', '123450', 'VP', '2026-11-10', 15, NULL, NULL, NULL, NULL);

INSERT INTO reporttype ("ID", "Erstelldatum", type, role, name, sql, personenbezug) VALUES
    (1, '2026-01-01', 'USER', 'ADHOC_ALLE', 'QS-Eintraege je Leistungsart',
        'SELECT "Leistungsart", "Status", count(*) AS "Anzahl" FROM "QsEintrag" WHERE "QSTraeger" = ''?'' GROUP BY "Leistungsart", "Status" ORDER BY 1, 2',
        false),
    (2, '2026-01-01', 'USER', 'ADHOC_BEARB', 'Offene QS-Eintraege',
        'SELECT "VsNr" AS "VSNR", "VpNr" AS "VPNR", "Leistungsart", "Status", "Erstelldatum" FROM "QsEintrag" WHERE "QSTraeger" = ? AND "StornoDatum" IS NULL ORDER BY "ID"',
        true);

INSERT INTO rw (id, rwtype, rwname, rwvalue) VALUES
    (1, 'REPORT_ROLE', 'ADHOC_ALLE', 'KFOQSDB.ADMIN'),
    (2, 'REPORT_ROLE', 'ADHOC_ALLE', 'KFOQSDB.BEARB'),
    (3, 'REPORT_ROLE', 'ADHOC_ALLE', 'KFOQSDB.LESER'),
    (4, 'REPORT_ROLE', 'ADHOC_BEARB', 'KFOQSDB.ADMIN'),
    (5, 'REPORT_ROLE', 'ADHOC_BEARB', 'KFOQSDB.BEARB'),
    (6, 'CONFIG_SYSTEM', 'ZupExportEnabled', 'true'),
    (7, 'CONFIG_SYSTEM', 'ZupExportPath', :'zup_export_path'),
    (8, 'CONFIG_SYSTEM', 'ZupExportPrefix', 'KFOQSDB');
