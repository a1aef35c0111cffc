/*
 * Stateless EJB DAO for Notification that adds two JPQL queries to the generic operations of
 * AbstractDaoImpl, both filtering on the carrier code held in Notification.traeger.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.data.entities.Notification;
import at.mimetor.kfoqsdb.model.dao.NotificationDao;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;

/**
 * Stateless EJB DAO for notifications of a carrier.
 */
@Stateless
public class NotificationDaoImpl extends AbstractDaoImpl<Notification, Long> implements NotificationDao, Serializable {

    @Override
    public Class<Notification> getManagedClass() {
        return Notification.class;
    }

    @Override
    public List<Notification> getNotificationsForTraeger(String traegerCode) {
        // Newest first here means highest id first; an unknown carrier gives an empty list.
        return getEntityManager()
                .createQuery("select n from Notification n where n.traeger = :traeger order by n.id desc", Notification.class)
                .setParameter("traeger", traegerCode)
                .getResultList();
    }

    @Override
    public int countUnreadNotificationsForTraeger(String traegerCode) {
        // JPQL count yields a Long, narrowed to int; it is zero when the carrier has no unread
        // notification.
        return getEntityManager()
                .createQuery("select count(n) from Notification n where n.traeger = :traeger and n.gelesen = false", Long.class)
                .setParameter("traeger", traegerCode)
                .getSingleResult().intValue();
    }
}
