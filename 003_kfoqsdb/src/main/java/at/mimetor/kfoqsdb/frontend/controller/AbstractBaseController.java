/*
 * Shared base for the JSF controllers that handle QS entries. It turns a QsEintragDTO into the
 * QsEintrag subclass that fits its Leistungsart, or copies the changeable fields onto an existing
 * entity. For each input row it collects Bean Validation violations as messages and per-field
 * flags, and it adds JSF messages. Conversion runs through createQSEntityFromDTO and then
 * setGenericValues, which looks up the Partner through partnerDao. Validation state is shared
 * across calls: resetValidationFields clears flags and messages, validatePartnerFields and
 * validateQsEntryFields fill them for a row, and checkFieldValidation reports them. The permission
 * checks compare the traeger code from applicationControllerBean with fields of the DTO.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.berez.principal.BerezPrincipal;
import at.mimetor.eportal.jsf.applikation.model.AttributeComparatorFactory;
import at.mimetor.eportal.jsf.applikation.model.ListUIDataModel;
import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.data.entities.Notification;
import at.mimetor.kfoqsdb.data.entities.Partner;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.Report;
import at.mimetor.kfoqsdb.data.entities.dto.QsEintragDTO;
import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.data.entities.leistungsart.IF;
import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;
import at.mimetor.kfoqsdb.model.dao.HauptBehandlungDao;
import at.mimetor.kfoqsdb.model.dao.HvbProtokollService;
import at.mimetor.kfoqsdb.model.dao.IfDao;
import at.mimetor.kfoqsdb.model.dao.InterzeptiveBehandlungDao;
import at.mimetor.kfoqsdb.model.dao.PartnerDao;
import at.mimetor.kfoqsdb.model.dao.QsEintragDao;
import at.mimetor.kfoqsdb.model.dao.TraegerDao;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * An Abstract Bean for common functions of many of our managed beans.
 *
 */
public abstract class AbstractBaseController {
    /**
     * Labels that addValidationMessages(row, message, componentName) puts in front of a violation
     * message: VSNR with message m gives "VSNR m". Most of them match one property path checked in
     * validatePartnerFields or validateQsEntryFields.
     */
    protected static final String SATZART = "Satzart";
    protected static final String QSTRAEGER = "QS Traeger";
    protected static final String ERSTELLER = "Ersteller";
    protected static final String ERSTELLDATUM = "Erstelldatum";
    protected static final String VPNR = "VPNR";
    protected static final String PARTNERART = "Partnerart";
    protected static final String VPNAME = "VP Name";
    protected static final String PATNER = "Patner";
    protected static final String VPBUNDESLAND = "VP Bundesland";
    protected static final String FACHGEBIET = "Fachgebiet";
    protected static final String ABRTRAEGER = "ABR Traeger";
    protected static final String COUNTRYCODE = "Laendercode";
    protected static final String VSNR = "VSNR";
    protected static final String LZTRAEGER = "LZ Traeger";
    protected static final String LEISTUNGSART = "Leistungsart";
    protected static final String IOTNGRADLE = "IOTN-Grad LE";
    protected static final String IOTNDATUMLE = "IOTN Feststellungsdatum LE";
    protected static final String IOTNGRADQS = "IOTN-Grad QS";
    protected static final String IOTNDATUMQS = "IOTN Feststellungsdatum QS";
    protected static final String INDIKATIONLE = "Indikation LE";
    protected static final String INDIKATIONDATUMLE = "Indikation Feststellungsdatum LE";
    protected static final String INDIKATIONQS = "Indikation QS";
    protected static final String INDIKATIONDATUMQS = "Indikation Feststellungsdatum QS";
    protected static final String ERFOLGSANNAHME = "Erfolgsannahme";
    protected static final String DATUMBEHANDLUNGSENDEIBLE = "Datum Behandlungsende LE";
    protected static final String PARINDEXANFANG = "PAR-Index Anfangswert";
    protected static final String DATUMBEGINNHBLE = "Datum Behandlungsbeginn HB LE";
    protected static final String PARINDEXENDWERT = "PAR-Index Endwert";
    protected static final String DATUMENDEHBLE = "Datum Behandlungsende HB LE";
    protected static final String DATUMABBRUCHHBLE = "Datum Behandlungsabbruch LE";
    protected static final String VALIDATEVPNR = "VPNR nicht validieren";
    protected static final String STORNOGRUND = "Grund der Stornierung";
    protected static final String STORNODATUM = "Datum der Stornierung";
    protected static final String STORNOBENUTZER = "Stornobenutzer";

