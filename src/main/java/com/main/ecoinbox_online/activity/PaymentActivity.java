/*
 * Shows the payment layout and nothing more; onCreate only inflates activity_payment.
 */
package com.main.ecoinbox_online.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.ecoinbox_online.R;

public class PaymentActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);

	}
}
