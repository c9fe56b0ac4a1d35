/*
 * Registers a client handler for the guide payload that refreshes the guide screen if it is
 * already open, or otherwise opens a new one.
 */
package rennetia.animalnamer.client;

import rennetia.animalnamer.network.OpenGuidePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/** ガイド画面を開くパケットの受信をクライアント側で登録する。 */
public class AnimalNamerClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(OpenGuidePayload.ID, (payload, context) ->
                // ネットワークスレッドではなくクライアントスレッドで画面を生成する。
                context.client().execute(() -> {
                    // An open guide screen is updated in place instead of being replaced by a new
                    // instance.
                    if (context.client().field_1755 instanceof AnimalGuideScreen screen) {
                        screen.update(payload);
                        return;
                    }
                    context.client().method_1507(new AnimalGuideScreen(payload));
                }));
    }
}
