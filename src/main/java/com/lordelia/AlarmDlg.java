/*
 * Shows the alarm layout and fills its about_content text view with the about_text string
 * resource, parsed as HTML so its markup appears as styled text.
 */
package com.lordelia;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class AlarmDlg extends Activity {

	TextView abouttxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm);
		
		abouttxt = findViewById(R.id.about_content);
		String aboutText = String.format(getResources().getString(R.string.about_text));
		abouttxt.setText(Html.fromHtml(aboutText));
	}
}
