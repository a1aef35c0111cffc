package at.mimetor.kfoqsdb.model.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Common data access of one entity type T with id type ID.
 */
public interface GenericDao<T, ID extends Serializable> {

    /**
     * The entity with this id, or null.
     */
    T getById(ID id);

    /**
     * Merges; the passed instance itself stays unmanaged, only its state is copied.
     */
    void update(T entity);

    void saveOrUpdate(T entity);

    /**
     * An id with no entity does nothing.
     */
    void delete(ID id);

    /**
     * Detaches the entity, so later changes to it are not written back.
     */
    void detachEntity(Object entity);

    /**
     * Entities of the class that match all criterions, sorted by the orders. Both lists hold either
     * AbstractDao.Criterion/Order or Hibernate's org.hibernate.criterion.Criterion/Order.
     */
    <E> List<E> getByCriteria(Class<E> entityClass, List<?> criterions, List<?> orders);
}
