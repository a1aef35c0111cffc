/*
 * JPA entity mapped to the case-sensitive "Traeger" table in the kfoqsdb schema, keyed by a
 * caller-assigned string code and holding a federal-state enum plus two permission flags. It only
 * stores data; accessors read and write fields with no checks.
 */
package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.kfoqsdb.internal.enums.BundeslandEnum;
import at.mimetor.tools.model.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "\"Traeger\"", schema = "kfoqsdb")
public class Traeger extends AbstractEntity {

    /**
     * Unlike Report's sequence-generated id, this key has no generator, so the code must be set
     * before persisting.
     */
    @Id
    @Column(name = "\"Code\"")
    private String code;

    /**
     * Converted by a custom Hibernate type that is given the enum class and two method names as
     * strings, so renaming those methods breaks the mapping without a compile error.
     */
    @Column(name = "bundesland")
    @Type(type = "at.mimetor.kfoqsdb.internal.enums.EnumStringType", parameters = {
        @Parameter(name = "enumClassName", value = "at.mimetor.kfoqsdb.internal.enums.BundeslandEnum"),
        @Parameter(name = "recreateEnumMthd", value = "recreateEnum"),
        @Parameter(name = "recreateStringMthd", value = "recreateString")
    })
    private BundeslandEnum bundesland;

    /**
     * Primitive boolean fields default to false on new instances.
     */
    @Column(name = "\"QSBerechtigt\"")
    private boolean qsBerechtigt;

    @Column(name = "\"Sanktionsberechtigt\"")
    private boolean sanktionsberechtigt;

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the qsBerechtigt
     */
    public boolean isQsBerechtigt() {
        return qsBerechtigt;
    }

    /**
     * @param qsBerechtigt the qsBerechtigt to set
     */
    public void setQsBerechtigt(boolean qsBerechtigt) {
        this.qsBerechtigt = qsBerechtigt;
    }

    /**
     * @return the sanktionsberechtigt
     */
    public boolean isSanktionsberechtigt() {
        return sanktionsberechtigt;
    }

    /**
     * @param sanktionsberechtigt the sanktionsberechtigt to set
     */
    public void setSanktionsberechtigt(boolean sanktionsberechtigt) {
        this.sanktionsberechtigt = sanktionsberechtigt;
    }

    /**
     * @return the bundesland
     */
    public BundeslandEnum getBundesland() {
        return bundesland;
    }

    /**
     * @param bundesland the bundesland to set
     */
    public void setBundesland(BundeslandEnum bundesland) {
        this.bundesland = bundesland;
    }

}
