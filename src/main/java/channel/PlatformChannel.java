package channel;

import androidx.annotation.NonNull;

import java.io.IOException;

import pa.g_2;

/**
 * getPendingResult must not return null, per its annotation; sendMessage may throw IOException.
 */
public interface PlatformChannel {
    interface Listener {
        void onResult(String result);
    }
    void sendMessage(@NonNull String key, @NonNull String message) throws IOException;
    @NonNull
    g_2<String> getPendingResult();
    String getToken();
    void setListener(Listener activity);
}
