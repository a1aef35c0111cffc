/*
 * Holds the report type and filter criteria handed in at construction; the filter list reference
 * is stored as given, so later changes by the caller show through.
 */
package at.mimetor.kfoqsdb.service.reporting.layout.impl;

import at.mimetor.kfoqsdb.model.dao.AbstractDao;
import at.mimetor.kfoqsdb.service.reporting.ReportEnum;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;

import java.util.List;

public class DefaultReportParameters implements ReportParameters {

    private ReportEnum reportType;
    private List<AbstractDao.Criterion> filters;
    /**
     * Not part of ReportParameters; stays null until setTraegerCode is called.
     */
    private String traegerCode;

    public DefaultReportParameters(ReportEnum reportType, List<AbstractDao.Criterion> filters) {
        this.reportType = reportType;
        this.filters = filters;
    }

    public ReportEnum getReportType() {
        return reportType;
    }

    public List<AbstractDao.Criterion> getFilters() {
        return filters;
    }

    /**
     * The report type can be changed after construction; the filters cannot.
     */
    public void setReportType(ReportEnum reportType) {
        this.reportType = reportType;
    }

    public String getTraegerCode() {
        return traegerCode;
    }

    public void setTraegerCode(String traegerCode) {
        this.traegerCode = traegerCode;
    }

}
