/*
 * Session-scoped controller that keeps three result tables. The main QS search is always limited
 * to the user's own Traeger. The take-over search needs both VPNR and VSNR, adds no Traeger filter
 * and keeps only entries whose stornoDatum is null. The third table is a partner lookup. The JSF
 * form binds the search fields through the setters, each action reads them when it runs and builds
 * a list of DAO criteria, and QS entities become DTOs in getSearchResultListByCriterion. A
 * take-over rewrites one entry's Traeger fields, stores an audit record and reruns the take-over
 * search with the same fields.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.eportal.jsf.applikation.model.ListUIDataModel;
import at.mimetor.kfoqsdb.data.entities.Audit;
import at.mimetor.kfoqsdb.data.entities.Partner;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.dto.QsEintragDTO;
import at.mimetor.kfoqsdb.data.entities.validation.MinimumCharacter;
import at.mimetor.kfoqsdb.internal.enums.AuditTypeEnum;
import at.mimetor.kfoqsdb.internal.enums.LogTypeEnum;
import at.mimetor.kfoqsdb.model.dao.AbstractDao;
import at.mimetor.kfoqsdb.model.dao.AuditDao;
import at.mimetor.tools.controller.Controller;
import at.mimetor.tools.controller.ControllerAction;
import at.mimetor.tools.logging.SLF4J;
import at.mimetor.tools.validations.annotations.Sozialversicherungsnummer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

/**
 * Generic Search Controller
 */
@Named
@Controller
@SessionScoped
public class SearchController extends AbstractBaseController implements Serializable {

	private static final long serialVersionUID = -6207277511108861147L;

    /**
     * Page size shared by all three table models.
     */
    private static final int PAGESIZE = 15;

    @Inject @SLF4J
	private Logger log;

    /**
     * search result list (the displayed list )
     */
    private ListUIDataModel listUIDataModel;

    /**
     * search result list for take over (the displayed list )
     */
    private ListUIDataModel listUIDataModelTakeOver;

    /**
     * search result list for vp search (the displayed list )
     */
    private ListUIDataModel listUIDataModelVpSearch;

	/**
	 * Search for SV number
	 */
	@Sozialversicherungsnummer
	private String vsnr;

	/**
	 * Search for VP number
	 */
	private String vpnr;


    /**
     * Search for Name of VP
     */
    @MinimumCharacter
    private String name = null;


    /**
     * Search for VP number in VP search
     */
    private String vpnrVpSearch;

    /**
     * Search for Name of VP in VP search
     */
    @MinimumCharacter
    private String nameVpSearch = null;


    @Inject
	private AuditDao auditDao;

    /**
     * Runs once per session after injection. The take-over and partner tables start empty, while
     * the main table is filled at once by the default search, so the first visit already lists the
     * user's own entries.
     */
    @PostConstruct
    void init() {
        listUIDataModelTakeOver = new ListUIDataModel(new ArrayList(), PAGESIZE, COMPARATOR_FACTORY_QSEINTRAG);
        listUIDataModelVpSearch = new ListUIDataModel(new ArrayList(), PAGESIZE, COMPARATOR_FACTORY_PARTNER);

        this.listUIDataModel = this.searchDefaultQsEintrag();
    }

    /**
     * search default for qsEintrag
     */
    @ControllerAction(anyRoleAllowed = true)
    public ListUIDataModel searchDefaultQsEintrag() {

        // The only criterion is the Traeger filter, so getSearchResultListByCriterion takes its
        // single-criterion path. The returned model is not stored here, and each caller assigns
        // it.
        List<QsEintragDTO> qsEintragDTOS = new ArrayList<QsEintragDTO>();
        List<AbstractDao.Criterion> criterions = new ArrayList<AbstractDao.Criterion>();
        criterions.add(AbstractDao.Criterion.eq("qsTraeger", applicationControllerBean.getTraegerCode()));
        // A default search is logged with empty strings for the VPNR, VSNR and name terms.
        hvbProtokollService.protokolliereSearch(applicationControllerBean.getTraegerCode(getBereZPrincipal()), applicationControllerBean.getUniqueUser(getBereZPrincipal()), "", "", "");
        return getSearchResultListByCriterion(qsEintragDTOS, criterions);
    }

