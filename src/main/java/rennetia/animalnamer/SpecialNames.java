/*
 * Sometimes returns a fixed special name for a mob: when enabled, a roll against a percentage
 * chance from ModConfig decides, then two shared names plus one extra for certain mob classes are
 * picked uniformly.
 */
package rennetia.animalnamer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1308;
import net.minecraft.class_1463;
import net.minecraft.class_1472;
import net.minecraft.class_1632;

public final class SpecialNames {
    private SpecialNames() {}

    public static String roll(class_1308 mob) {
        if (!ModConfig.isSpecialNamesEnabled()) {
            return null;
        }
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // Percent roll: nextInt(100) gives 0 to 99, so a chance of 5 passes on 0 to 4, a chance of
        // 0 never passes, and 100 always passes.
        if (random.nextInt(100) >= ModConfig.getSpecialNamesChance()) {
            return null;
        }
        List<String> candidates = new ArrayList<>(List.of("Dinnerbone", "Grumm"));
        if (mob instanceof class_1472) {
            candidates.add("jeb_");
        } else if (mob instanceof class_1463) {
            candidates.add("Toast");
        } else if (mob instanceof class_1632) {
            candidates.add("Johnny");
        }
        return candidates.get(random.nextInt(candidates.size()));
    }
}
