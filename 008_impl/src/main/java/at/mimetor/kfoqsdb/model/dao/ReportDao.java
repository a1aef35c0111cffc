/*
 * Data access for Report entities by Long id, plus a per-carrier listing.
 */
package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.Report;

import java.util.List;

public interface ReportDao extends GenericDao<Report, Long> {

    List<Report> getReportsForTraeger(String traegerCode);
}
