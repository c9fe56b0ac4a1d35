package rennetia.animalnamer.mixin;

import rennetia.animalnamer.AnimalNamerMod;

import net.minecraft.class_1266;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks the end of a mob's spawn initialization so a name is applied to mobs spawned
 * for one of a few spawn reasons (see {@link #animalnamer$onInitialize}).
 */
@Mixin(class_1308.class)
public class MobSpawnMixin {

    /**
     * Runs at RETURN, so vanilla spawn initialization has finished before a name is applied; the
     * returned entity data in cir is left unchanged.
     */
    @Inject(method = "initialize", at = @At("RETURN"))
    private void animalnamer$onInitialize(class_5425 world, class_1266 difficulty,
                                          class_3730 spawnReason, class_1315 entityData,
                                          CallbackInfoReturnable<class_1315> cir) {
        // Only these three spawn reasons get a name.
        if (spawnReason != class_3730.field_16459
                && spawnReason != class_3730.field_16472
                && spawnReason != class_3730.field_16465) {
            return;
        }
        // The double cast is needed because the mixin class isn't a subtype of class_1308 when
        // compiled; at runtime this is the mob itself.
        AnimalNamerMod.applyName((class_1308) (Object) this);
    }
}
