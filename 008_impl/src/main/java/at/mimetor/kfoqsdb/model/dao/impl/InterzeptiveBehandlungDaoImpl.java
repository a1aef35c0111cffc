/*
 * Stateless EJB giving IB entries, entity class InterzeptiveBehandlung, the shared GenericDao
 * operations of AbstractDaoImpl; its only own code names that class so getById loads the right
 * type.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;
import at.mimetor.kfoqsdb.model.dao.InterzeptiveBehandlungDao;

import java.io.Serializable;

import javax.ejb.Stateless;

/**
 * Stateless EJB DAO for IB entries.
 */
@Stateless
public class InterzeptiveBehandlungDaoImpl extends AbstractDaoImpl<InterzeptiveBehandlung, Long> implements InterzeptiveBehandlungDao, Serializable {

    @Override
    public Class<InterzeptiveBehandlung> getManagedClass() {
        return InterzeptiveBehandlung.class;
    }
}
