// Stand-in for Play Integrity's StandardIntegrityManager: without Play services its token task fails.
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * prepareIntegrityToken always returns a failed task, unlike Play Integrity, and the builder drops
 * the cloud project number.
 */
public class StandardIntegrityManager {
    public Task<StandardIntegrityTokenProvider> prepareIntegrityToken(PrepareIntegrityTokenRequest request) {
        return Tasks.forException(new IllegalStateException("Play Integrity API is not available"));
    }

    public interface StandardIntegrityTokenProvider {
        Task<StandardIntegrityToken> request(StandardIntegrityTokenRequest request);
    }

    public interface StandardIntegrityToken {
        String token();
    }

    public static class PrepareIntegrityTokenRequest {
        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setCloudProjectNumber(long cloudProjectNumber) {
                return this;
            }

            public PrepareIntegrityTokenRequest build() {
                return new PrepareIntegrityTokenRequest();
            }
        }
    }

    public static class StandardIntegrityTokenRequest {
        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            public StandardIntegrityTokenRequest build() {
                return new StandardIntegrityTokenRequest();
            }
        }
    }
}
