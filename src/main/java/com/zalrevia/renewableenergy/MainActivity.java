/*
 * Start screen of this app: login opens Login_act and guest opens Sec_activity, both from this
 * package. Each tap starts the next screen on top without finishing this one.
 */
package com.zalrevia.renewableenergy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which only search the content view set here.
        setContentView(R.layout.main);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Login_act.class));
            }
        });
        findViewById(R.id.guest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Sec_activity.class));
            }
        });
    }
}
