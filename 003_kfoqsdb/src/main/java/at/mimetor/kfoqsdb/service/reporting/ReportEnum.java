/*
 * Lists the two report types, each with an id, a description and a headline. getHeadline returns
 * the stored headline and never reads its parameters.
 */
package at.mimetor.kfoqsdb.service.reporting;

import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;

public enum ReportEnum {
    EXPORT(0, "Datenexport", "Das ist ein Datenexport", "Datenexport"),
    CLEARING(1, "Clearing", "Das ist ein ClearingReport", "Clearing");

    private int id;
    private String beschreibung;
    private String headline;

    /**
     * The fourth argument becomes the headline. For example, CLEARING yields headline "Clearing"
     * and description "Das ist ein ClearingReport".
     */
    ReportEnum(int id, String name, String beschreibung, String currentReport){
        this.id = id;
        this.beschreibung = beschreibung;
        this.headline = currentReport;
    }

    public String getHeadline(ReportParameters parameters) {
        return this.headline;
    }

    public int getId() {
        return id;
    }

    public String getBeschreibung() {
        return beschreibung;
    }
}
