/*
 * Maps a JPA entity that adds no fields or methods to QsEintrag.
 */
package at.mimetor.kfoqsdb.data.entities;

import javax.persistence.Entity;

@Entity
public class AbstractBehandlungstyp extends QsEintrag {



}
