// Bukkit API stand-in.
package org.bukkit.metadata;

public interface MetadataValue {
    Object value();
    /**
     * Non-numbers throw here, while Bukkit converts them or gives 0.
     */
    default int asInt() { return ((Number) value()).intValue(); }
}
