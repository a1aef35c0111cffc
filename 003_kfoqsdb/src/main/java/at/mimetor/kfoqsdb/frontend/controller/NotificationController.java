/*
 * Session-scoped controller for the notification page of the logged-in Träger. It keeps one paged
 * list model, fills it when the page is opened, and after each delete or read-state change reloads
 * the Träger's notifications from the DAO into that model. Every action returns "notification", so
 * the view renders the refreshed list; the unread count is queried separately.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.eportal.jsf.applikation.model.ListUIDataModel;
import at.mimetor.kfoqsdb.data.entities.Notification;
import at.mimetor.kfoqsdb.model.dao.NotificationDao;
import at.mimetor.tools.controller.Controller;
import at.mimetor.tools.logging.SLF4J;

import java.io.Serializable;
import java.util.ArrayList;

import javax.annotation.security.RolesAllowed;
import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;

@Named
@Controller
@SessionScoped
public class NotificationController extends AbstractBaseController implements Serializable {
    
    private static final long serialVersionUID = -3410979511632437949L;
    
    public static final int PAGESIZE = 15;
    
    @Inject
    @SLF4J
    private Logger log;
    
    @Inject
    private NotificationDao notificationDao;
    
    
    /**
     * Starts with an empty list so the getter returns a usable model before
     * benachrichtigungenAnsehen loads data; the page size is PAGESIZE (15).
     */
    private ListUIDataModel notificationUIDataModel = new ListUIDataModel(new ArrayList(),
            PAGESIZE, COMPARATOR_FACTORY_NOTIFICATION);
    
    
    @RolesAllowed({"KFOQSDB.BEARB", "KFOQSDB.ADMIN"})   
    public String benachrichtigungenAnsehen() {
        
        log.debug("benachrichtigungenAnsehen() - loading data...");
        // Builds a new model instead of rewrapping the old one, so each visit replaces the
        // previous model with current data.
        this.notificationUIDataModel = new ListUIDataModel(this.notificationDao.getNotificationsForTraeger(this.applicationControllerBean.getTraegerCode()),
                PAGESIZE, COMPARATOR_FACTORY_NOTIFICATION);

        return "notification";
    }
    

    @RolesAllowed({"KFOQSDB.BEARB", "KFOQSDB.ADMIN"})  
    public String benachrichtigungLoeschen(Notification notification) {
        
        log.debug("benachrichtigungLoeschen() - deleting notification {}", notification.getId());
        this.notificationDao.delete(notification.getId());
        // The list is reloaded after the delete so it matches the database, instead of removing
        // the row locally.
        this.notificationUIDataModel.setWrappedData(this.notificationDao.getNotificationsForTraeger(this.applicationControllerBean.getTraegerCode()));
        
        return "notification";
    }
    
    
    @RolesAllowed({"KFOQSDB.BEARB", "KFOQSDB.ADMIN"})  
    public String benachrichtigungGelesen(Notification notification) {
        
        log.debug("benachrichtigungGelesen() - notification {}", notification.getId());
        // The passed notification is changed and saved, then the whole list is reloaded;
        // benachrichtigungUngelesen does the same with false.
        notification.setGelesen(true);
        this.notificationDao.saveOrUpdate(notification);
        this.notificationUIDataModel.setWrappedData(this.notificationDao.getNotificationsForTraeger(this.applicationControllerBean.getTraegerCode()));

        return  "notification";
    }
    
    
    @RolesAllowed({"KFOQSDB.BEARB", "KFOQSDB.ADMIN"})  
    public String benachrichtigungUngelesen(Notification notification) {
        
        log.debug("benachrichtigungUngelesen() - notification {}", notification.getId());
        notification.setGelesen(false);
        this.notificationDao.saveOrUpdate(notification);
        this.notificationUIDataModel.setWrappedData(this.notificationDao.getNotificationsForTraeger(this.applicationControllerBean.getTraegerCode()));
        
        return "notification";
    }
    
    
    @RolesAllowed({"KFOQSDB.BEARB", "KFOQSDB.ADMIN"})
    public int unreadNotificationsCount() {
        // Counted by the DAO for the current Träger on every call, independently of the list
        // model.
        return this.notificationDao.countUnreadNotificationsForTraeger(this.applicationControllerBean.getTraegerCode());
    }
    
    
    public ListUIDataModel getNotificationUIDataModel() {
        return this.notificationUIDataModel;
    }

}