    /**
     * A {@link Comparator} factory to use when a list of {@link QsEintragDTO} is meant to be sorted.
     */
    protected static final ListUIDataModel.ComparatorFactory<QsEintragDTO> COMPARATOR_FACTORY_QSEINTRAG = AttributeComparatorFactory
        .of("id", QsEintragDTO::getId, Comparator.reverseOrder())
        .and("erselldatum", QsEintragDTO::getErstelldatum, Comparator.reverseOrder());

    /**
     * A {@link Comparator} factory to use when a list of {@link Partner} is meant to be sorted.
     */
    protected static final ListUIDataModel.ComparatorFactory<Partner> COMPARATOR_FACTORY_PARTNER = AttributeComparatorFactory
        .of("name", Partner::getName);

    /**
     * A {@link Comparator} factory to use when a list of {@link FileUpload} is meant to be sorted.
     */
    protected static final ListUIDataModel.ComparatorFactory<FileUpload> COMPARATOR_FACTORY_FILEUPLOAD = AttributeComparatorFactory
        .of("datum", FileUpload::getDatum, Comparator.reverseOrder());

    /**
     * A {@link Comparator} factory to use when a list of {@link Notification} is meant to be sorted.
     */
    protected static final ListUIDataModel.ComparatorFactory<Notification> COMPARATOR_FACTORY_NOTIFICATION = AttributeComparatorFactory
        .of("id", Notification::getId, Comparator.reverseOrder());

    /**
     * A {@link Comparator} factory to use when a list of {@link Report} is meant to be sorted.
     */
    protected static final ListUIDataModel.ComparatorFactory<Report> COMPARATOR_FACTORY_REPORT = AttributeComparatorFactory
        .of("id", Report::getId, Comparator.reverseOrder());

    /**
     * Injected collaborators for subclasses. In this class qsEintragDao answers readability,
     * partnerDao loads and detaches partners, and applicationControllerBean supplies the user
     * name, the traeger code and the BereZ principal.
     */
    @Inject
    protected QsEintragDao qsEintragDao;

    @Inject
    protected PartnerDao partnerDao;

    @Inject
    protected HauptBehandlungDao hauptBehandlungDao;

    @Inject
    protected InterzeptiveBehandlungDao interzeptiveBehandlungDao;

    @Inject
    protected IfDao ifDao;

    @Inject
    protected TraegerDao traegerDao;

    @Inject
    protected ApplicationControllerBean applicationControllerBean;

    @Inject
    protected HvbProtokollService hvbProtokollService;

    /**
     * Maps a row number to the messages collected for that row. It is filled by
     * addValidationMessages, read by checkFieldValidation and replaced by resetValidationFields.
     * Being a HashMap, it gives no guaranteed order of rows.
     */
    protected Map<Integer, List<String>> validationMessageList = new HashMap<>();

