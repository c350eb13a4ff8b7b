//Stand-in for the Bukkit API
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.*;

public class ShapedRecipe {

	public final NamespacedKey key;
	public final ItemStack result;
	public String[] shape;
	public final Map<Character, Material> ingredients = new HashMap<>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) { this.key = key; this.result = result; }
	public void shape(String... rows) { shape = rows; }
	/**
	 * Unlike Bukkit, allows keys absent from the shape.
	 */
	public void setIngredient(char key, Material type) { ingredients.put(key, type); }
}
