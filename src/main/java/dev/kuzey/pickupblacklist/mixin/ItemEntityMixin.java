/*
 * Cancels playerTouch on an item entity at its very start whenever PickupFilter.shouldBlock
 * rejects the entity's stack, so none of the pickup code runs and the item stays where it lies.
 */
package dev.kuzey.pickupblacklist.mixin;

import dev.kuzey.pickupblacklist.filter.PickupFilter;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Leaves an item on the ground when the filter blocks its pickup. */
@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin {
    @Shadow
    public abstract ItemStack getItem();

    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void pickupBlacklist$blockFilteredPickup(Player player, CallbackInfo ci) {
        // The decision depends only on the stack; the touching player is never consulted.
        if (PickupFilter.shouldBlock(this.getItem())) {
            ci.cancel();
        }
    }
}
