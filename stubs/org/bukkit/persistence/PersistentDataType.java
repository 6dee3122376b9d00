// Stand-in for the Bukkit API (not part of the plug-in's jar): the type of a stored value.
package org.bukkit.persistence;

public record PersistentDataType<T>(Class<T> type) {
    public static final PersistentDataType<Double> DOUBLE = new PersistentDataType<>(Double.class);
}