    /**
     * Creates a new entity.
     * 
     * @param dto a {@link QsEintragDTO}
     * 
     * @return extending {@link QsEintrag} depending on Leistungsart
     */
    protected QsEintrag createQSEntityFromDTO(QsEintragDTO dto) {
        // The type is chosen by Leistungsart. Null gives a plain QsEintrag; HB gives
        // HauptBenhandlung with the PAR values and treatment dates; IB gives
        // InterzeptiveBehandlung with the indication and outcome fields. Every branch sets its
        // subtype fields first and then calls setGenericValues, which may query partnerDao.
        if (dto.getLeistungsart() != null) {
            if (LeistungsartEnum.HB.equals(dto.getLeistungsart())) {
                final HauptBenhandlung hauptBenhandlung = new HauptBenhandlung();
                hauptBenhandlung.setParAnfangswert(dto.getParAnfangswert());
                hauptBenhandlung.setParEndwert(dto.getParEndwert());
                hauptBenhandlung.setHbDatumBehandlungsbeginnLE(dto.getHbDatumBehandlungsbeginnLE());
                hauptBenhandlung.setHbDatumBehandlungsendeLE(dto.getHbDatumBehandlungsendeLE());
                hauptBenhandlung.setDatumBehandlungsabbruchLE(dto.getDatumBehandlungsabbruchLE());
                setGenericValues(dto, hauptBenhandlung);
                return hauptBenhandlung;
            } else if (LeistungsartEnum.IB.equals(dto.getLeistungsart())) {
                final InterzeptiveBehandlung interzeptiveBehandlung = new InterzeptiveBehandlung();
                interzeptiveBehandlung.setIndikationDatumLE(dto.getIndikationDatumLE());
                interzeptiveBehandlung.setIndikationDatumQS(dto.getIndikationDatumQS());
                interzeptiveBehandlung.setIndikationLE(dto.getIndikationLE());
                interzeptiveBehandlung.setIndikationQS(dto.getIndikationQS());
                interzeptiveBehandlung.setErfolgsannahmeErreicht(dto.getErfolgsannahmeErreicht());
                interzeptiveBehandlung.setIbDatumBehandlungsendeLE(dto.getIbDatumBehandlungsendeLE());
                interzeptiveBehandlung.setDatumBehandlungsabbruchLE(dto.getDatumBehandlungsabbruchLE());
                setGenericValues(dto, interzeptiveBehandlung);
                return interzeptiveBehandlung;
            } else {
                // Any non-null Leistungsart other than HB and IB ends here, and the IF entity gets
                // only the generic fields.
                final IF anIf = new IF();
                setGenericValues(dto, anIf);
                return anIf;
            }

        } else {
            final QsEintrag qsEintrag = new QsEintrag();
            setGenericValues(dto, qsEintrag);
            return qsEintrag;
        }
    }

    /**
     * Copies onto an existing entity only the fields this method treats as changeable. For HB
     * these are the PAR values and the end and abort dates; for IB the outcome flag and the end
     * and abort dates. Start date, indication values, status, partner and the other generic fields
     * are left as they are. The entity keeps its subtype, so a different Leistungsart in the DTO
     * has no effect here.
     */
    protected void updateEntity(QsEintragDTO dto, QsEintrag qsEintrag) {
        if (qsEintrag instanceof HauptBenhandlung) {
            final HauptBenhandlung hauptBenhandlung = (HauptBenhandlung) qsEintrag;
            hauptBenhandlung.setParAnfangswert(dto.getParAnfangswert());
            hauptBenhandlung.setParEndwert(dto.getParEndwert());
            hauptBenhandlung.setHbDatumBehandlungsendeLE(dto.getHbDatumBehandlungsendeLE());
            hauptBenhandlung.setDatumBehandlungsabbruchLE(dto.getDatumBehandlungsabbruchLE());
        } else if (qsEintrag instanceof InterzeptiveBehandlung) {
            final InterzeptiveBehandlung interzeptiveBehandlung = (InterzeptiveBehandlung) qsEintrag;
            interzeptiveBehandlung.setErfolgsannahmeErreicht(dto.getErfolgsannahmeErreicht());
            interzeptiveBehandlung.setIbDatumBehandlungsendeLE(dto.getIbDatumBehandlungsendeLE());
            interzeptiveBehandlung.setDatumBehandlungsabbruchLE(dto.getDatumBehandlungsabbruchLE());
        }
        // The cancellation fields are copied for every subtype, including a plain QsEintrag and
        // IF.
        qsEintrag.setStornoBenutzer(dto.getStornoBenutzer());
        qsEintrag.setStornoDatum(dto.getStornoDatum());
        qsEintrag.setStornoGrund(dto.getStornoGrund());
    }

