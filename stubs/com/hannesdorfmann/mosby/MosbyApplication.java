// Stand-in for the MVP library's application base (com.hannesdorfmann.mosby, the project's own
// variant): an Application that keeps itself reachable through a static getContext().
package com.hannesdorfmann.mosby;

import android.app.Application;
import android.content.Context;

public class MosbyApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }
}
