package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.kfoqsdb.internal.enums.RWTypeEnum;
import at.mimetor.tools.model.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Regelwerk: a named value of one type, e.g. a system setting (CONFIG_SYSTEM). The type column is
 * not called "type", so native SQL joining rw with reporttype may name reporttype's type column
 * unqualified.
 */
@Entity
@Table(name = "rw", schema = "kfoqsdb")
public class RegelWerk extends AbstractEntity {

    /**
     * ReportType uses the same generator name and sequence, so ids are drawn from one sequence
     * across both tables.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "kfoqsdb_seq_gen")
    @SequenceGenerator(name = "kfoqsdb_seq_gen", sequenceName = "kfoqsdb_seq", initialValue = 1, allocationSize = 1)
    @Column(name = "id")
    private Long id;

    /**
     * Stored as the constant's name, so renaming a RWTypeEnum constant leaves existing rows
     * unreadable as that type.
     */
    @Column(name = "rwtype")
    @Enumerated(EnumType.STRING)
    private RWTypeEnum type;

    @Column(name = "rwname")
    private String name;

    @Column(name = "rwvalue")
    private String value;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