    /**
     * Fill all fields that get provided by {@link QsEintragDTO} this method is called for every extending object from
     * {@link QsEintrag}.
     * 
     * @param dto provider
     * @param qsEintrag entity to fill
     */
    private void setGenericValues(QsEintragDTO dto, QsEintrag qsEintrag) {
        // Values go to the setters unchanged, so whatever the DTO holds, null included, becomes
        // the entity's value.
        qsEintrag.setStatus(dto.getStatus());
        qsEintrag.setErstelldatum(dto.getErstelldatum());
        qsEintrag.setErsteller(dto.getErsteller());
        qsEintrag.setFachgebiet(dto.getFachgebiet());
        qsEintrag.setIotnLe(dto.getIotnLe());
        qsEintrag.setIotnQs(dto.getIotnQs());
        qsEintrag.setIotnDatumLE(dto.getIotnDatumLE());
        qsEintrag.setIotnDatumQS(dto.getIotnDatumQS());
        qsEintrag.setLzTraeger(dto.getLzTraeger());
        qsEintrag.setQsTraeger(dto.getQsTraeger());
        qsEintrag.setAbrTraeger(dto.getAbrTraeger());
        qsEintrag.setVsnr(dto.getVsnr());
        qsEintrag.setArt(dto.getArt());
        qsEintrag.setFileUpload(dto.getFileUpload());
        qsEintrag.setStornoBenutzer(dto.getStornoBenutzer());
        qsEintrag.setStornoDatum(dto.getStornoDatum());
        qsEintrag.setStornoGrund(dto.getStornoGrund());

        // Use the stored partner if known, otherwise build a new one from the DTO values
        Partner partner = new Partner();
        // There are three outcomes. Without a VPNR the empty Partner created above is used. A VPNR
        // that partnerDao.getById finds gives the stored partner. An unknown VPNR gets a new
        // partner built from the DTO's name, Bundesland, country code and VPNR.
        if (dto.getVpnr() != null) {
            partner = partnerDao.getById(dto.getVpnr());
            if (partner != null) {
                qsEintrag.setPartner(partner);
            } else {
                partner = new Partner();
                partner.setName(dto.getName());
                partner.setBundesland(dto.getBundesland());
                partner.setCountryCode(dto.getLanderEnum());
                partner.setVpnr(dto.getVpnr());
            }
        }
        // The chosen partner is assigned and then passed to partnerDao.detachEntity, whether it
        // was loaded, newly built or empty.
        qsEintrag.setPartner(partner);
        partnerDao.detachEntity(partner);
    }

    /**
     * A new QS-Eintrag must have some default values the other ones will be filled in later by the frontend.
     *
     * @return qsEintrag
     */
    protected QsEintragDTO initNewQsEintragDTO(String vsnr, String vpnr) {
        // Defaults for a new entry: creation date is now, the creator and the QS traeger come from
        // applicationControllerBean, status is NEU and Fachgebiet is 30. The remaining fields stay
        // unset for the form to fill.
        QsEintragDTO qsEintrag = new QsEintragDTO();
        qsEintrag.setErstelldatum(new Date());
        qsEintrag.setErsteller(applicationControllerBean.getUserName());
        qsEintrag.setStatus(StatusEnum.NEU);
        qsEintrag.setVpnr(vpnr);
        qsEintrag.setVsnr(vsnr);
        qsEintrag.setFachgebiet(30);
        qsEintrag.setQsTraeger(applicationControllerBean.getTraegerCode());
        qsEintrag.setVsnr(vsnr);
        // Partner details are copied only when the VPNR is non-empty and partnerDao finds it.
        // Otherwise name, Bundesland and country stay unset, and the VPNR is kept exactly as
        // passed in, even when null or empty.
        if (!StringUtils.isEmpty(vpnr)) {
            Partner partner = partnerDao.getById(vpnr);
            if (partner != null) {
                qsEintrag.setVpnr(vpnr);
                qsEintrag.setBundesland(partner.getBundesland());
                qsEintrag.setName(partner.getName());
                qsEintrag.setLanderEnum(partner.getCountryCode());
            }
        }
        return qsEintrag;
    }

