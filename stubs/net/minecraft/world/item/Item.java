// Stand-in for Minecraft's Item: an item type, known by its registry id.
package net.minecraft.world.item;

public class Item {
}
