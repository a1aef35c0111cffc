package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.dto.ClearingDTO;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;

import java.util.List;

public interface QsEintragDao extends GenericDao<QsEintrag, Long> {

    /**
     * True when the carrier is QS, LZ or ABR carrier of an entry with this VSNR.
     */
    boolean isReadable(String vsnr, String traegerCode);

    /**
     * Entries matching the criterions whose VSNR the carrier is involved in.
     */
    List<QsEintrag> getQsEntriesVisibleForTraeger(List<AbstractDao.Criterion> criterions,
            List<AbstractDao.Order> orders, String traegerCode);

    /**
     * The paged form of the list above, with the same criterions, orders and carrier.
     */
    List<QsEintrag> getQsEntriesVisibleForTraeger(List<AbstractDao.Criterion> criterions,
            List<AbstractDao.Order> orders, int startIndex, int pageSize, String traegerCode);

    /**
     * Counts the same set the two lists return, so the total matches the pages.
     */
    int countQsEntriesVisibleForTraeger(List<AbstractDao.Criterion> criterions, String traegerCode);

    /**
     * Keys (Leistungsart, VPNR, VSNR, ABR carrier) held by more than one open entry of the carrier.
     */
    List<ClearingDTO> getDuplicateQsEntriesForTraeger(String traegerCode);

    /**
     * The open entries with this uniqueness key.
     */
    List<QsEintrag> getQsByKey(String vsnr, String vpnr, String abrTraeger, LeistungsartEnum leistungsart);

    /**
     * The number of entries getQsByKey returns for the key.
     */
    long countQsByKey(String vsnr, String vpnr, String abrTraeger, LeistungsartEnum leistungsart);

    /**
     * Not restricted to a carrier.
     */
    List<QsEintrag> getQsForSearch(List<AbstractDao.Criterion> criterions, List<AbstractDao.Order> orders);
}
