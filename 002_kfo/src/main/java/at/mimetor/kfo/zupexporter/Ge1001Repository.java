/*
 * Reads and updates Ge1001 log entries with JPQL queries on the injected EntityManager. The
 * composite id holds the day as a yyyyMMdd string in datumprotokoll and the time in zeitprotokoll,
 * and the per-day queries sort by that time. The export service calls getOldestDateTodo to find
 * the earliest day with entries that have no export timestamp. It then loads that day with
 * getGe1001ForDay and, after setting exportTimestamp on each entry, writes it back through update.
 */
package at.mimetor.kfo.zupexporter;

import at.mimetor.kfoqsdb.data.entities.zup.Ge1001;

import java.util.List;

import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.LocalDate;

@Stateless
public class Ge1001Repository {

    private static final Logger logger = Logger.getLogger(Ge1001Repository.class);

    private static final String DATE_DB_FORMAT = "yyyyMMdd";

    @Inject
    private EntityManager em;

    public List<Ge1001> getAll() {
        String queryString = " from Ge1001 ";
        TypedQuery<Ge1001> query = em.createQuery(queryString, Ge1001.class);
        return query.getResultList();
    }

    public List<Ge1001> getAllGe1001ForDayOrderedByZeitprotokoll(LocalDate day) {
        String queryString = " from Ge1001 where id.datumprotokoll = :day order by id.zeitprotokoll  ";
        TypedQuery<Ge1001> query = em.createQuery(queryString, Ge1001.class);
        // The Joda date is formatted into the same yyyyMMdd string that the column holds, so the
        // equality matches on plain text.
        query.setParameter("day", day.toString(DATE_DB_FORMAT));
        return query.getResultList();
    }

    public String getOldestDateTodo() {
        // return earliest day as yyyyMMdd for unexported entries. null when all are exported
        String result = null;
        String queryString = " from Ge1001 where exportTimestamp is null order by id.datumprotokoll asc ";
        TypedQuery<Ge1001> query = em.createQuery(queryString, Ge1001.class);
        // Only one row is fetched. yyyyMMdd strings sort in calendar order, so the first row of
        // the ascending sort carries the earliest day.
        query.setMaxResults(1);
        List<Ge1001> list = query.getResultList();
        if (list != null && list.size() > 0) {
            result = list.get(0).getId().getDatumprotokoll();
        }
        return result;
    }

    public List<Ge1001> getGe1001ForDay(String dateString) {
        // A null, empty or whitespace-only day is rejected before any query is built.
        if (StringUtils.isBlank(dateString)) {
            throw new IllegalArgumentException("parameter 'dateString' is empty.");
        }
        String queryString = " from Ge1001 where id.datumprotokoll = :day order by id.zeitprotokoll asc ";
        TypedQuery<Ge1001> query = em.createQuery(queryString, Ge1001.class);
        query.setParameter("day", dateString);
        return query.getResultList();
    }

    public void update(Ge1001 entry) {
        // The managed copy that merge returns is discarded. With the default container-managed
        // transaction of a stateless bean, each call commits on its own unless the caller already
        // runs in a transaction.
        em.merge(entry);
    }
}