    /**
     * Builds a new default ValidatorFactory through the Bean Validation bootstrap on every call.
     * The Validator it returns produces the violation sets that validatePartnerFields and
     * validateQsEntryFields take.
     */
    protected static Validator createValidator() {
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        return factory.getValidator();
    }

    /**
     * Validate all {@link ConstraintViolation} for {@link Partner}.
     *
     * @param row
     * @param validationResultParter prefilled {@link ConstraintViolation}
     * @param notValidateVPNR flag for validation of VPNR
     */
    protected void validatePartnerFields(int row, Set<ConstraintViolation<Partner>> validationResultParter,
            Boolean notValidateVPNR) {
        // Each violation is sorted by its property path. A known path adds a labelled message for
        // the row and sets the matching flag to false; any other path adds the bare message.
        for (ConstraintViolation<Partner> partnerConstraintViolation : validationResultParter) {
            // For a top-level property the path string is just the property name, so nested paths
            // such as one through an association do not match and fall into the final else.
            if ("vpnr".equals(partnerConstraintViolation.getPropertyPath().toString())) {
                // With notValidateVPNR set, VPNR violations are skipped unless their message is
                // exactly "darf nicht leer sein". That message is still reported and clears
                // validVpnr; every other VPNR message is dropped.
                if (notValidateVPNR && !"darf nicht leer sein".equals(partnerConstraintViolation.getMessage())) {
                    continue;
                }
                addValidationMessages(row, partnerConstraintViolation.getMessage(), VPNR);
                validVpnr = false;
            } else if ("partner".equals(partnerConstraintViolation.getPropertyPath().toString())) {
                // A violation on the partner property also clears validVpnr, so the page marks the
                // VPNR field for it.
                addValidationMessages(row, partnerConstraintViolation.getMessage(), PATNER);
                validVpnr = false;
            } else if ("name".equals(partnerConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, partnerConstraintViolation.getMessage(), VPNAME);
                validName = false;
            } else if ("bundesland".equals(partnerConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, partnerConstraintViolation.getMessage(), VPBUNDESLAND);
                validBundesland = false;
            } else if ("countryCode".equals(partnerConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, partnerConstraintViolation.getMessage(), COUNTRYCODE);
                validCountryCode = false;
            } else {
                addValidationMessages(row, partnerConstraintViolation.getMessage());
            }
        }
    }

