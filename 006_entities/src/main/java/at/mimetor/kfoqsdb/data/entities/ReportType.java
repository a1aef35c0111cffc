package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.tools.model.AbstractEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A report the users may run: its SQL (a "?" stands for the carrier code), the role name that rw
 * maps to the user roles allowed to run it, and whether its result holds personal data. The
 * setters serve the alias-to-bean transformer of ReportTypeDaoImpl.
 */
@Entity
@Table(name = "reporttype", schema = "kfoqsdb")
public class ReportType extends AbstractEntity {

    /**
     * The quoted column names keep their exact case. An unquoted name may be case-folded by the
     * database and miss the column.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "kfoqsdb_seq_gen")
    @SequenceGenerator(name = "kfoqsdb_seq_gen", sequenceName = "kfoqsdb_seq", initialValue = 1, allocationSize = 1)
    @Column(name = "\"ID\"")
    private Long id;

    @Column(name = "\"Erstelldatum\"")
    private Date erstelldatum;

    @Column(name = "role")
    private String role;

    @Column(name = "name")
    private String name;

    @Column(name = "sql")
    private String sql;

    /**
     * A primitive field cannot hold a NULL from personenbezug, so the column needs a value in
     * every row.
     */
    @Column(name = "personenbezug")
    private boolean personenBezug;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setErstelldatum(Date erstelldatum) {
        this.erstelldatum = erstelldatum;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSql() {
        return sql;
    }

    public boolean isPersonenBezug() {
        return personenBezug;
    }
}
