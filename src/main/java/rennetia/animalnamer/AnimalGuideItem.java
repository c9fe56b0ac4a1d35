package rennetia.animalnamer;

import rennetia.animalnamer.network.GuideNetworking;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/** The Animal Guide: used, it opens the guide book for that player. */
public class AnimalGuideItem extends class_1792 {
    public AnimalGuideItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The server sends the guide; the client opens it when it arrives.
        if (!world.method_8608() && user instanceof class_3222 player) {
            GuideNetworking.openGuide(player);
        }
        return class_1271.method_29237(user.method_5998(hand), world.method_8608());
    }
}
