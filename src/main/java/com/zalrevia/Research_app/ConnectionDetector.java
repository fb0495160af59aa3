/*
 * Makes the renewableenergy network check available in this package, passing the context straight
 * to it.
 */
package com.zalrevia.Research_app;

import android.content.Context;

public class ConnectionDetector extends com.zalrevia.renewableenergy.ConnectionDetector {

    public ConnectionDetector(Context context) {
        super(context);
    }
}