    /**
	 * Take over qs entry
	 *
	 * @return searchTakeover
	 */
    @ControllerAction(anyRoleAllowed = true)
	public String qsEintragTakeOver(QsEintragDTO qsEintrag) {

		// Only the DTO's id is used, and the entity is reloaded so that the current stored
		// abrTraeger is read.
		QsEintrag byId = qsEintragDao.getById(qsEintrag.getId());

		Audit audit = new Audit();
		audit.setAuditDatum(new Date());
		audit.setBereuser(applicationControllerBean.getUserName());
		audit.setIdentifier(AuditTypeEnum.TAKEOVER);
		audit.setQsid(qsEintrag.getId());
		audit.setTraeger(applicationControllerBean.getTraegerCode());
		// The old value is read before the assignments below overwrite abrTraeger, so the audit
		// keeps both the previous and the new Traeger.
		audit.setValueold(byId.getAbrTraeger());
		audit.setValuenew(applicationControllerBean.getTraegerCode());

        String oldTrgCode = byId.getAbrTraeger();
		// Both Traeger fields take the current user's code, so afterwards the entry passes this
		// user's main-search Traeger filter.
		byId.setAbrTraeger(applicationControllerBean.getTraegerCode());
        byId.setQsTraeger(applicationControllerBean.getTraegerCode());

		qsEintragDao.update(byId);
		auditDao.saveOrUpdate(audit);

        // Reruns the take-over search with the vpnr and vsnr still set in the session, so the
        // table is rebuilt after the update. Its navigation result is ignored.
        searchQsEintragForTakeover();
        // The protocol entry gets the old and the new Traeger code, and the new code now equals
        // the current user's code.
        hvbProtokollService.protokolliereUIZugriff(applicationControllerBean.getTraegerCode(getBereZPrincipal()), applicationControllerBean.getUniqueUser(getBereZPrincipal()), oldTrgCode, byId.getAbrTraeger(), LogTypeEnum.KFOTBT);
		return "searchTakeover";
	}

	/**
	 * Search for partner
	 *
	 * @return search
	 */
    @ControllerAction(anyRoleAllowed = true)
	public String searchQsEintrag() {
		// This list is filled by getSearchResultListByCriterion and becomes the backing list of
		// the new model.
		List<QsEintragDTO> qsEintragDTOS = new ArrayList<QsEintragDTO>();

		// With all three fields empty, the default search runs, which also writes its own protocol
		// entry. For example, a name of "Mai" alone yields a partner.name like "%Mai%" criterion
		// plus the Traeger criterion.
		if (StringUtils.isEmpty(vsnr) && StringUtils.isEmpty(vpnr) && StringUtils.isEmpty(name)) {
            this.listUIDataModel = this.searchDefaultQsEintrag();

		} else {
			List<AbstractDao.Criterion> criterions = new ArrayList<AbstractDao.Criterion>();
			if (StringUtils.isNotEmpty(vsnr)) {
				criterions.add(AbstractDao.Criterion.eq("vsnr", vsnr));
			}
            if (StringUtils.isNotEmpty(name)) {
                criterions.add(AbstractDao.Criterion.like("partner.name", "%" + name + "%"));
			}
            if (StringUtils.isNotEmpty(vpnr)) {
                criterions.add(AbstractDao.Criterion.eq("partner.vpnr", vpnr));
            }
            // The Traeger criterion is always added, so a filled search has at least two criteria
            // and is routed to getQsForSearch.
            criterions.add(AbstractDao.Criterion.eq("qsTraeger", applicationControllerBean.getTraegerCode()));
            listUIDataModel = getSearchResultListByCriterion(qsEintragDTOS, criterions);

            // Only filled searches are logged at this point, with the raw field values, some of
            // which may be empty.
            hvbProtokollService.protokolliereSearch(applicationControllerBean.getTraegerCode(getBereZPrincipal()), applicationControllerBean.getUniqueUser(getBereZPrincipal()), vpnr, vsnr, name);

		}
		return "search";
	}

    /**
     * Search for partner for take over
     *
     * @return searchTakeover
     */
    @ControllerAction(anyRoleAllowed = true)
    public String searchQsEintragForTakeover() {
        List<QsEintragDTO> qsEintragDTOS = new ArrayList<QsEintragDTO>();

        // With neither field given, the table is cleared without a query, a message or a protocol
        // entry.
        if (StringUtils.isEmpty(vsnr) && StringUtils.isEmpty(vpnr)) {
            listUIDataModelTakeOver = new ListUIDataModel(new ArrayList(), PAGESIZE, COMPARATOR_FACTORY_QSEINTRAG);

        } else {
            List<AbstractDao.Criterion> criterions = new ArrayList<AbstractDao.Criterion>();
            // If only one of the two fields is given, an error message is shown and the table is
            // cleared, with no query and no log.
            if (StringUtils.isNotEmpty(vsnr) && StringUtils.isNotEmpty(vpnr)) {
                criterions.add(AbstractDao.Criterion.eq("partner.vpnr", vpnr));
                criterions.add(AbstractDao.Criterion.eq("vsnr", vsnr));
            } else {
                facesError("Es sind VPNR und VSNR anzugeben");
                listUIDataModelTakeOver = new ListUIDataModel(new ArrayList(), PAGESIZE, COMPARATOR_FACTORY_QSEINTRAG);
                return "searchTakeover";
            }
            // No Traeger criterion is added, so matches are not limited to the user's Traeger. The
            // three criteria send the query to getQsForSearch.
            criterions.add(AbstractDao.Criterion.eq("stornoDatum", null));
            listUIDataModelTakeOver = getSearchResultListByCriterion(qsEintragDTOS, criterions);

            // The name term is passed as null, because the take-over search does not use it.
            hvbProtokollService.protokolliereSearch(applicationControllerBean.getTraegerCode(getBereZPrincipal()), applicationControllerBean.getUniqueUser(getBereZPrincipal()), vpnr, vsnr, null);
        }
        return "searchTakeover";
    }


