// Stand-in for BackgroundLibrary (com.noober.background, not served): it builds backgrounds from bl_ layout attributes; no layout here has any, so there is nothing to inject.
package com.noober.background;

import android.content.Context;

public class BackgroundLibrary {

    public static void inject(Context context) {
    }
}
