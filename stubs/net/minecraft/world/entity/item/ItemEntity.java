// Stand-in for Minecraft's ItemEntity: an item lying on the ground.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemEntity {
    private final ItemStack stack;

    public ItemEntity(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getItem() {
        return stack;
    }

    public void playerTouch(Player player) {
        // Unlike Minecraft, no pickup delay.
        player.inventory.add(stack);
    }
}
