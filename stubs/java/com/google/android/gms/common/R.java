// Placeholder for play-services-basement's library R (not generated here): its string id points into the app's package.
package com.google.android.gms.common;

public final class R {
    public static final class string {
        public static int common_google_play_services_unknown_issue = magic.solutions.foregroundmenu.R.string.app_name;
    }
}
