-- KFO QS-DB schema for PostgreSQL. The application's connection sets search_path to kfoqsdb, so the
-- given native SQL may name tables without the schema. Quoted names keep their case, as the
-- mappings of the entities quote them.
DROP SCHEMA IF EXISTS kfoqsdb CASCADE;
CREATE SCHEMA kfoqsdb;
SET search_path = kfoqsdb;

-- one id range for all entities; the seed data stays below 1000
CREATE SEQUENCE kfoqsdb_seq START 1000;

CREATE TABLE "Traeger" (
    "Code"                varchar(2) PRIMARY KEY,
    bundesland            varchar(10),
    "QSBerechtigt"        boolean NOT NULL DEFAULT false,
    "Sanktionsberechtigt" boolean NOT NULL DEFAULT false
);

CREATE TABLE "Partner" (
    "VpNr"              varchar(20) PRIMARY KEY,
    "PartnerBundesland" varchar(10),
    "PartnerName"       varchar(255),
    "countryCode"       varchar(2)
);

CREATE TABLE "FileUpload" (
    "Id"         bigint PRIMARY KEY,
    "Benutzer"   varchar(128) NOT NULL,
    "Traeger"    varchar(2) NOT NULL,
    "Datum"      timestamp NOT NULL,
    "Zeilen"     integer NOT NULL DEFAULT 0,
    "FileName"   varchar(255) NOT NULL,
    "File"       bytea,
    "Fehlerhaft" boolean NOT NULL DEFAULT false
);

-- one table for all Leistungsarten (HB, IB, IF); an entry is open while "StornoDatum" is null
CREATE TABLE "QsEintrag" (
    "ID"                           bigint PRIMARY KEY,
    "Leistungsart"                 varchar(31) NOT NULL,
    "Status"                       varchar(20),
    "Erstelldatum"                 timestamp,
    "Ersteller"                    varchar(128),
    "Fachgebiet"                   integer,
    "GeprueftInSanktionsverfahren" boolean,
    "IOTNDatumLE"                  timestamp,
    "IOTNDatumQS"                  timestamp,
    "IOTNLE"                       varchar(10),
    "IOTNQS"                       varchar(10),
    "LZTraeger"                    varchar(2),
    "QSTraeger"                    varchar(2),
    "ABRTraeger"                   varchar(2),
    "Stornogrund"                  integer,
    "StornoDatum"                  timestamp,
    "StornoBenutzer"               varchar(128),
    "VsNr"                         varchar(10),
    "VpNr"                         varchar(20) REFERENCES "Partner",
    "FileUploadId"                 bigint REFERENCES "FileUpload",
    "PartnerArt"                   varchar(10),
    "Behandlungsabbruch"           timestamp,
    "HBDatumBehandlungsbeginnLE"   timestamp,
    "HBDatumBehandlungsendeLE"     timestamp,
    "PARAnfangswert"               bigint,
    "PAREndwert"                   bigint,
    "IndikationDatumLE"            timestamp,
    "IndikationDatumQS"            timestamp,
    "IndikationLE"                 varchar(10),
    "IndikationQS"                 varchar(10),
    "IBBehandlungsendeLE"          timestamp,
    "ErfolgsannahmeErreicht"       boolean
);
CREATE INDEX "QsEintrag_VsNr" ON "QsEintrag" ("VsNr");

-- which carrier takes part (as QS, LZ or ABR carrier) in the entries of an insured person
CREATE VIEW "InvolvierteTraeger" AS
    SELECT "VsNr", "QSTraeger" AS "TraegerCode" FROM "QsEintrag" WHERE "QSTraeger" IS NOT NULL
    UNION
    SELECT "VsNr", "LZTraeger" FROM "QsEintrag" WHERE "LZTraeger" IS NOT NULL
    UNION
    SELECT "VsNr", "ABRTraeger" FROM "QsEintrag" WHERE "ABRTraeger" IS NOT NULL;

CREATE TABLE audit (
    id         bigint PRIMARY KEY,
    auditdatum timestamp,
    identifier varchar(20),
    bereuser   varchar(128),
    trager     varchar(2),
    qsid       bigint,
    valueold   varchar(255),
    valuenew   varchar(255)
);

-- reports users may run: sql takes the carrier code for "?"; rw maps role to the user roles
CREATE TABLE reporttype (
    "ID"           bigint PRIMARY KEY,
    "Erstelldatum" timestamp,
    type           varchar(20) NOT NULL,
    role           varchar(50) NOT NULL,
    name           varchar(255) NOT NULL,
    sql            text NOT NULL,
    personenbezug  boolean NOT NULL DEFAULT false
);

CREATE TABLE "Auswertung" (
    "ID"           bigint PRIMARY KEY,
    "Erstelldatum" date,
    "DokumentId"   varchar(255),
    "Mandant"      varchar(255),
    "Produkt"      varchar(50),
    "File"         bytea,
    "Titel"        varchar(255),
    "TraegerId"    varchar(2),
    reportid       bigint REFERENCES reporttype
);

CREATE TABLE "Benachrichtigung" (
    "ID"           bigint PRIMARY KEY,
    "Erstelldatum" date,
    "Gelesen"      boolean NOT NULL DEFAULT false,
    "Titel"        varchar(255),
    "Text"         varchar(1000),
    "TraegerId"    varchar(2),
    "AuswertungId" bigint REFERENCES "Auswertung"
);

-- Regelwerk: system settings (CONFIG_SYSTEM) and the roles allowed to run a report (REPORT_ROLE)
CREATE TABLE rw (
    id      bigint PRIMARY KEY,
    rwtype  varchar(30) NOT NULL,
    rwname  varchar(100) NOT NULL,
    rwvalue varchar(1000)
);

-- access protocol (HVB-Protokoll), exported by the ZUP export
CREATE TABLE ge1001 (
    projekt            varchar(2) NOT NULL,
    logid              varchar(6) NOT NULL,
    datumprotokoll     varchar(8) NOT NULL,
    zeitprotokoll      varchar(12) NOT NULL,
    transactionid      varchar(13) NOT NULL,
    logcode            varchar(1) NOT NULL,
    versionprotokoll   varchar(4) NOT NULL,
    systemmodus        varchar(1) NOT NULL,
    verarbeitungsmodus varchar(1) NOT NULL,
    traegerid          varchar(2) NOT NULL,
    orgeinheitid       varchar(10),
    benutzerid         varchar(128) NOT NULL,
    appid              varchar(8) NOT NULL,
    bearbgrund         varchar(25),
    zieltraegerid      varchar(2) NOT NULL,
    auswahlkriterium1  varchar(20) NOT NULL,
    auswahlkriterium2  varchar(20),
    auswahlkriterium3  varchar(20),
    fehlercode         varchar(6),
    zusatzdaten        varchar(255),
    export_ts          timestamp,
    PRIMARY KEY (projekt, logid, datumprotokoll, zeitprotokoll, transactionid)
);
