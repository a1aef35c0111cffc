/*
 * Read-only view of the InvolvierteTraeger table whose only mapped state is an embedded composite
 * key. @Immutable makes Hibernate skip updates to loaded rows.
 */
package at.mimetor.kfoqsdb.data.entities;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

@Entity
@Table(schema = "kfoqsdb", name = "\"InvolvierteTraeger\"")
@Immutable
public class InvolvierteTraeger implements Serializable{

    public InvolvierteTraeger() {
    }

    @EmbeddedId
    InvolvierteTraegerId involvierteTraegerId;


}
