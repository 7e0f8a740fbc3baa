// Stand-in for Bukkit's PotionEffect: duration in ticks, amplifier 0 for level I.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier) {
}
