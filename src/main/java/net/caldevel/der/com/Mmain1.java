/*
 * Shows the mmain1 layout. Pressing btnext starts Mmain4 and finishes this screen, so Back from
 * Mmain4 does not return to it.
 */
package net.caldevel.der.com;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Mmain1 extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mmain1);

		findViewById(R.id.btnext).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Mmain1.this, Mmain4.class));
				finish();
			}
		});
	}
}
