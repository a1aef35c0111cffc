/*
 * Stateless EJB data access for Traeger entities keyed by a String code, with the save and update
 * work done by the generic base class.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.data.entities.Traeger;
import at.mimetor.kfoqsdb.model.dao.TraegerDao;
import at.mimetor.tools.logging.SLF4J;

import java.io.Serializable;

import javax.ejb.Stateless;
import javax.inject.Inject;

import org.slf4j.Logger;

@Stateless
public class TraegerDaoImpl extends AbstractDaoImpl<Traeger, String> implements TraegerDao, Serializable {

    @Inject
    @SLF4J
    private Logger log;


    @Override
    public Logger getLog() {
        return log;
    }

    @Override
    public void saveOrUpdate(Traeger entity) {


        log.debug("saveOrUpdate() - start");

        // The code acts as the key: a null code means the entity is saved as new, any other code
        // leads to an update.
        if (entity.getCode() == null) {
            log.debug("saveOrUpdate() - saving new qsEintrag");
            save(entity);
        } else {
            log.debug("saveOrUpdate() - updating existing qsEintrag with id: {}", entity.getCode());
            update(entity);
        }

        log.debug("saveOrUpdate() - end");
    }

    public Class<Traeger> getManagedClass() {
        return Traeger.class;
    }

}
