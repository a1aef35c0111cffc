/*
 * Holds the ZUP export settings read from the rule entries of type CONFIG_SYSTEM. init loads those
 * entries through RegelWerkDao and resolves the path, the prefix and the enabled flag. The getters
 * only return these cached values, so they stay null or false until init has run, and they reflect
 * the entries as of the last init. The scheduler and the export service both call init before they
 * read any setting.
 */
package at.mimetor.kfo.zupexporter;

import at.mimetor.kfoqsdb.data.entities.RegelWerk;
import at.mimetor.kfoqsdb.internal.enums.RWTypeEnum;
import at.mimetor.kfoqsdb.model.dao.RegelWerkDao;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SystemConfiguration {

    public static final String ZUP_EXPORT_PATH = "ZupExportPath";
    public static final String ZUP_EXPORT_PREFIX = "ZupExportPrefix";
    public static final String ZUP_EXPORT_ENABLED = "ZupExportEnabled";

    private List<RegelWerk> entries;
    private String zupExportPath;
    private String zupExportPrefix;
    private boolean zupExportEnabled;

    private SystemConfiguration() {

    }

    /**
     * The method is synchronized so that two concurrent init calls cannot interleave their
     * assignments. The getters are not synchronized.
     */
    public synchronized void init(RegelWerkDao regelWerkDao) {
        entries = regelWerkDao.getByType(RWTypeEnum.CONFIG_SYSTEM);
        zupExportPath = getValueAsString(ZUP_EXPORT_PATH);
        zupExportPrefix = getValueAsString(ZUP_EXPORT_PREFIX);
        zupExportEnabled = getValueAsBoolean(ZUP_EXPORT_ENABLED);
    }

    public String getZupExportPath() {
        return this.zupExportPath;
    }

    public String getZupExportPrefix() {
        return this.zupExportPrefix;
    }

    public boolean getZupExportEnabled() {
        return this.zupExportEnabled;
    }

    private boolean getValueAsBoolean(String name) {
        // Boolean.valueOf gives true only for 'true' in any letter case. A missing entry (null) or
        // any other text gives false, so the export stays off.
        return Boolean.valueOf(getValueAsString(name));
    }

    private String getValueAsString(String name) {

        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException("name is empty");
        }

        // With no entries loaded, every lookup gives null.
        if (this.entries == null || this.entries.size() == 0) {
            return null;
        }

        for (RegelWerk entry : entries) {
            // Names are compared ignoring case. If several entries share a name, the first one in
            // list order wins.
            if (name.equalsIgnoreCase(entry.getName())) {
                return entry.getValue();
            }
        }
        return null;
    }

}
