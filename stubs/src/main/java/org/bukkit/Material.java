//Stand-in for the Bukkit API
package org.bukkit;

/**
 * Only seven of Bukkit's materials.
 */
public enum Material { AIR, STONE, COBBLESTONE, WATER, LAVA, END_PORTAL_FRAME, ENDER_EYE }
