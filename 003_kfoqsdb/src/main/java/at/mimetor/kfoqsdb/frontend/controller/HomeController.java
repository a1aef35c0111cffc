/*
 * Session-scoped JSF controller that drives the edit view for QS entries. The entry actions create
 * or take a QsEintragDTO, wrap it in a fresh QsEintragPresenter with a page mode, log the UI
 * access and navigate to "editQsEintrag". The save path reads that presenter, validates the DTO or
 * its entity against bean-validation groups, advances the entity status, persists partner and
 * entry, and writes status fields back into the DTO. The presenter is shared state that stays null
 * until an entry action runs, so the save, partner and field-visibility methods must be called
 * after one. The remaining members feed select lists to the view and trigger report generation,
 * download and ad-hoc report selection.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.berez.principal.BerezPrincipal;
import at.mimetor.kfoqsdb.data.entities.Partner;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.ReportType;
import at.mimetor.kfoqsdb.data.entities.Traeger;
import at.mimetor.kfoqsdb.data.entities.dto.QsEintragDTO;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsCreation;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsFinish;
import at.mimetor.kfoqsdb.internal.enums.BundeslandEnum;
import at.mimetor.kfoqsdb.internal.enums.IOTNLEEnum;
import at.mimetor.kfoqsdb.internal.enums.IOTNQSEnum;
import at.mimetor.kfoqsdb.internal.enums.LanderEnum;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;
import at.mimetor.kfoqsdb.internal.enums.LogTypeEnum;
import at.mimetor.kfoqsdb.internal.enums.PageMode;
import at.mimetor.kfoqsdb.internal.enums.PartnerArtEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;
import at.mimetor.kfoqsdb.internal.enums.StornogrundEnum;
import at.mimetor.kfoqsdb.service.reporting.ReportEnum;
import at.mimetor.kfoqsdb.service.reporting.layout.impl.DefaultReportParameters;
import at.mimetor.kfoqsdb.service.reporting.service.ReportService;
import at.mimetor.tools.controller.Controller;
import at.mimetor.tools.controller.ControllerAction;
import at.mimetor.tools.logging.SLF4J;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.enterprise.context.SessionScoped;
import javax.faces.model.SelectItem;
import javax.inject.Inject;
import javax.inject.Named;
import javax.naming.NamingException;
import javax.validation.ValidationException;
import javax.validation.groups.Default;
import javax.ws.rs.ProcessingException;

import org.slf4j.Logger;

@Named
@Controller
@SessionScoped
public class HomeController extends AbstractBaseController implements Serializable {

	private static final long serialVersionUID = -6332996288092955807L;

	private static final int PAGESIZE = 15;
	
	@SLF4J
	@Inject
	private Logger log;
	
	/**
	 * Replaced by each entry action; it holds the DTO being edited and the page mode (CHANGE, VIEW
	 * or STORNO) that the save logic branches on.
	 */
	private QsEintragPresenter presenter;
	
	@Inject
	private DownloadController downloadController;
	
	@Inject
	private ReportService reportService;
	
	/**
	 * Set by the view from the values offered by getAdhocReports and read by exportData to choose
	 * which report to generate.
	 */
	private Long selectedReportId;
	
	// Fieldvalues
	private Map<String, String> fachgebietItems = new LinkedHashMap<String, String>();
		{
		// Keys and labels are identical; LinkedHashMap keeps this insertion order for the
		// dropdown.
		fachgebietItems.put("30", "30");
		fachgebietItems.put("17", "17");
		fachgebietItems.put("27", "27");
		fachgebietItems.put("62", "62");
		fachgebietItems.put("86", "86");
		fachgebietItems.put("96", "96");
	}
	
    
    // **************************
    // ** Controller Actions **
    // **************************
    

    /**
     * Erzeugt einen neuen QSEintrag von Hand => Eingabemaske aufrufen!
     * @return weiterleitung nach qsEintrag
     */
    @ControllerAction(rolesAllowed = { "KFOQSDB.ADMIN", "KFOQSDB.BEARB" })
	public String qsEintragAnlegen(String vsnr, String vpnr) {
		QsEintragDTO qsEintrag  = initNewQsEintragDTO(vsnr, vpnr);
		resetValidationFields();
		this.presenter = new QsEintragPresenter(applicationControllerBean);
		this.presenter.setQsEintrag(qsEintrag);
		this.presenter.setPageMode(PageMode.CHANGE);
		
		// Must run after the presenter is built because it writes into the presenter's DTO; the
		// current Träger's Bundesland replaces whatever Bundesland the new DTO had.
		setBundeslandOfCurrentTraeger();

		return "editQsEintrag";
	}
    
    
    @ControllerAction(rolesAllowed = { "KFOQSDB.ADMIN", "KFOQSDB.BEARB" })
    public String redirectToCopiedEntry() {
    	resetValidationFields();
    	setBundeslandOfCurrentTraeger();
    	return "editQsEintrag";
    }
    
    @ControllerAction(rolesAllowed = { "KFOQSDB.ADMIN", "KFOQSDB.BEARB" })
	public String qsEintragBearbeiten(QsEintragDTO qsEintrag) {
    	resetValidationFields();
    	this.presenter = new QsEintragPresenter(applicationControllerBean);		
		this.presenter.setQsEintrag(qsEintrag);
		this.presenter.setPageMode(PageMode.CHANGE);
		
		this.hvbProtokollService.protokolliereUIZugriff(applicationControllerBean.getTraegerCode(getBereZPrincipal()), 
														applicationControllerBean.getUniqueUser(getBereZPrincipal()),
														qsEintrag, LogTypeEnum.KFOQER);	

		return "editQsEintrag";
	}
    
    
    @ControllerAction(anyRoleAllowed = true)
    public String qsEintragAnsehen(QsEintragDTO qsEintrag) {
    	resetValidationFields();
    	this.presenter = new QsEintragPresenter(applicationControllerBean);
		this.presenter.setQsEintrag(qsEintrag);		
		this.presenter.setPageMode(PageMode.VIEW);
		
		this.hvbProtokollService.protokolliereUIZugriff(applicationControllerBean.getTraegerCode(getBereZPrincipal()), 
				applicationControllerBean.getUniqueUser(getBereZPrincipal()),
				qsEintrag, LogTypeEnum.KFOQER);		
		
		return "editQsEintrag";
	}
    
  
   @ControllerAction(rolesAllowed={ "KFOQSDB.ADMIN", "KFOQSDB.BEARB" })
   public String qsEintragStornieren(QsEintragDTO qsEintrag) {
	   resetValidationFields();
	   this.presenter = new QsEintragPresenter(applicationControllerBean);
	   this.presenter.setQsEintrag(qsEintrag);
	   this.presenter.setPageMode(PageMode.STORNO);
       
	   this.hvbProtokollService.protokolliereUIZugriff(applicationControllerBean.getTraegerCode(getBereZPrincipal()), 
			   										   applicationControllerBean.getUniqueUser(getBereZPrincipal()),
			   										   qsEintrag, LogTypeEnum.KFOQER);
	   return "editQsEintrag";
   }
    
   
	@ControllerAction(rolesAllowed = { "KFOQSDB.ADMIN", "KFOQSDB.BEARB" })
	public String qsEintragBearbeitenAbbrechen() {
		return "search";
	}
    
    
    /**
     * Methode speichert den aktuellen Bearbeitungsstand
     */
	@ControllerAction(rolesAllowed = { "KFOQSDB.ADMIN", "KFOQSDB.BEARB" })
	public void saveQsEintrag() {	
		// Validation failures arrive as ValidationException and are logged and swallowed here, so
		// the action ends normally and nothing of the failed entry is persisted.
		try{
			saveQsEintragNeuAnlegen(false);
		} catch(ValidationException ex){
			log.error("QsEntry could not be persisted due to:" + ex.getMessage());
		}		
	}

    /**
     * Methode speichert den aktuellen Bearbeitungsstand und ruft danach die Eingabemaske auf:
     * bei anlegen mit dem kopierten Eintrag, sonst mit einem neuen leeren QSEintrag.
     */
    @ControllerAction(rolesAllowed={ "KFOQSDB.ADMIN", "KFOQSDB.BEARB" })
	public void saveQsEintragAndNew(boolean anlegen) {
		// The navigation strings of the called actions are discarded; they are called for their
		// side effects. With anlegen true the presenter keeps the copy prepared during a storno
		// save, otherwise a blank entry replaces it. A failed save throws before either call, so
		// the unsaved entry stays in the presenter.
		try{
			saveQsEintragNeuAnlegen(anlegen);
			if (anlegen) {
				redirectToCopiedEntry();
			} else {
				qsEintragAnlegen(null, null);
			}
		} catch(ValidationException ex){
			log.error("QsEntry could not be persisted due to:" + ex.getMessage());
		}
	}
    
    
    @ControllerAction(rolesAllowed={ "KFOQSDB.ADMIN", "KFOQSDB.BEARB" })
    public void addPartner(Partner partner) {
    	// Only the DTO changes here; nothing is persisted until a save.
    	this.presenter.getQsEintrag().setName(partner.getName());
		this.presenter.getQsEintrag().setVpnr(partner.getVpnr());				
		this.presenter.getQsEintrag().setBundesland(partner.getBundesland());
		this.presenter.getQsEintrag().setLanderEnum(partner.getCountryCode());
    }
    
    
    /**
     * Looks up the logged-in Träger by its code; if none is found, the DTO's Bundesland is left
     * unchanged.
     */
    private void setBundeslandOfCurrentTraeger(){
    	Traeger traeger = this.traegerDao.getById(applicationControllerBean.getTraegerCode());
    	if (traeger!=null) {
    		this.presenter.getQsEintrag().setBundesland(traeger.getBundesland());
    	}
    }
    
    
	/**
	 * Validates and persists the presenter's entry. STORNO mode checks only the Stornogrund. An
	 * entry not yet in the database is built from the DTO, checked for key uniqueness and
	 * validated with the QsCreation group. An existing entry in BEGINN is updated from the DTO and
	 * validated with QsFinish. Other existing entries are not validated. Any failure throws
	 * ValidationException before anything is saved.
	 */
	@ControllerAction(rolesAllowed = { "KFOQSDB.ADMIN", "KFOQSDB.BEARB" })
	public void saveQsEintragNeuAnlegen(boolean neuAnlegen) {

		// Checked first, before the validation state is reset, so an already cancelled entry is
		// rejected outright.
		if (StatusEnum.STORNIERT.equals(this.presenter.getQsEintrag().getStatus())) {
			facesError("Der Eintrag kann nicht 2x storniert werden");
			throw new ValidationException("Validation failed!");
		}

		// A null result means the entry has never been saved and selects the creation branch
		// below.
		QsEintrag qsToSave = qsEintragDao.getById(this.presenter
				.getQsEintrag().getId());
		resetValidationFields();

		if (PageMode.STORNO.equals(this.presenter.getPageMode())) {

			if (StornogrundEnum.NICHTSTORNIERT.equals(this.presenter
					.getQsEintrag().getStornoGrund())) {
				addValidationMessages(
						1,
						"darf nicht lauten: \"Nicht storniern\"",
						"Grund der Stornierung");
				validStornogrund = false;
			}
		} else if (qsToSave == null) {
			// sanity check --> validate entry if not yet exists
			qsToSave = createQSEntityFromDTO(this.presenter.getQsEintrag());
			// take over the partner fields of the created entity
			this.presenter.getQsEintrag().setName(qsToSave.getPartner().getName());
			this.presenter.getQsEintrag().setBundesland(qsToSave.getPartner().getBundesland());
			this.presenter.getQsEintrag().setVpnr(qsToSave.getPartner().getVpnr());
			this.presenter.getQsEintrag().setLanderEnum(qsToSave.getPartner().getCountryCode());

			// VSNR, VPNR, Abr.Träger, Leistungsart => Unikatsschlüssel
			long qsCountByKey = qsEintragDao.countQsByKey(this.presenter.getQsEintrag().getVsnr(),
							this.presenter.getQsEintrag().getVpnr(),
							this.presenter.getQsEintrag().getAbrTraeger(),
							this.presenter.getQsEintrag().getLeistungsart());
			
			// Any existing entry with the same VSNR, VPNR, Abr.Träger and Leistungsart, for
			// example a count of 1, rejects the new one.
			if (qsCountByKey!=0){
				addValidationMessages(
						Integer.valueOf(1), "Eindeutigkeitsschlüssel verletzt!");
			}

			// The DTO's notValidateVpnr flag is handed to validatePartnerFields together with the
			// partner's violations.
			validatePartnerFields(1, createValidator().validate(
					qsToSave.getPartner(), Default.class, QsCreation.class),
					this.presenter.getQsEintrag().getNotValidateVpnr());

			validateQsEntryFields(1, createValidator().validate(qsToSave,
					Default.class, QsCreation.class));
		} else if (StatusEnum.BEGINN.equals(qsToSave.getStatus())) {
			// validateQsEintrag
			updateEntity(this.presenter.getQsEintrag(), qsToSave);

			// The DTO's edits are copied onto the loaded entity first, so the QsFinish check runs
			// against the values about to be saved.
			validateQsEntryFields(1, createValidator().validate(qsToSave,
					Default.class, QsFinish.class));
		}

		// Both the collected field validation and the separate Stornogrund flag must pass; nothing
		// has been written to the database at this point.
		if (!checkFieldValidation() || !validStornogrund) {
			throw new ValidationException("Validation failed!");
		}

		if (PageMode.STORNO.equals(this.presenter.getPageMode())) {

			// Cancellation stamps status, date, user and reason on the entity, saves it and logs
			// KFOQEE.
			qsToSave.setStatus(StatusEnum.STORNIERT);
			qsToSave.setStornoDatum(new Date());
			qsToSave.setStornoBenutzer(applicationControllerBean.getUserName());
			qsToSave.setStornoGrund(this.presenter.getQsEintrag()
					.getStornoGrund());

			this.qsEintragDao.saveOrUpdate(qsToSave);
	    	this.hvbProtokollService.protokolliereUIZugriff(applicationControllerBean.getTraegerCode(getBereZPrincipal()), 
	    													applicationControllerBean.getUniqueUser(getBereZPrincipal()), 
	    													qsToSave.getVsnr(),  
	    													qsToSave.getPartner().getVpnr(),
	    													LogTypeEnum.KFOQEE);
			// With neuAnlegen, a copy of the cancelled entry's measure data replaces the DTO in
			// CHANGE mode for a follow-up entry; the final sync below is skipped so this copy is
			// not overwritten.
			if (neuAnlegen) {
				QsEintragDTO neuerQsEintrag = qsEintragNeuAnlegen(this.presenter.getQsEintrag());
				resetValidationFields();
				this.presenter.setQsEintrag(neuerQsEintrag);
				this.presenter.setPageMode(PageMode.CHANGE);
			}

			facesInfo("Der Eintrag wurde erfolgreich storniert");

		} else {
			LogTypeEnum logTypeEnum=null;			
			// Status transitions: Leistungsart IF goes straight to ENDE with log type KFOQEA;
			// otherwise NEU becomes BEGINN (KFOQEA) and BEGINN becomes ENDE (KFOQEE).
			if (LeistungsartEnum.IF.equals(qsToSave.getLeistungsart())) {
				qsToSave.setStatus(StatusEnum.ENDE);
				logTypeEnum = LogTypeEnum.KFOQEA;
			} else {
				switch (qsToSave.getStatus()) {
				case NEU:
					qsToSave.setStatus(StatusEnum.BEGINN);
					logTypeEnum = LogTypeEnum.KFOQEA;
					break;
				case BEGINN:
					qsToSave.setStatus(StatusEnum.ENDE);
					logTypeEnum = LogTypeEnum.KFOQEE;
					break;
				}
			}
			// persist 
			this.partnerDao.saveOrUpdate(qsToSave.getPartner());
			// After saving, the generated id is written back into the DTO, so the next save finds
			// the entity by id and takes an update path instead of the creation branch.
			this.qsEintragDao.saveOrUpdate(qsToSave);
			// set id
			this.presenter.getQsEintrag().setId(qsToSave.getId());
	    	this.hvbProtokollService.protokolliereUIZugriff(applicationControllerBean.getTraegerCode(getBereZPrincipal()), 
					applicationControllerBean.getUniqueUser(getBereZPrincipal()),
					qsToSave.getVsnr(), qsToSave.getPartner().getVpnr(),
					logTypeEnum);
			
			facesInfo("Der Eintrag wurde erfolgreich gespeichert");
		}

		// only on false sync - overwriting stornoFields
		if (!neuAnlegen) {
			// Copies status and storno fields back into the DTO so the view shows the new state,
			// for example BEGINN after the first save of a NEU entry.
			this.presenter.getQsEintrag().setStornoBenutzer(
					qsToSave.getStornoBenutzer());
			this.presenter.getQsEintrag().setStornoGrund(
					qsToSave.getStornoGrund());
			this.presenter.getQsEintrag().setStornoDatum(
					qsToSave.getStornoDatum());
			this.presenter.getQsEintrag().setStatus(qsToSave.getStatus());
		}
	}
    
    
    /**
     * Builds a follow-up DTO with the same VSNR and VPNR that carries over the measure,
     * Haltebereich and indication fields; id, status and storno fields are not copied from the
     * cancelled entry.
     */
    private QsEintragDTO qsEintragNeuAnlegen(QsEintragDTO qsEintrag){
    	QsEintragDTO neuerQsEintrag = this.initNewQsEintragDTO(qsEintrag.getVsnr(), qsEintrag.getVpnr());
        
    	// IB Maßnahme füllen
        neuerQsEintrag.setFachgebiet(qsEintrag.getFachgebiet());
    	neuerQsEintrag.setAbrTraeger(qsEintrag.getAbrTraeger());
    	neuerQsEintrag.setLzTraeger(qsEintrag.getLzTraeger());
    	neuerQsEintrag.setLeistungsart(qsEintrag.getLeistungsart());
    	neuerQsEintrag.setIotnLe(qsEintrag.getIotnLe());
    	neuerQsEintrag.setIotnDatumLE(qsEintrag.getIotnDatumLE());
    	neuerQsEintrag.setIotnQs(qsEintrag.getIotnQs());
    	neuerQsEintrag.setIotnDatumQS(qsEintrag.getIotnDatumQS());
    	neuerQsEintrag.setParAnfangswert(qsEintrag.getParAnfangswert());
    	
    	// Haltebereich
    	neuerQsEintrag.setHbDatumBehandlungsbeginnLE(qsEintrag.getHbDatumBehandlungsbeginnLE());
    	
		neuerQsEintrag.setIndikationLE(qsEintrag.getIndikationLE());
		neuerQsEintrag.setIndikationDatumLE(qsEintrag.getIndikationDatumLE());
		neuerQsEintrag.setIndikationQS(qsEintrag.getIndikationQS());
		neuerQsEintrag.setIndikationDatumQS(qsEintrag.getIndikationDatumQS());
    	
        return neuerQsEintrag;
    }
    
	/**
	 * Each select-list getter builds a new list with one SelectItem per enum constant in
	 * declaration order, with the constant as value, its text as label and none disabled.
	 */
	public List<SelectItem> getStornoGrundItems(){    	
    	List<SelectItem> items = new ArrayList<SelectItem>();
        for (StornogrundEnum stornogrundEnum: StornogrundEnum.values()){
            items.add(new SelectItem(stornogrundEnum, stornogrundEnum.getStornogrundText(), null, false));
        }
        return items;
	}
	
	public List<SelectItem> getBundeslandItems(){    	
    	List<SelectItem> items = new ArrayList<SelectItem>();
        for (BundeslandEnum bundeslandEnum: BundeslandEnum.values()){
            items.add(new SelectItem(bundeslandEnum, bundeslandEnum.getBundeslandText(), null, false));
        }
        return items;
	}
	
	public List<SelectItem> getCountryCodeItems(){    	
    	List<SelectItem> items = new ArrayList<SelectItem>();
        for (LanderEnum landerEnum: LanderEnum.values()){
            items.add(new SelectItem(landerEnum, landerEnum.getCountryCode(), null, false));
        }
        return items;
	}
	
	public List<SelectItem> getLeistungsartItems(){    	
    	List<SelectItem> items = new ArrayList<SelectItem>();
        for (LeistungsartEnum leistungsartEnum: LeistungsartEnum.values()){
            items.add(new SelectItem(leistungsartEnum, leistungsartEnum.getLeistungsartText(), null, false));
        }
        return items;
	}
    
	public List<SelectItem> getIOTNLEItems(){    	
    	List<SelectItem> items = new ArrayList<SelectItem>();
        for (IOTNLEEnum iotnEnum: IOTNLEEnum.values()){
            items.add(new SelectItem(iotnEnum, iotnEnum.getIotn(), null, false));
        }
        return items;
	}
	
	public List<SelectItem> getIOTNQSItems(){    	
    	List<SelectItem> items = new ArrayList<SelectItem>();
        for (IOTNQSEnum iotnEnum: IOTNQSEnum.values()){
            items.add(new SelectItem(iotnEnum, iotnEnum.getIotn(), null, false));
        }
        return items;
	}
	
	public List<SelectItem> getPartnerArtItems(){    	
    	List<SelectItem> items = new ArrayList<SelectItem>();
        for (PartnerArtEnum partnerArtEnum: PartnerArtEnum.values()){
            items.add(new SelectItem(partnerArtEnum, partnerArtEnum.getPartnerArtCode(), null, false));
        }
        return items;
	}

	public Map<String, String> getFachgebietItems() {
		return fachgebietItems;
	}

	public QsEintragPresenter getPresenter() {
		return presenter;
	}    
    	
	/**
	 * An entry counts as imported when a file upload is attached to its DTO.
	 */
	public boolean isImported(){
		return (presenter.getQsEintrag().getFileUpload() != null);
	}

	/**
	 * True only for Leistungsart IB; a null Leistungsart gives false because equals is called on
	 * the constant.
	 */
	@ControllerAction(anyRoleAllowed = true)
	public boolean showIBFields() {
		return LeistungsartEnum.IB.equals(this.presenter.getQsEintrag().getLeistungsart());
	}

	
	/**
	 * Same check as showIBFields, for Leistungsart HB.
	 */
	@ControllerAction(anyRoleAllowed = true)
	public boolean showHBFields() {
		return LeistungsartEnum.HB.equals(this.presenter.getQsEintrag().getLeistungsart());
	}
	
	@ControllerAction(anyRoleAllowed=true)
	public String adHocAuswertungErzeugen(){
		return "adhoc"; 
	}
	
	@ControllerAction(anyRoleAllowed=true)
	@Deprecated
	public void exportData(){		
		
		try {
			// A false return is turned into a ProcessingException, so it shares the error message
			// and logging with failures thrown by the service; NamingException comes from the
			// service call.
			if (!reportService.generateGenericReport(this.selectedReportId, this.applicationControllerBean.getTraegerCode())){
				throw new ProcessingException("Rückgabewert ungültig!");
			}
		
			facesInfo("Auswertung wurde erfolgreich erzeugt! Sie wird gleich bei \"Auswertungen ansehen\" zur verfügung "
					+ "stehen.");
		} catch (ProcessingException pe) {
			facesError("Es ist bei Auswertung:" + this.selectedReportId + " zu einem Fehler gekommen!");
			log.error("exportData(): ", pe);
		} catch (NamingException e) {
			facesError("Es gab einen Fehler in der Restanbindung");
			log.error("exportData(): ", e);
		}
	}
	
	@ControllerAction(anyRoleAllowed=true)
	@Deprecated
	public void clearingReport(){			
		
		DefaultReportParameters reportParameters = new DefaultReportParameters(ReportEnum.CLEARING, null);
		reportParameters.setTraegerCode(applicationControllerBean.getTraegerCode());
		File dataExport = reportService.generateReport(reportParameters);
		
		try {
			
			// The file is buffered with DownloadController's buffer size and handed over with the
			// Excel MIME type; a missing file raises FileNotFoundException, which is handled as an
			// IOException.
			BufferedInputStream bufferedInput = new BufferedInputStream(new FileInputStream(dataExport), DownloadController.BUFFERED_SIZE);
			downloadController.downloadFile(dataExport.getName(), bufferedInput, "application/vnd.ms-excel");
			
		} catch (IOException ioe) {
			facesError("Der Bereinigungsreport konnte nicht geladen werden!");
			log.error("clearingReport(): could not load file ", ioe);
		}
		
		log.debug("clearingReport(): end");
	} 
	
	/**
	 * Liefert alle Berichte die für den eingeloggten Benutzer zur Verfügung stehen sollen
	 * 
	 * @return Liste von ReportSelectItems
	 */
	@ControllerAction(anyRoleAllowed=true)
	public List<SelectItem> getAdhocReports() {
		List<SelectItem> items = new ArrayList<SelectItem>();
		
		// The principal's roles are collected into a list and reportService decides which ad-hoc
		// reports they may see; each item's value is the report id that is later bound to
		// selectedReportId.
		Stream<BerezPrincipal.Rolle> rollen =  applicationControllerBean.getBerZPrincipal().rollen();
		
		List<BerezPrincipal.Rolle> collect = rollen.collect(Collectors.toList());
		
	    for (ReportType reportType: reportService.getAdhocReports(collect)) {
	        items.add(new SelectItem(reportType.getId(), reportType.getName(), null, false));
	    }
	    return items;
	}

	public Long getSelectedReportId() {
		return selectedReportId;
	}

	public void setSelectedReportId(Long selectedReportId) {
		this.selectedReportId = selectedReportId;
	}
}
