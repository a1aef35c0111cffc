/*
 * Base class for database tests that run DAOs outside the container: one shared
 * EntityManagerFactory is built on first use, each test gets its own EntityManager and transaction
 * that the @After method rolls back, and inject fills the fields the container would fill. Tests
 * therefore leave no data behind, and rows written in one test are not seen by another.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.After;
import org.junit.Before;
import org.postgresql.ds.PGSimpleDataSource;
import org.slf4j.Logger;
import org.slf4j.helpers.NOPLogger;

/**
 * Runs each test in a transaction on the test database (bin/kfoqsdb-db.sh kfoqsdb_test) that is
 * rolled back afterwards, with the persistence unit of the application outside the container.
 */
public abstract class DatabaseTestSupport {

    /**
     * Static and created lazily under a lock, so all test classes in one JVM share one factory.
     */
    private static EntityManagerFactory factory;

    protected EntityManager em;

    private static synchronized EntityManagerFactory factory() {
        if (factory == null) {
            PGSimpleDataSource dataSource = new PGSimpleDataSource();
            dataSource.setUrl(System.getProperty("kfoqsdb.test.jdbc.url"));
            dataSource.setUser("kfoqsdb");
            dataSource.setPassword("kfoqsdb");
            Map<String, Object> settings = new HashMap<>();
            // RESOURCE_LOCAL lets the tests drive transactions through em.getTransaction() without
            // a container; the data source built from kfoqsdb.test.jdbc.url stands in for the
            // container's.
            settings.put("javax.persistence.transactionType", "RESOURCE_LOCAL");
            settings.put("hibernate.connection.datasource", dataSource);
            factory = Persistence.createEntityManagerFactory("kfoqsdb-frontend-deliveryDS", settings);
        }
        return factory;
    }

    @Before
    public void beginTransaction() {
        em = factory().createEntityManager();
        em.getTransaction().begin();
    }

    @After
    public void rollBack() {
        // Rolling back rather than committing discards everything the test wrote, flushed rows
        // included.
        em.getTransaction().rollback();
        em.close();
    }

    /**
     * Hands the bean what the container would inject: this test's EntityManager and a logger.
     */
    protected <T> T inject(T bean) {
        try {
            // Walks up to Object so that private fields declared in superclasses, such as the
            // EntityManager of AbstractDaoImpl, are filled too.
            for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    // Matches the exact declared field type only; fields of any other type keep
                    // their value.
                    if (field.getType() == EntityManager.class || field.getType() == Logger.class) {
                        field.setAccessible(true);
                        field.set(bean, field.getType() == Logger.class ? NOPLogger.NOP_LOGGER : em);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return bean;
    }

    /**
     * Runs a native query expected to give exactly one row; a row of several columns comes back as
     * Object[].
     */
    protected Object single(String sql) {
        return em.createNativeQuery(sql).getSingleResult();
    }
}