    /**
     * Search for partner - UIAction
     */
    @ControllerAction(anyRoleAllowed = true)
    public void searchVp() {
        // The fields are checked only for null, not for emptiness, so an empty vpnrVpSearch still
        // adds the pattern "%". The VPNR is matched as a prefix ("123" becomes "123%") and the
        // name as a substring. With both fields null, the criteria list is empty.
        log.debug("searchVp - start, search for {}", vpnrVpSearch);

        List<AbstractDao.Criterion> criterions = new ArrayList<AbstractDao.Criterion>();
        if (vpnrVpSearch != null) {
            criterions.add(AbstractDao.Criterion.like("vpnr", vpnrVpSearch + "%"));
        }
        if (nameVpSearch != null) {
            criterions.add(AbstractDao.Criterion.like("name", "%" + nameVpSearch + "%"));
        }

        List<AbstractDao.Order> orders = new ArrayList<AbstractDao.Order>();
        orders.add(AbstractDao.Order.desc("vpnr"));

        List<Partner> partnerList = partnerDao.getByCriteria(Partner.class, criterions, orders);

        // Partner entities go into the model as they are, without DTO conversion.
        listUIDataModelVpSearch = new ListUIDataModel(partnerList, PAGESIZE, COMPARATOR_FACTORY_PARTNER);

        if (listUIDataModelVpSearch.getRowCount() == 0) {
            facesInfo("Es wurden keine Ergebnisse gefunden");
        }

        log.debug("searchVp - end");
    }


    /**
     * Checks whether the take over result list is not empty
     */
    public boolean isTakeoverResult() {
        // Returns false until a take-over search finds rows, because init starts this table empty.
        return (listUIDataModelTakeOver.getRowCount() != 0);
    }


	/**
	 * The form reads and writes these session fields. The values stay set between requests, which
	 * the rerun after a take-over relies on.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVsnr() {
		return vsnr;
	}

	public void setVsnr(String vsnr) {
		this.vsnr = vsnr;
	}

	public String getVpnr() {
		return vpnr;
	}

	public void setVpnr(String vpnr) {
		this.vpnr = vpnr;
	}

    public ListUIDataModel getListUIDataModel() {
        return listUIDataModel;
    }

    public void setListUIDataModel(ListUIDataModel listUIDataModel) {
        this.listUIDataModel = listUIDataModel;
    }

    public ListUIDataModel getListUIDataModelTakeOver() {
        return listUIDataModelTakeOver;
    }

    public void setListUIDataModelTakeOver(ListUIDataModel listUIDataModelTakeOver) {
        this.listUIDataModelTakeOver = listUIDataModelTakeOver;
    }

    public ListUIDataModel getListUIDataModelVpSearch() {
        return listUIDataModelVpSearch;
    }

    public void setListUIDataModelVpSearch(ListUIDataModel listUIDataModel) {
        this.listUIDataModelVpSearch = listUIDataModel;
    }

    public String getVpnrVpSearch() {
        return vpnrVpSearch;
    }

    public void setVpnrVpSearch(String vpnrVpSearch) {
        this.vpnrVpSearch = vpnrVpSearch;
    }

    public String getNameVpSearch() {
        return nameVpSearch;
    }

    public void setNameVpSearch(String nameVpSearch) {
        this.nameVpSearch = nameVpSearch;
    }

    /**
     * get ListUIDataModel QsEintrag
     * @param qsEintragDTOS
     * @param criterions
     */
    private ListUIDataModel getSearchResultListByCriterion(List<QsEintragDTO> qsEintragDTOS, List<AbstractDao.Criterion> criterions) {

        // Results are ordered by partner.vpnr, highest first. Exactly one criterion occurs only in
        // the default search, which uses the generic getByCriteria. Every search that filters on
        // partner fields has more criteria and uses getQsForSearch.
        List<AbstractDao.Order> orders = new ArrayList<AbstractDao.Order>();
        orders.add(AbstractDao.Order.desc("partner.vpnr"));

        List<QsEintrag> qsEintrags = new ArrayList<QsEintrag>();

        if (criterions.size() == 1) {
            qsEintrags.addAll(qsEintragDao.getByCriteria(QsEintrag.class, criterions, orders));
        } else {
            qsEintrags.addAll(qsEintragDao.getQsForSearch(criterions, orders));
        }

        // Each entity is wrapped in a DTO and added to the caller's list, which then backs the
        // returned model.
        for (QsEintrag qsEintrag : qsEintrags) {
            qsEintragDTOS.add(new QsEintragDTO(qsEintrag));
        }

        return new ListUIDataModel(qsEintragDTOS, PAGESIZE, COMPARATOR_FACTORY_QSEINTRAG);
    }

}
