/*
 * Stateless EJB giving Audit rows all GenericDao operations of AbstractDaoImpl; its only own code
 * names the entity class.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.data.entities.Audit;
import at.mimetor.kfoqsdb.model.dao.AuditDao;

import java.io.Serializable;

import javax.ejb.Stateless;

/**
 * Stateless EJB DAO for Audit rows.
 */
@Stateless
public class AuditDaoImpl extends AbstractDaoImpl<Audit, Long> implements AuditDao, Serializable {

    @Override
    public Class<Audit> getManagedClass() {
        return Audit.class;
    }
}
