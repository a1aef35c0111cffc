package at.mimetor.kfoqsdb.data.entities.util;

import at.mimetor.tools.dao.CurrentDataSource;

import javax.enterprise.inject.Produces;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * This Class provides EntityManager Instances.
 */
public class EntityManagerProducer {

    /**
     * Injected by the container from the named persistence unit, which therefore must exist in the
     * deployment.
     */
    @PersistenceContext(unitName = "kfoqsdb-frontend-deliveryDS")
    private EntityManager entityManager;


    /**
     * Returns the EntityManager instance.
     *
     * @return the current EntityManager
     */
    @Produces
    @CurrentDataSource
    public EntityManager getEntityManager() {
        // Offered to CDI under the @CurrentDataSource qualifier, so injection points must carry
        // that qualifier to receive this instance.
        return entityManager;
    }


}
