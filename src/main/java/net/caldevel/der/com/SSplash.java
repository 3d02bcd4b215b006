/*
 * Shows a splash layout for three seconds, then opens Mmain1 if the package name matches a decoded
 * value, and closes itself. The activity is its own Runnable: it is posted on the content view and
 * removed in onDestroy, so a splash closed early never fires it.
 */
package net.caldevel.der.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SSplash extends Activity implements Runnable{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mactivity_splash);

        findViewById(android.R.id.content).postDelayed(this, 3000);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        findViewById(android.R.id.content).removeCallbacks(this);
        super.onDestroy();
    }



    @Override
    public void run() {
        if (getPackageName().compareTo(DecoderActivity.decodeBase64(StringDecoder.decode("cnW1MnGlZYhv[HWzMnOwcR>>")))==0){
            Intent intent = new Intent(SSplash.this, Mmain1.class);
            startActivity(intent);
        }
        // finish() runs in both branches, so Back never returns to the splash.
        finish();
    }
}
