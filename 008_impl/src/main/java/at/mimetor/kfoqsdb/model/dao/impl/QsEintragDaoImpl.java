/*
 * Stateless EJB data access for QsEintrag rows, mostly scoped to one Traeger code. The list,
 * paged-list and count methods all go through one private builder. It turns generic Criterion and
 * Order objects into a JPA criteria query and ANDs on a subquery that keeps only vsnr values
 * linked to that Traeger in InvolvierteTraeger. The list methods append an ascending id ordering
 * first, so pages come back in a stable order. Native SQL and named queries handle the readability
 * check, duplicate detection and lookups by the key vsnr, vpnr, ABR Traeger and Leistungsart.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.data.entities.InvolvierteTraeger;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.dto.ClearingDTO;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;
import at.mimetor.kfoqsdb.model.dao.AbstractDao;
import at.mimetor.kfoqsdb.model.dao.QsEintragDao;
import at.mimetor.tools.logging.SLF4J;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.persistence.EntityGraph;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import org.hibernate.jpa.TypedParameterValue;
import org.hibernate.type.StringType;
import org.slf4j.Logger;

@Stateless
public class QsEintragDaoImpl extends AbstractDaoImpl<QsEintrag, Long> implements QsEintragDao, Serializable {

    @Inject
    @SLF4J
    private Logger log;


    @Override
    public Logger getLog() {
        return log;
    }

    public Class<QsEintrag> getManagedClass() {
        return QsEintrag.class;
    }

    @Override
    public void saveOrUpdate(QsEintrag qsEintrag) {

        log.debug("saveOrUpdate() - start");

        // A null id marks an entity that was never stored, so it is saved; any assigned id leads
        // to an update.
        if (qsEintrag.getId() == null) {
            log.debug("saveOrUpdate() - saving new qsEintrag");
            save(qsEintrag);
        } else {
            log.debug("saveOrUpdate() - updating existing qsEintrag with id: {}", qsEintrag.getId());
            update(qsEintrag);
        }

        log.debug("saveOrUpdate() - end");
    }


    @Override
    public boolean isReadable(String vsnr, String traegerCode) {
        // True when at least one row with this VsNr names the Traeger as QS, LZ or ABR Traeger, so
        // a match in any one of the three columns is enough.
        String queryString = "select case when exists (select distinct \"VsNr\" from kfoqsdb.\"QsEintrag\" where \"VsNr\" = ?1 and ("
                + "\"QSTraeger\" = ?2 or \"LZTraeger\" = ?2 or \"ABRTraeger\" = ?2))"
                + "Then CAST(1 AS BIT) ELSE CAST(0 AS BIT) END";

        return (Boolean) getEntityManager().createNativeQuery(queryString)
                .setParameter(1, vsnr)
                .setParameter(2, traegerCode)
                .getSingleResult();
    }


    /**
     * Builds the shared query: every criterion and order is turned into JPA form, and the Traeger
     * subquery predicate is always added, so even an empty or null criterion list is still
     * restricted to the Traeger.
     */
    private TypedQuery<QsEintrag> buildQsEntriesVisibleForTraegerCriteria(
            List<AbstractDao.Criterion> criterions, List<AbstractDao.Order> orders, String traegerCode) {

        final CriteriaBuilder cb = getEntityManager().getCriteriaBuilder();
        CriteriaQuery<QsEintrag> cq = cb.createQuery(QsEintrag.class);

        Root<QsEintrag> rootQs = cq.from(QsEintrag.class);

        List<Predicate> predicates = new ArrayList<Predicate>();

        EntityGraph<QsEintrag> graph = null;

        if (criterions != null && !criterions.isEmpty()) {

            for (AbstractDao.Criterion crit : criterions) {
                // A dotted column name points into an association, for example "traeger.name"
                // gives the prefix "traeger", which is added as a subgraph so that association is
                // part of the fetch graph.
                int indexOf = crit.getColumnName().indexOf(".");
                if (-1 != indexOf) {
                    // The graph is created lazily and shared by criteria and orders, so it exists
                    // only when at least one dotted name occurs.
                    if (graph == null) {
                        graph = getEntityManager().createEntityGraph(QsEintrag.class);
                    }
                    graph.addSubgraph(crit.getColumnName().substring(0, indexOf));
                }
                predicates.add(handleCriterion(crit, rootQs, cb));
            }
        }

        // add the constraint that the Traegercode must be found in the involvierteTraeger association table
        Subquery<String> userSubQuery = cq.subquery(String.class);
        // InvolvierteTraeger has an embedded id; vsnr and traegerCode are read through the
        // involvierteTraegerId path.
        Root<InvolvierteTraeger> rootIt = userSubQuery.from(InvolvierteTraeger.class);
        Path<Object> itId = rootIt.get("involvierteTraegerId");
        userSubQuery = userSubQuery.select(itId.<String>get("vsnr")).where(cb.equal(itId.<String>get("traegerCode"), traegerCode));
        Expression<String> exp = rootQs.<String>get("vsnr");

        // Restricts the root to entries whose vsnr appears among those linked to traegerCode, so
        // an unknown code yields no rows.
        Predicate userSub = exp.in(userSubQuery);
        predicates.add(userSub);


        List<javax.persistence.criteria.Order> pOrders = new ArrayList<javax.persistence.criteria.Order>();

        if (orders != null && !orders.isEmpty()) {
            for (AbstractDao.Order order : orders) {
                int indexOf = order.getColumnName().indexOf(".");
                if (-1 != indexOf) {
                    if (graph == null) {
                        graph = getEntityManager().createEntityGraph(QsEintrag.class);
                    }
                    graph.addSubgraph(order.getColumnName().substring(0, indexOf));
                }
                pOrders.add(handleOrder(order, rootQs, cb));
            }
        }

        // Passing several predicates to where combines them with AND, so each criterion narrows
        // the Traeger-restricted set further.
        cq = cq.select(rootQs).where(predicates.toArray(new Predicate[predicates.size()]));

        if (!pOrders.isEmpty()) {
            cq = cq.orderBy(pOrders);
        }

        TypedQuery<QsEintrag> query = getEntityManager().createQuery(cq);
        if (graph != null) {
            // Applied as a fetch graph, so the associations named by dotted columns come back with
            // the entries.
            query.setHint("javax.persistence.fetchgraph", graph);
        }

        return query;
    }


    @Override
    public List<QsEintrag> getQsEntriesVisibleForTraeger(
            List<AbstractDao.Criterion> criterions, List<AbstractDao.Order> orders,
            String traegerCode) {
        getLog().debug("getQsEntriesVisibleForTraeger - start: traegerCode {}", traegerCode);

        // A null list is replaced so the id ordering can still be appended; as the last order, id
        // only breaks ties between earlier sort keys.
        if (orders == null) {
            orders = new ArrayList<AbstractDao.Order>();
        }

        // we need to make sure, the order is always the same in order to always retrieve the same data
        // add the id to the ordering
        orders.add(AbstractDao.Order.asc("id"));

        TypedQuery<QsEintrag> criteria = buildQsEntriesVisibleForTraegerCriteria(
                criterions, orders, traegerCode);

        List<QsEintrag> entities = criteria.getResultList();
        getLog().debug("getQsEntriesVisibleForTraeger() - end");
        return entities;
    }


    @Override
    public List<ClearingDTO> getDuplicateQsEntriesForTraeger (String traegerCode) {
        getLog().debug("getDuplicateQsEntriesForTraeger - start: traegerCode {}", traegerCode);

        // Among rows not cancelled (StornoDatum null) for this ABR Traeger, groups by the four key
        // columns and keeps groups with more than one row; two live rows sharing Leistungsart,
        // VpNr and VsNr give one result row.
        String sql = "select \"Leistungsart\", \"VpNr\", \"VsNr\", \"ABRTraeger\" from kfoqsdb.\"QsEintrag\"\n"
                + "WHERE \"StornoDatum\" IS NULL AND \"ABRTraeger\" "
                +"=:traegerCode group by 1,2,3,4\n"
                + "having count(*) > 1";

        // Get the list of results
        final List<ClearingDTO> list = new ArrayList<ClearingDTO>();
        for (Object row : this.getEntityManager().createNativeQuery(sql)
                .setParameter("traegerCode", traegerCode)
                .getResultList()) {
            // Column positions follow the select list, so reordering the SQL columns requires
            // changing these indexes too.
            Object[] columns = (Object[]) row;
            ClearingDTO clearingDTO = new ClearingDTO();
            clearingDTO.setLeistungsart((String) columns[0]);
            clearingDTO.setVpNr((String) columns[1]);
            clearingDTO.setVsNr((String) columns[2]);
            clearingDTO.setABRTraeger((String) columns[3]);
            list.add(clearingDTO);
        }

        getLog().debug("getDuplicateQsEntriesForTraeger() - end");
        return list;
    }

    @Override
    public List<QsEintrag> getQsEntriesVisibleForTraeger(
            List<AbstractDao.Criterion> criterions, List<AbstractDao.Order> orders,
            int startIndex, int pageSize, String traegerCode) {
        getLog().debug(
                "getQsEntriesVisibleForTraeger - start: startIndex {}; pageSize {}; traegerCode {}", startIndex,
                pageSize,
                traegerCode);

        if (orders == null) {
            orders = new ArrayList<AbstractDao.Order>();
        }

        // we need to make sure, the order is always the same in order to always retrieve the same data
        // add the id to the ordering
        orders.add(AbstractDao.Order.asc("id"));

        TypedQuery<QsEintrag> criteria = buildQsEntriesVisibleForTraegerCriteria(
                criterions, orders, traegerCode);
        // startIndex is zero-based, so startIndex 20 with pageSize 10 returns the 21st to 30th
        // entries of the id-tied ordering.
        criteria.setFirstResult(startIndex);
        criteria.setMaxResults(pageSize);

        List<QsEintrag> entities = criteria.getResultList();
        getLog().debug("getQsEntriesVisibleForTraeger() - end");
        return entities;
    }


    @Override
    public int countQsEntriesVisibleForTraeger(List<AbstractDao.Criterion> criterions,
                                               String traegerCode) {
        getLog().debug("countQsEntriesVisibleForTraeger() - start");

        // No orders are passed, so the count query has no ORDER BY and no fetch graph from
        // sorting.
        TypedQuery<QsEintrag> criteria = buildQsEntriesVisibleForTraegerCriteria(
                criterions, null, traegerCode);

        // The count is the size of the fully loaded result list, so every matching entity is read
        // to obtain it.
        int totalCount = criteria.getResultList().size();

        getLog().debug("countQsEntriesVisibleForTraeger() - finished, count is {}", totalCount);

        return totalCount;
    }

    @Override
    public List<QsEintrag> getQsByKey(String vsnr, String vpnr, String abrTraeger, LeistungsartEnum leistungsart) {
        // leistungsart must not be null, since its code is read to bind the parameter.
        return getEntityManager().createNamedQuery("KFOQSDB.getUnique")
                .setParameter("vsnr", vsnr)
                .setParameter("vpnr", vpnr)
                .setParameter("abrTraeger", abrTraeger)
                .setParameter("leistungsart", leistungsart.getLeistungsartCode())
                .getResultList();
    }

    @Override
    public long countQsByKey(String vsnr, String vpnr, String abrTraeger, LeistungsartEnum leistungsart) {
        // The named query returns a BigInteger, so the cast depends on that query's definition.
        // Typed, so that a missing value is bound as a null string; PostgreSQL refuses an untyped null.
        return ((BigInteger) getEntityManager().createNamedQuery("KFOQSDB.countUnique")
                .setParameter("vsnr", new TypedParameterValue(StringType.INSTANCE, vsnr))
                .setParameter("vpnr", new TypedParameterValue(StringType.INSTANCE, vpnr))
                .setParameter("abrTraeger", new TypedParameterValue(StringType.INSTANCE, abrTraeger))
                .setParameter("leistungsart", leistungsart.getLeistungsartCode())
                .getSingleResult()).longValue();
    }

    @Override
    public void detachEntity(Object o) {
        // Removes the entity from the persistence context, so later changes to it are not written
        // to the database on flush.
        getEntityManager().detach(o);
    }


    @Override
    public List<QsEintrag> getQsForSearch(List<AbstractDao.Criterion> criterions, List<AbstractDao.Order> orders) {
        // Uses the generic base builder, so unlike the visible-entries methods this search has no
        // Traeger restriction.
        TypedQuery<QsEintrag> criteria = buildBaseCriteria(QsEintrag.class, criterions, orders);

        return criteria.getResultList();
    }
}
