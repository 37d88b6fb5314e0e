// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public interface Block {

	World getWorld();

	int getX();

	int getY();

	int getZ();

	void setType(Material type);
}
