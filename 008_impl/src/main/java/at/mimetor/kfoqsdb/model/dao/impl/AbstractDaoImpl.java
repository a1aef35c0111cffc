/*
 * Implements every GenericDao operation once on one injected EntityManager, so each concrete DAO
 * only has to name its entity class through getManagedClass. getByCriteria chooses between two
 * query engines: if either list holds a Hibernate Criterion or Order, both lists go to the
 * Criteria API of the unwrapped Session; otherwise buildBaseCriteria turns AbstractDao criterions
 * and orders into a JPA CriteriaQuery through handleCriterion, handleOrder and path. Subclasses
 * reuse getEntityManager and buildBaseCriteria for their own queries.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.model.dao.AbstractDao;
import at.mimetor.kfoqsdb.model.dao.GenericDao;
import at.mimetor.tools.dao.CurrentDataSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JPA implementation of GenericDao on the EntityManager of the current data source; the criteria
 * come as AbstractDao.Criterion/Order or as Hibernate's own.
 */
public abstract class AbstractDaoImpl<T, ID extends Serializable> implements GenericDao<T, ID> {

    /**
     * Filled by the container from the current data source; subclasses reach it only through
     * getEntityManager or getCurrentSession.
     */
    @Inject
    @CurrentDataSource
    private EntityManager entityManager;

    /**
     * Looked up on each call for the runtime class, so log output carries the concrete DAO's name
     * rather than this base class.
     */
    protected Logger getLog() {
        return LoggerFactory.getLogger(getClass());
    }

    /**
     * getById passes this class to find, so each subclass must return its own entity type.
     */
    public abstract Class<T> getManagedClass();

    protected EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * The Hibernate Session behind the EntityManager, used here only by the Hibernate Criteria
     * path of getByCriteria.
     */
    protected Session getCurrentSession() {
        return entityManager.unwrap(Session.class);
    }

    @Override
    public T getById(ID id) {
        return entityManager.find(getManagedClass(), id);
    }

    protected void save(T entity) {
        entityManager.persist(entity);
    }

    /**
     * Persists an entity whose id is still null, otherwise merges it; merge also inserts an entity
     * whose id the caller assigned.
     */
    @Override
    public void saveOrUpdate(T entity) {
        // The persistence unit reads the entity's identifier; null means it was never stored, so
        // persist assigns one. Example: a new entry with null id is persisted, one with id 5 is
        // merged.
        if (entityManager.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity) == null) {
            save(entity);
        } else {
            update(entity);
        }
    }

    @Override
    public void update(T entity) {
        // merge returns a managed copy, which is discarded here, so the caller's object stays
        // detached after update.
        entityManager.merge(entity);
    }

    @Override
    public void delete(ID id) {
        // remove needs a managed instance, so the entity is loaded first; an unknown id does
        // nothing.
        T entity = getById(id);
        if (entity != null) {
            entityManager.remove(entity);
        }
    }

    @Override
    public void detachEntity(Object entity) {
        entityManager.detach(entity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E> List<E> getByCriteria(Class<E> entityClass, List<?> criterions, List<?> orders) {
        // One Hibernate item in either list sends both lists down this path, where every item is
        // cast; both lists must then hold only Hibernate types and neither may be null.
        if (holdsHibernateCriteria(criterions) || holdsHibernateCriteria(orders)) {
            Criteria criteria = getCurrentSession().createCriteria(entityClass);
            criterions.forEach(criterion -> criteria.add((org.hibernate.criterion.Criterion) criterion));
            orders.forEach(order -> criteria.addOrder((org.hibernate.criterion.Order) order));
            return criteria.list();
        }
        // Here both lists must hold only AbstractDao types; null lists are allowed and mean no
        // filter or no sorting.
        return buildBaseCriteria(entityClass, (List<AbstractDao.Criterion>) criterions, (List<AbstractDao.Order>) orders).getResultList();
    }

    /**
     * Null or empty lists count as holding no Hibernate items.
     */
    private static boolean holdsHibernateCriteria(List<?> items) {
        return items != null && items.stream().anyMatch(item -> item instanceof org.hibernate.criterion.Criterion
                || item instanceof org.hibernate.criterion.Order);
    }

    /**
     * Returns the query without running it, so a caller can still set paging on it before
     * getResultList.
     */
    protected <E> TypedQuery<E> buildBaseCriteria(Class<E> entityClass, List<AbstractDao.Criterion> criterions, List<AbstractDao.Order> orders) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<E> cq = cb.createQuery(entityClass);
        Root<E> root = cq.from(entityClass);

        List<Predicate> predicates = new ArrayList<>();
        if (criterions != null) {
            for (AbstractDao.Criterion criterion : criterions) {
                predicates.add(handleCriterion(criterion, root, cb));
            }
        }
        // where with an empty array adds no restriction, so no criterions select every row;
        // several predicates are combined with AND.
        cq.select(root).where(predicates.toArray(new Predicate[0]));

        // With no orders, orderBy is not called and the row order is left to the database.
        if (orders != null && !orders.isEmpty()) {
            List<javax.persistence.criteria.Order> criteriaOrders = new ArrayList<>();
            for (AbstractDao.Order order : orders) {
                criteriaOrders.add(handleOrder(order, root, cb));
            }
            cq.orderBy(criteriaOrders);
        }
        return entityManager.createQuery(cq);
    }

    protected Predicate handleCriterion(AbstractDao.Criterion criterion, Root<?> root, CriteriaBuilder cb) {
        // The value is cast to String and used as the pattern as given, so the caller supplies any
        // % or _ wildcards.
        if (criterion.getOperator() == AbstractDao.Criterion.Operator.LIKE) {
            return cb.like(path(root, criterion.getColumnName()), (String) criterion.getValue());
        }
        // EQ with a null value becomes IS NULL, because SQL = NULL matches nothing; eq("status",
        // null) thus finds rows whose status is null.
        return criterion.getValue() == null
                ? cb.isNull(path(root, criterion.getColumnName()))
                : cb.equal(path(root, criterion.getColumnName()), criterion.getValue());
    }

    protected javax.persistence.criteria.Order handleOrder(AbstractDao.Order order, Root<?> root, CriteriaBuilder cb) {
        Path<Object> path = path(root, order.getColumnName());
        return order.isAscending() ? cb.asc(path) : cb.desc(path);
    }

    /**
     * Walks a dotted name one attribute at a time: "partner.vpnr" gives
     * root.get("partner").get("vpnr"), navigating through the association.
     */
    private static <Y> Path<Y> path(Root<?> root, String columnName) {
        Path<Y> path = null;
        for (String attribute : columnName.split("\\.")) {
            path = path == null ? root.get(attribute) : path.get(attribute);
        }
        return path;
    }
}
