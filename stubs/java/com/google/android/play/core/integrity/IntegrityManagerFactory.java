// Stand-in for Play Integrity's IntegrityManagerFactory (Play services are absent here).
package com.google.android.play.core.integrity;

import android.content.Context;

public class IntegrityManagerFactory {
    public static StandardIntegrityManager createStandard(Context context) {
        return new StandardIntegrityManager();
    }
}
