/*
 * Data access for Notification entities by Long id, adding a per-carrier list and an unread count.
 */
package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.Notification;

import java.util.List;

public interface NotificationDao extends GenericDao<Notification, Long> {

    /**
     * The carrier's notifications, newest first.
     */
    List<Notification> getNotificationsForTraeger(String traegerCode);

    /**
     * Counts only the carrier's unread notifications.
     */
    int countUnreadNotificationsForTraeger(String traegerCode);
}
