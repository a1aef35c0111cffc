package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.kfoqsdb.data.entities.dto.QsEintragDTO;
import at.mimetor.kfoqsdb.internal.enums.PageMode;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;
import at.mimetor.tools.logging.SLF4J;

import java.io.Serializable;

import org.slf4j.Logger;

/**
 * Holds the state of one QS entry view. It is not a managed bean; it gets the
 * ApplicationControllerBean through the constructor and needs it for the carrier check in
 * isViewable.
 */
public class QsEintragPresenter implements Serializable {
    private static final long serialVersionUID = 3649405556671237019L;

    @SLF4J
    private Logger log;

    /**
     * ApplicationControllerBean holen
     */
    private ApplicationControllerBean applicationControllerBean;

    /**
     * QS Eintrag
     */
    private QsEintragDTO qsEintrag = new QsEintragDTO();

    /**
     * Seiten Mode (View, Change, Storno)
     * Buttons auf der View hängen vom Status und vom PageMode ab!
     */
    private PageMode pageMode = PageMode.VIEW;

    /**
     * Konstruktor
     * @param applicationControllerBean
     */
    public QsEintragPresenter(ApplicationControllerBean applicationControllerBean) {
        this.applicationControllerBean = applicationControllerBean;
    }


    /**
     * Getter QsEintrag
     * @return qsEintrag
     */
    public QsEintragDTO getQsEintrag() {
        return qsEintrag;
    }

    /**
     * Setter QsEintrag
     * @param qsEintrag
     */
    public void setQsEintrag(QsEintragDTO qsEintrag) {
        this.qsEintrag = qsEintrag;
    }


    /**
     * Gibt an ob die View editierbar ist
     */
    public boolean isEditable(){
        // Depends only on the page mode. The Beginn and Ende variants below also check the entry
        // status.
        return PageMode.CHANGE.equals(getPageMode());
    }

    /**
     * Gibt an ob die View editierbar ist (für Beginn UI)
     */
    public boolean isEditableAndBeginn(){
        // Begin fields are editable only in CHANGE mode while the status is NEU. End fields need
        // status BEGINN, so the two are never editable at the same time.
        return PageMode.CHANGE.equals(getPageMode()) && StatusEnum.NEU.equals(qsEintrag.getStatus());
    }

    /**
     * Gibt an ob die View editierbar ist (für Ende UI)
     */
    public boolean isEditableAndEnde(){
        return PageMode.CHANGE.equals(getPageMode()) && StatusEnum.BEGINN.equals(qsEintrag.getStatus());
    }

    /**
     * Gibt an, ob ein QS Eintrag storniert werden kann
     */
    public boolean isEditableAndStornierbar() {
        // Cancelling needs STORNO mode and an entry that is not already STORNIERT, so an entry
        // cannot be cancelled twice.
        return PageMode.STORNO.equals(getPageMode()) && ! StatusEnum.STORNIERT.equals(qsEintrag.getStatus());
    }

    /**
     * Prüft ob der Qs eintrag storniert ist
     */
    public boolean isStorniet() {
        return StatusEnum.STORNIERT.equals(qsEintrag.getStatus());
    }

    /**
     * isViewMode
     */
    public boolean isViewMode(){
        return PageMode.VIEW.equals(pageMode);
    }

    /**
     * isChangeMode
     */
    public boolean isChangeMode(){
        return PageMode.CHANGE.equals(pageMode);
    }

    /**
     * isStornoMode
     */
    public boolean isStornoMode(){
        return PageMode.STORNO.equals(pageMode);
    }

    /**
     * isViewable
     */
    public boolean isViewable() {
        // Only entries whose QS carrier equals the session's carrier code are viewable. A null
        // qsTraeger on the entry yields false.
        return applicationControllerBean.getTraegerCode().equals(qsEintrag.getQsTraeger());
    }

    /**
     * Getter PageMode
     */
    public PageMode getPageMode() {
        return this.pageMode;
    }

    /**
     * Setter PageMode
     * @param pageMode
     */
    public void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
    }
}
