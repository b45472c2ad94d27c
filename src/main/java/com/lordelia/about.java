/*
 * Shows the about screen: the two about strings, each passed through String.format with no
 * arguments, are joined with two HTML line breaks and rendered by Html.fromHtml into the
 * about_content view.
 */
package com.lordelia;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class about extends Activity
{
	TextView abouttxt;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		 
        abouttxt = findViewById(R.id.about_content);
        Resources resources = getResources();
        String en_mobi_app = String.format(resources.getString(R.string.about_text));
        String th_mobi_app = String.format(resources.getString(R.string.about_textth));
        abouttxt.setText(Html.fromHtml(en_mobi_app+"<br><br>"+th_mobi_app));
	}

}
