/*
 * Runs a screen that shows a banner ad and an interstitial ad, fills its labels with decoded
 * strings, and routes to Mmain7, a share chooser or a rating page. Several steps compare the
 * package name or the banner's ad unit with decoded values. On a mismatch they either skip the
 * next screen or stop the process with a NullPointerException, so renaming the package or changing
 * the ad unit breaks this screen.
 */
package net.caldevel.der.com;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Mmain8 extends AppCompatActivity {
    private static String exampleText = "EXAMPLE";
    private AdView adView;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;

    private Button infoButton;
    private Button nextButton;
    private Button rateButton;
    private TextView titleView;
    private TextView activateView;
    private TextView footerView;

    // The method to show the ads
    private void showAd() {
        // Showing an interstitial that has not finished loading does nothing, hence the check. The
        // listener set in the next-button handler also calls this.
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }

    public void goToNextScreen() {
        // Mmain7 starts only when the package name equals the decoded value, but finish() runs
        // either way, so a mismatch just closes this screen.
        if (getPackageName().compareTo(DecoderActivity.decodeBase64(StringDecoder.decode("")))==0)
            startActivity(new Intent(this, Mmain7.class));
        finish();
    }

    public void shareApp() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        String message = String.format(DecoderActivity.decodeBase64("")+getPackageName());
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,DecoderActivity.decodeBase64(StringDecoder.decode("")));
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser lets the user pick the target app each time instead of using a saved
        // default.
        startActivity(Intent.createChooser(intent, "Share using"));
    }

    public void rateApp() {
        // The page opened is a decoded prefix with the installed package name appended.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format( DecoderActivity.decodeBase64(StringDecoder.decode(""))+ getPackageName())));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmain8);

        // infoButton and rateButton both come from R.id.btnrate, so the text set on infoButton is
        // the rate button's text.
        infoButton= findViewById(R.id.btnrate);
        titleView=findViewById(R.id.textView3);
        activateView=findViewById(R.id.activate);
        footerView=findViewById(R.id.textView5);
        activateView=findViewById(R.id.activate);
        titleView.setText(DecoderActivity.decodeBase64(StringDecoder.decode("")));
        activateView.setText(DecoderActivity.decodeBase64(StringDecoder.decode("")));
        footerView.setText(DecoderActivity.decodeBase64(StringDecoder.decode("")));
        infoButton.setText(DecoderActivity.decodeBase64(StringDecoder.decode("")));

        // The interstitial's unit ID must be set before loadAd. The one AdRequest built here is
        // reused for the banner and for later reloads.
        interstitialAd = new InterstitialAd(this);
        // Set the Ad Unit ID
        interstitialAd.setAdUnitId(StringDecoder.getKey(DecoderActivity.decodeBase64("")));
        // Load the interstitial ad
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // Stored in the adView field so onPause, onResume and onDestroy can reach the banner.
        AdView mAdView = adView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        nextButton = findViewById(R.id.btnext);

        // Crash when the ad unit or the package name has been altered
        if (mAdView.getAdUnitId().compareTo(StringDecoder.getKey(DecoderActivity.decodeBase64("")))!=0
                || getPackageName().compareTo(StringDecoder.getKey(DecoderActivity.decodeBase64("")))!=0)
            DecoderActivity.failFast();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A loaded ad shows at once. Otherwise a reload starts with a listener that shows
                // the ad when it arrives. Either way goToNextScreen runs right away without
                // waiting for the ad.
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
                else {
                    // Load Ad
                    interstitialAd.loadAd(adRequest);
                    // A new listener replaces the old one on every click that finds no ad loaded.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Show Ad
                            showAd();
                        }
                    });
                }
                goToNextScreen();
            }
        });

        rateButton = findViewById(R.id.btnrate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same package-name check as goToNextScreen, but here a mismatch throws a
        // NullPointerException instead of inflating the menu.
        if (getPackageName().compareTo(DecoderActivity.decodeBase64(StringDecoder.decode("")))!=0){
            ((String) null).getBytes();
        }
        else getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The null check covers a banner that was never looked up; destroy releases it before the
        // superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Share and rate return true to mark the item as consumed; any other ID falls through to
        // the superclass.
        if (id == R.id.share) {
            shareApp();
            return true;
        } else if(id == R.id.rate) {
            rateApp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is resumed after super.onResume, mirroring onPause, which pauses it before
        // the superclass call.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
