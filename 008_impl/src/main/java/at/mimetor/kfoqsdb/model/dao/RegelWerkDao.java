/*
 * Data access for RegelWerk entities by Long id, plus a lookup by RWTypeEnum type.
 */
package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.RegelWerk;
import at.mimetor.kfoqsdb.internal.enums.RWTypeEnum;

import java.util.List;

public interface RegelWerkDao extends GenericDao<RegelWerk, Long> {

    List<RegelWerk> getByType(RWTypeEnum type);
}
