/*
 * Session-scoped backing bean with two navigation actions, each limited to the roles KFOQSDB.BEARB
 * and KFOQSDB.ADMIN. One action reloads the report table for the current Traeger code and
 * navigates to "reports". The other only logs and navigates to "clearing". The table model starts
 * empty, so the page can render before the first load.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.eportal.jsf.applikation.model.ListUIDataModel;
import at.mimetor.kfoqsdb.model.dao.ReportDao;
import at.mimetor.tools.logging.SLF4J;

import java.io.Serializable;
import java.util.ArrayList;

import javax.annotation.security.RolesAllowed;
import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;

@Named
@SessionScoped
public class ReportingController extends AbstractBaseController implements Serializable {

	private static final long serialVersionUID = -3410979511632437949L;

    public static final int PAGESIZE = 15;

	@Inject @SLF4J
	private Logger log;

    @Inject
    private ReportDao reportDao;

	private ListUIDataModel reportUIDataModel = new ListUIDataModel(new ArrayList(), PAGESIZE, COMPARATOR_FACTORY_REPORT);

	@RolesAllowed({"KFOQSDB.BEARB", "KFOQSDB.ADMIN"})
	public String reportsAnsehen() {
        log.debug("reportsAnsehen() - loading data...");

        // Each call replaces the whole model, so the table shows the latest DAO result, paged 15
        // rows at a time with the report comparator factory.
        reportUIDataModel = new ListUIDataModel(reportDao.getReportsForTraeger(applicationControllerBean.getTraegerCode()), PAGESIZE, COMPARATOR_FACTORY_REPORT);
        return "reports";
	}

    @RolesAllowed({"KFOQSDB.BEARB", "KFOQSDB.ADMIN"})
	public String clearingAnsehen() {
        log.debug("clearingAnsehen() - loading data..");

        return "clearing";
	}

    public ListUIDataModel getReportUIDataModel() {
        return reportUIDataModel;
    }
}
