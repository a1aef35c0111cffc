/*
 * JPA subtype of QsEintrag stored under discriminator "IF", adding no fields or constraints of its
 * own.
 */
package at.mimetor.kfoqsdb.data.entities.leistungsart;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("IF")
public class IF extends QsEintrag {

}
