/*
 * Data access for Report entities, run as a stateless EJB: saveOrUpdate picks the inherited save
 * or update by whether the id is set, and getReportsForTraeger filters by traeger code through the
 * inherited getByCriteria. The injected logger reaches the base class through getLog.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.data.entities.Report;
import at.mimetor.kfoqsdb.model.dao.ReportDao;
import at.mimetor.tools.logging.SLF4J;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.inject.Inject;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;

@Stateless
public class ReportDaoImpl extends AbstractDaoImpl<Report, Long> implements ReportDao, Serializable {

    @Inject
    @SLF4J
    private Logger log;

    @Override
    protected Logger getLog() {
        return log;
    }

    public Class getManagedClass() {
        return Report.class;
    }

    @Override
    public void saveOrUpdate(Report report) {
        log.debug("saveOrUpdate() - start");
        // No id yet means a new report to save; any set id means an update.
        if (report.getId() == null) {
            log.debug("saveOrUpdate() - saving new notification");
            save(report);
        } else {
            log.debug("saveOrUpdate() - updating existing report with id: {}", report.getId());
            update(report);
        }
        log.debug("saveOrUpdate() - end");
    }

    @Override
    public List<Report> getReportsForTraeger(String traegerCode) {
        List<Criterion> criterions = new ArrayList<>();
        // Matches the traeger property exactly against the given code.
        criterions.add(Restrictions.eq("traeger", traegerCode));
        List<Order> orders = new ArrayList<>();
        // Newest erstelldatum comes first.
        orders.add(Order.desc("erstelldatum"));
        return getByCriteria(Report.class, criterions, orders);
    }
}
