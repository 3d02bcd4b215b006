/*
 * Shows the mnum_verify layout. Pressing btnext starts Mmain5 and finishes this screen, so Back
 * from Mmain5 does not return to it.
 */
package net.caldevel.der.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MNum_verify extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mnum_verify);

		findViewById(R.id.btnext).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MNum_verify.this, Mmain5.class));
				finish();
			}
		});
	}
}
