// Stand-in for Minecraft's Player: what it carries.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Player {
    public final List<ItemStack> inventory = new ArrayList<>();
}
