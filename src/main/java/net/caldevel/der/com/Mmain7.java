/*
 * Timed screen that loads a banner and an interstitial, then after four seconds tries to show the
 * interstitial and opens Mmain6. onCreate checks the banner ad unit id and the package name
 * against decoded values and calls DecoderActivity.failFast on a mismatch. The delayed Runnable
 * uses the interstitial and adRequest fields, and onDestroy removes it if it is still pending. The
 * share and rate menu items build intents from decoded text and the package name.
 */
package net.caldevel.der.com;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Mmain7 extends AppCompatActivity {

	/**
	 * Opens Mmain6 only when the package name matches the decoded expected name; this activity
	 * finishes either way.
	 */
	public void openNextScreen() {
		String expectedPackage = StringDecoder.normalize(DecoderActivity.decodeBase64(""));
		if (this.getPackageName().compareTo(expectedPackage) == 0) {
			Intent intent = new Intent(this, Mmain6.class);
			startActivity(intent);
		}
		this.finish();
	}

	/**
	 * Builds a plain-text share from a decoded prefix plus the package name, with a two-stage
	 * decoded subject.
	 */
	public void shareApp() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String textPrefix = DecoderActivity
				.decodeBase64("");
		String shareText = String.format(textPrefix + this.getPackageName());
		String subjectSource = StringDecoder
				.decode("");
		intent.putExtra(Intent.EXTRA_SUBJECT, DecoderActivity.decodeBase64(subjectSource));
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		startActivity(Intent.createChooser(intent, "Share using"));
	}

	/**
	 * The rate link is a two-stage decoded prefix with the package name appended, opened with
	 * ACTION_VIEW.
	 */
	public void rateApp() {
		String rateSource = StringDecoder
				.decode("");
		String rateUrl = String.format(DecoderActivity.decodeBase64(rateSource)
				+ this.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rateUrl));
		startActivity(intent);
	}

	private static String sampleText = "EXAMPLE";

	private InterstitialAd interstitial;
	/**
	 * Ends up holding the banner's request, which the Runnable reuses to reload the interstitial.
	 */
	private AdRequest adRequest;

	private AdView adView;

	/**
	 * Stored in a field so onDestroy can cancel the delayed Runnable.
	 */
	private Handler handler;

	private void showInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mmain7);

		interstitial = new InterstitialAd(this);
		String adUnitId = StringDecoder.normalize(DecoderActivity
				.decodeBase64(""));

		// The ad unit id is set before the interstitial starts loading.
		interstitial.setAdUnitId(adUnitId);
		adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);

		// Also kept in the field so the lifecycle methods can reach the banner.
		AdView mAdView = adView = findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Check the banner ad unit and the package name
		if (mAdView.getAdUnitId().compareTo(
				StringDecoder.decode(DecoderActivity
						.decodeBase64(""))) != 0
				|| this.getPackageName().compareTo(StringDecoder.normalize(DecoderActivity
						.decodeBase64(""))) != 0) {
			// The banner id is compared with a value decoded by decodeBase64 and then
			// StringDecoder.decode; the package name uses normalize.
			DecoderActivity.failFast();
		}

		handler = new Handler();
		// After 4000 ms the ad is shown if ready, or reloaded with a listener that shows it on
		// load. The code then navigates without waiting for the ad.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					interstitial.loadAd(adRequest);

					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							showInterstitial();
						}
					});
				}

				// Navigation runs right after the ad branch, whether or not an ad was displayed.
				openNextScreen();
				finish();
			}
		}, 4000);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		String packageSource = StringDecoder
				.decode("");
		// The menu is inflated only for the matching package name; otherwise the method throws.
		if (getPackageName().compareTo(DecoderActivity.decodeBase64(packageSource)) != 0) {
			String s3 = null;
			byte[] stringAsBytes = s3.getBytes(); // Null pointer exception
													// occurs here
		} else {
			getMenuInflater().inflate(R.menu.menu_main, menu);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		if (handler != null) {
			// A null token clears every pending message, so the delayed Runnable cannot fire after
			// destruction.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		boolean result;

		int id = item.getItemId();

		// Share and rate return true after starting their intent; other items go to the
		// superclass.
		if (id == R.id.share) {
			shareApp();
			result = true;
		} else if (id == R.id.rate) {
			rateApp();
			result = true;
		} else
			result = super.onOptionsItemSelected(item);

		return result;
	}

	@Override
	public void onPause() {
		// The banner pauses before the superclass call, and in onResume it resumes after it.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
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
