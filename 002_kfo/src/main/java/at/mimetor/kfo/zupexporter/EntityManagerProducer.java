/*
 * Makes the container-managed EntityManager of the named persistence unit injectable, so
 * Ge1001Repository can receive it through @Inject.
 */
package at.mimetor.kfo.zupexporter;

import javax.enterprise.inject.Produces;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

public class EntityManagerProducer {

    @Produces
    @PersistenceContext(unitName = "kfoqsdb-frontend-deliveryDS")
    private EntityManager em;

}
