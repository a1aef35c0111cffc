/*
 * Data access for RegelWerk entities on top of AbstractDaoImpl: saveOrUpdate chooses between the
 * inherited save and update by whether the entity already has an id, and getByType builds a
 * Hibernate criteria list that the inherited getByCriteria runs. The injected logger reaches the
 * base class through getLog.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.data.entities.RegelWerk;
import at.mimetor.kfoqsdb.internal.enums.RWTypeEnum;
import at.mimetor.kfoqsdb.model.dao.RegelWerkDao;
import at.mimetor.tools.logging.SLF4J;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;

public class RegelWerkDaoImpl extends AbstractDaoImpl<RegelWerk, Long> implements RegelWerkDao, Serializable {
    @Inject
    @SLF4J
    private Logger log;

    @Override
    public void saveOrUpdate(RegelWerk regelWerk) {
        log.debug("saveOrUpdate() - start");
        // A null id marks an entity not yet persisted, so it goes to save; any set id goes to
        // update.
        if (regelWerk.getId() == null) {
            log.debug("saveOrUpdate() - saving new FileUpload");
            save(regelWerk);
        } else {
            log.debug("saveOrUpdate() - updating existing FileUpload with id: {}", regelWerk.getId());
            update(regelWerk);
        }
        log.debug("saveOrUpdate() - end");
    }

    @Override
    protected Logger getLog() {
        return log;
    }

    public Class getManagedClass() {
        return RegelWerk.class;
    }

    @Override
    public List<RegelWerk> getByType(RWTypeEnum tpye) {
        List<Criterion> criterions = new ArrayList<>();
        // The only filter is an exact equality match on the type property against the given enum
        // value.
        criterions.add(Restrictions.eq("type", tpye));
        // No sort order is added, so the list passes through empty.
        List<Order> orders = new ArrayList<>();
        return getByCriteria(RegelWerk.class, criterions, orders);
    }
}