    /**
     * Validate all {@link ConstraintViolation} for {@link QsEintragDTO}.
     *
     * @param row
     * @param validationResult prefilled {@link ConstraintViolation}
     */
    protected void validateQsEntryFields(int row, Set<ConstraintViolation<QsEintrag>> validationResult) {
        // Works the same way as the partner dispatch, keyed on QsEintrag property paths. Each
        // violation adds exactly one message for the row and clears at most one flag.
        for (ConstraintViolation<QsEintrag> qsEintragConstraintViolation : validationResult) {
            if ("iotnDatumLE".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), IOTNDATUMLE);
                validIotnDatumLE = false;
            } else if ("art".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), PARTNERART);
                validArt = false;
            } else if ("iotnDatumQS".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), IOTNDATUMQS);
                validIotnDatumQS = false;
            } else if ("iotnLe".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), IOTNGRADLE);
                validIotnLe = false;
            } else if ("iotnQs".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), IOTNGRADQS);
                validIotnQs = false;
            } else if ("fachgebiet".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), FACHGEBIET);
                validFachgebiet = false;
            } else if ("abrTraeger".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), ABRTRAEGER);
                validAbrTraeger = false;
            } else if ("vsnr".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), VSNR);
                validVsnr = false;
            } else if ("lzTraeger".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), LZTRAEGER);
                validLzTraeger = false;
            } else if ("hbDatumBehandlungsbeginnLE"
                .equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), DATUMBEGINNHBLE);
                validHbDatumBehandlungsbeginnLE = false;
            } else if ("indikationLE".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), INDIKATIONLE);
                validIndikationLE = false;
            } else if ("indikationQS".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), INDIKATIONQS);
                validIndikationQS = false;
            } else if ("indikationDatumLE".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), INDIKATIONDATUMLE);
                validIndikationDatumLE = false;
            } else if ("indikationDatumQS".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), INDIKATIONDATUMQS);
                validIndikationDatumQS = false;
            } else if ("parEndwert".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), PARINDEXENDWERT);
                validParEndwert = false;
            } else if ("parAnfangswert".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), PARINDEXANFANG);
                validParAnfangswert = false;
            } else if ("datumBehandlungsabbruchLE"
                .equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), DATUMABBRUCHHBLE);
                validBehandlunsabbruch = false;
            } else if ("ibDatumBehandlungsendeLE"
                .equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), DATUMBEHANDLUNGSENDEIBLE);
                validIbBehandlungsendeLE = false;
            } else if ("erfolgsannahmeErreicht"
                .equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), ERFOLGSANNAHME);
                validBehandlunsabbruch = false;
            } else if ("hbDatumBehandlungsendeLE"
                .equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
                addValidationMessages(row, qsEintragConstraintViolation.getMessage(), DATUMENDEHBLE);
                validIbBehandlungsendeLE = false;
            } else {
                // A path without a mapping still adds a message, but with no label and without
                // changing any flag.
                addValidationMessages(row, qsEintragConstraintViolation.getMessage());
            }
        }
    }

    /**
     * Reports every collected validation message as error and returns false if there was any.
     *
     * @return valid.
     */
    protected boolean checkFieldValidation() {
        // Example: row 3 holding ["VSNR m"] produces one error with summary "Validierungsfehler in
        // Zeile:3 |VSNR m" and an empty detail. The result is true only when every list is empty.
        // The map is not cleared here, so a second call reports the same messages again.
        boolean valid = true;
        for (Map.Entry<Integer, List<String>> validationMessageEntry : validationMessageList.entrySet()) {
            for (String message : validationMessageEntry.getValue()) {
                valid = false;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Validierungsfehler");
                stringBuilder.append(" in Zeile:").append(validationMessageEntry.getKey());
                stringBuilder.append(" |").append(message);
                facesError(stringBuilder.toString());
            }
        }
        return valid;
    }

    /**
     * Set all validation fields to the standard =true.
     */
    protected void resetValidationFields() {
        // Call this before validating a new set of rows. Otherwise flags cleared by an earlier run
        // stay false and earlier messages are reported again by checkFieldValidation.
        validArt = true;
        validVpnr = true;
        validBundesland = true;
        validCountryCode = true;
        validName = true;
        validFachgebiet = true;
        validAbrTraeger = true;
        validVsnr = true;
        validLzTraeger = true;
        validIotnDatumLE = true;
        validIotnDatumQS = true;
        validIotnLe = true;
        validIotnQs = true;
        validIndikationLE = true;
        validIndikationQS = true;
        validIbBehandlungsendeLE = true;
        validIndikationDatumLE = true;
        validIndikationDatumQS = true;
        validParAnfangswert = true;
        validParEndwert = true;
        validStornogrund = true;
        validHbDatumBehandlungsbeginnLE = true;
        validBehandlunsabbruch = true;
        // Replacing the map drops every row and its messages at once.
        validationMessageList = new HashMap<>();
    }

    /**
     * Add new validation message in the necessary list, works even if object is not in list.
     *
     * @param row in which validation problem is
     * @param message
     */
    protected void addValidationMessages(Integer row, String message) {
        // The first message for a row creates its list. Later messages for the same row are
        // appended in call order, and duplicates are kept.
        if (validationMessageList.containsKey(row)) {
            validationMessageList.get(row).add(message);
        } else {
            List<String> list = new ArrayList<>();
            list.add(message);
            validationMessageList.put(row, list);
        }
    }

    /**
     * Joins label and message with one space: componentName VSNR and message m give "VSNR m". The
     * int row is boxed to the Integer key used by the two-argument overload.
     */
    protected void addValidationMessages(int row, String message, String componentName) {
        StringBuilder stringBuilder = new StringBuilder(componentName);
        stringBuilder.append(" ");
        stringBuilder.append(message);
        addValidationMessages(row, stringBuilder.toString());
    }

    /**
     * Creates a new {@link FacesMessage} object from the passed values and adds it to the current {@link FacesContext}.
     *
     * @param summary The summary displayed with the message.
     * @param detail The detailed message text.
     * @param severity The severity of this message.
     */
    private void facesMessage(final String summary, final String detail, final FacesMessage.Severity severity) {
        // FacesContext.getCurrentInstance is bound to the current JSF request, so these helpers
        // can only be used while a request is being processed. The null client id makes the
        // message global rather than tied to one component.
        FacesContext context = FacesContext.getCurrentInstance();
        // The constructor argument becomes the summary; detail and severity are set afterwards.
        FacesMessage message = new FacesMessage(summary);
        message.setDetail(detail);
        message.setSeverity(severity);
        context.addMessage(null, message);
    }

    /**
     * The single-argument variants pass an empty string as detail.
     */
    protected void facesError(final String text) {
        facesError(text, "");
    }

    protected void facesError(final String text, final String detail) {
        facesMessage(text, detail, FacesMessage.SEVERITY_ERROR);
    }

    protected void facesWarn(final String text, final String detail) {
        facesMessage(text, detail, FacesMessage.SEVERITY_WARN);
    }

    protected void facesFatal(final String text, final String detail) {
        facesMessage(text, detail, FacesMessage.SEVERITY_FATAL);
    }

    protected void facesInfo(final String text) {
        facesInfo(text, "");
    }

    protected void facesInfo(final String text, final String detail) {
        facesMessage(text, detail, FacesMessage.SEVERITY_INFO);
    }

    /**
     * Returns true if current user can view the given {@link QsEintrag}.
     *
     * @param qsEintrag
     *            eintrag
     * @return true when it is
     */
    public boolean isQsEintragViewable(QsEintragDTO qsEintrag) {
        // Readability is left to qsEintragDao.isReadable, which gets the entry's VSNR and the
        // current traeger code.
        final String traegerCode = this.applicationControllerBean.getTraegerCode();
        return qsEintragDao.isReadable(qsEintrag.getVsnr(), traegerCode);
    }

    /**
     * Is {@link QsEintrag} for user Takeover.
     *
     * @param qsEintrag
     *            eintrag
     * @return true when the abrTraeger differs from the user's traeger
     */
    public boolean isQsEintragTakeover(QsEintragDTO qsEintrag) {
        final String traegerCode = this.applicationControllerBean.getTraegerCode();
        // The DTO's abrTraeger receives the equals call, so it must be non-null; any difference
        // from the current traeger code counts as takeover.
        return !qsEintrag.getAbrTraeger().equals(traegerCode);
    }

    /**
     * An item may be edited iff the user's traeger is its qsTraeger and it has status {@link StatusEnum#BEGINN}.
     *
     * @param qsEintrag
     * @return true when an item may be edited
     */
    public boolean isQsEintragEditable(final QsEintragDTO qsEintrag) {
        // The traeger code receives the equals call, so a null qsTraeger on the DTO gives false.
        // Status must be exactly BEGINN, so NEU or STORNIERT entries are not editable.
        return this.applicationControllerBean.getTraegerCode().equals(qsEintrag.getQsTraeger())
            && StatusEnum.BEGINN.equals(qsEintrag.getStatus());
    }

    /**
     * getInstitutionCode returns the same traeger code used by the other checks. Here the DTO's
     * qsTraeger receives equals, so it must be non-null.
     */
    public boolean isQsEintragStornierbar(QsEintragDTO qsEintrag) {
        // Only owner can cancel it and only it is not already canceled
        return qsEintrag.getQsTraeger().equals(getInstitutionCode())
            && !StatusEnum.STORNIERT.equals(qsEintrag.getStatus());
    }

    /**
     * The BereZ principal comes from applicationControllerBean, while getPrincipal reads the
     * container's user principal from the JSF external context.
     */
    protected BerezPrincipal getBereZPrincipal() {
        return applicationControllerBean.getBerZPrincipal();
    }

    protected Principal getPrincipal() {
        return getExternalContext().getUserPrincipal();
    }

    private ExternalContext getExternalContext() {
        return FacesContext.getCurrentInstance().getExternalContext();
    }

    /**
     * Public, so pages can read the current traeger code; isQsEintragStornierbar compares against
     * the same value.
     */
    public String getInstitutionCode() {
        return applicationControllerBean.getTraegerCode();
    }

    /**
     * Per-field validity flags that pages read through the isValid getters below. They start true,
     * a validate method sets one to false on a matching violation, and only resetValidationFields
     * sets them back to true.
     */
    protected boolean validArt = true;
    protected boolean validVpnr = true;
    protected boolean validBundesland = true;
    protected boolean validCountryCode = true;
    protected boolean validName = true;
    protected boolean validFachgebiet = true;
    protected boolean validAbrTraeger = true;
    protected boolean validVsnr = true;
    protected boolean validLzTraeger = true;
    protected boolean validIotnDatumLE = true;
    protected boolean validIotnDatumQS = true;
    protected boolean validIotnLe = true;
    protected boolean validIndikationLE = true;
    protected boolean validIndikationQS = true;
    protected boolean validIbBehandlungsendeLE = true;
    protected boolean validIndikationDatumLE = true;
    protected boolean validIndikationDatumQS = true;
    protected boolean validParAnfangswert = true;
    protected boolean validParEndwert = true;
    protected boolean validStornogrund = true;
    protected boolean validHbDatumBehandlungsbeginnLE = true;
    protected boolean validBehandlunsabbruch = true;
    protected boolean validIotnQs = true;

    /**
     * Each getter exposes one flag so a page can mark its field. It reflects the state left by the
     * latest validate calls since the last reset.
     */
    public boolean isValidIotnDatumLE() {
        return validIotnDatumLE;
    }

    public boolean isValidIotnDatumQS() {
        return validIotnDatumQS;
    }

    public boolean isValidIotnLe() {
        return validIotnLe;
    }

    public boolean isValidIotnQs() {
        return validIotnQs;
    }

    public boolean isValidArt() {
        return validArt;
    }

    public boolean isValidVpnr() {
        return validVpnr;
    }

    public boolean isValidBundesland() {
        return validBundesland;
    }

    public boolean isValidCountryCode() {
        return validCountryCode;
    }

    public boolean isValidName() {
        return validName;
    }

    public boolean isValidFachgebiet() {
        return validFachgebiet;
    }

    public boolean isValidAbrTraeger() {
        return validAbrTraeger;
    }

    public boolean isValidVsnr() {
        return validVsnr;
    }

    public boolean isValidLzTraeger() {
        return validLzTraeger;
    }

    public boolean isValidIndikationLE() {
        return validIndikationLE;
    }

    public boolean isValidIndikationQS() {
        return validIndikationQS;
    }

    public boolean isValidIndikationDatumLE() {
        return validIndikationDatumLE;
    }

    public boolean isValidIndikationDatumQS() {
        return validIndikationDatumQS;
    }

    public boolean isValidIbBehandlungsendeLE() {
        return validIbBehandlungsendeLE;
    }

    public boolean isValidParAnfangswert() {
        return validParAnfangswert;
    }

    public boolean isValidParEndwert() {
        return validParEndwert;
    }

    public boolean isValidBehandlunsabbruch() {
        return validBehandlunsabbruch;
    }

    public boolean isValidHbDatumBehandlungsbeginnLE() {
        return validHbDatumBehandlungsbeginnLE;
    }

    /**
     * In this class validStornogrund is only ever set to true, at declaration and in
     * resetValidationFields.
     */
    public boolean isValidStornogrund() {
        return validStornogrund;
    }
}
