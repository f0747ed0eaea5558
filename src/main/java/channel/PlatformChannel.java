/*
 * Contract for a channel that sends keyed string messages, returns a pending result as a future,
 * exposes a token and reports results to one listener.
 */
package channel;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

public interface PlatformChannel {
    interface Listener {
        void onResult(String result);
    }
    void sendMessage(@NonNull String key, @NonNull String message) throws IOException;
    @NonNull
    ListenableFuture<String> getPendingResult();
    String getToken();
    void setListener(Listener listener);
}
