/*
 * Stateless EJB giving IF entries the shared GenericDao operations of AbstractDaoImpl; its only
 * own code names IF for getById.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.data.entities.leistungsart.IF;
import at.mimetor.kfoqsdb.model.dao.IfDao;

import java.io.Serializable;

import javax.ejb.Stateless;

/**
 * Stateless EJB DAO for IF entries.
 */
@Stateless
public class IfDaoImpl extends AbstractDaoImpl<IF, Long> implements IfDao, Serializable {

    @Override
    public Class<IF> getManagedClass() {
        return IF.class;
    }
}
