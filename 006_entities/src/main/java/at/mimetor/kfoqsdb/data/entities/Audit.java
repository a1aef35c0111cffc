/*
 * Records one audit entry in the kfoqsdb.audit table. It stores when the entry happened, what kind
 * of change it was as an AuditTypeEnum, the user and Traeger strings, the QS record id it
 * concerns, and the old and new values as text. The class has only plain getters and setters, so
 * all its meaning comes from the column mappings.
 */
package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.kfoqsdb.internal.enums.AuditTypeEnum;
import at.mimetor.tools.model.AbstractEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(schema = "kfoqsdb", name = "audit")
public class Audit extends AbstractEntity{

    /**
     * Ids come from the kfoqsdb_seq sequence, which FileUpload and Notification also use. With
     * allocationSize 1, each insert makes one sequence call and no block is preallocated. The
     * column is marked neither insertable nor updatable, so Hibernate leaves it out of the column
     * lists it writes.
     */
    @Id
    @GeneratedValue(generator = "kfoqsdb_seq_gen", strategy = GenerationType.SEQUENCE)
    @SequenceGenerator(name = "kfoqsdb_seq_gen", sequenceName = "kfoqsdb_seq", allocationSize = 1, initialValue = 1)
    @Column(name = "id", nullable = false, updatable = false, insertable = false)
    private Long id;

    @Column(name = "auditdatum")
    private Date auditDatum;

    /**
     * Persisted as text by the custom EnumStringType, which is configured with the AuditTypeEnum
     * class and the names of the recreateEnum and recreateString methods it is to call.
     */
    @Column(name = "identifier")
    @Type(type = "at.mimetor.kfoqsdb.internal.enums.EnumStringType", parameters = {
            @org.hibernate.annotations.Parameter(name = "enumClassName", value = "at.mimetor.kfoqsdb.internal.enums.AuditTypeEnum"),
            @org.hibernate.annotations.Parameter(name = "recreateEnumMthd", value = "recreateEnum"),
            @org.hibernate.annotations.Parameter(name = "recreateStringMthd", value = "recreateString")})
    private AuditTypeEnum identifier;

    @Column(name = "bereuser")
    private String bereuser;

    /**
     * The column is spelled trager while the field and accessors say traeger, so renaming either
     * one must keep the column name.
     */
    @Column(name = "trager")
    private String traeger;

    /**
     * Held as a bare number rather than a mapped relation, so no join or cascade comes from it.
     */
    @Column(name = "qsid")
    private Long qsid;

    @Column(name = "valueold")
    private String valueold;

    @Column(name = "valuenew")
    private String valuenew;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getAuditDatum() {
        return auditDatum;
    }

    public void setAuditDatum(Date auditDatum) {
        this.auditDatum = auditDatum;
    }

    public AuditTypeEnum getIdentifier() {
        return identifier;
    }

    public void setIdentifier(AuditTypeEnum identifier) {
        this.identifier = identifier;
    }

    public String getBereuser() {
        return bereuser;
    }

    public void setBereuser(String bereuser) {
        this.bereuser = bereuser;
    }

    public String getTraeger() {
        return traeger;
    }

    public void setTraeger(String traeger) {
        this.traeger = traeger;
    }

    public Long getQsid() {
        return qsid;
    }

    public void setQsid(Long qsid) {
        this.qsid = qsid;
    }

    public String getValueold() {
        return valueold;
    }

    public void setValueold(String valueold) {
        this.valueold = valueold;
    }

    public String getValuenew() {
        return valuenew;
    }

    public void setValuenew(String valuenew) {
        this.valuenew = valuenew;
    }
}
