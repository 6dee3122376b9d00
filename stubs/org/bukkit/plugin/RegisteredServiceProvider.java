// Stand-in for the Bukkit API (not part of the plug-in's jar): a registered service's provider.
package org.bukkit.plugin;

public record RegisteredServiceProvider<T>(T provider) {
    public T getProvider() { return provider; }
}
