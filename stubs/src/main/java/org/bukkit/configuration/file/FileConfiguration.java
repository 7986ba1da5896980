// Stand-in for the Paper 1.21 API, which no registry here serves.
package org.bukkit.configuration.file;

import java.util.Map;

/**
 * Reads values on dotted paths. As on a server, a getter's own default is returned whenever the
 * path is missing or holds another type.
 */
public abstract class FileConfiguration {
    protected Map<?, ?> root = Map.of();

    public Object get(String path, Object def) {
        Object value = root;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return def;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return value == null ? def : value;
    }

    public String getString(String path, String def) {
        Object value = get(path, def);
        return value == null ? def : value.toString();
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(String path, int def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public long getLong(String path, long def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    public double getDouble(String path, double def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }
}
