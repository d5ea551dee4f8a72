/*
 * Lists languages from a resource array of "name-code" entries, stars the one matching the device
 * locale, and on a tap switches the app's locale to the chosen code and opens the fruit pager.
 * onCreate finds the current position, CustomLanguages draws the rows, and the click listener
 * calls setLanguage, which sends an analytics screen view before applying the locale.
 */
package com.torrino.fiftyfruits;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public class FiftyFruitsLanguage extends FragmentActivity{
	String[] itemNameArray;
	ListView languagesView;
	String crntLangCode = "en";
	int crntLangPos=0;
	CustomLanguages customLanguages; 
	private Tracker mTracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fiftyfruits_language);
		// Analytics tracking code
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        
		itemNameArray = getResources().getStringArray(R.array.languageArray);
		Locale crntLocale = getResources().getConfiguration().locale;
		crntLangCode = crntLocale.getLanguage();
		boolean foundCode = false;
		// Every entry must contain a hyphen or split("-")[1] throws; the loop never breaks, so the
		// last matching entry decides crntLangPos.
		for(int i=0;i<itemNameArray.length;i++)
		{
			if(itemNameArray[i].split("-")[1].equalsIgnoreCase(crntLangCode))
			{
				foundCode = true;
				crntLangPos = i;
			}
		}
		// With no match the code falls back to "en" while crntLangPos stays 0, so the first row is
		// starred.
		if(!foundCode)
			crntLangCode = "en";
		customLanguages= new CustomLanguages( this,itemNameArray,crntLangPos);
        languagesView = findViewById(R.id.languageListViewId);
        languagesView.setAdapter(customLanguages);
        languagesView.getContext().setTheme(R.style.languageText);
        if (languagesView != null) {
        	languagesView.setOnItemClickListener(languagesClickListener);
        }
	}
	private final AdapterView.OnItemClickListener languagesClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        	setLanguage(position);
        }
    };
	/**
	 * This method sets the application-wide language
	 */
	private void setLanguage(int pos){
		// The code after the hyphen, e.g. "de" from "Deutsch-de", becomes both the analytics
		// screen name suffix and the new locale.
		crntLangCode = itemNameArray[pos].split("-")[1];
		mTracker.setScreenName("Language:" + crntLangCode);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		Locale locale = new Locale(crntLangCode);
		// Sets the default locale and the base context's resource configuration so resources
		// loaded through it afterwards use the chosen language.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
		
		Intent fruitsIntent = new Intent(this,FiftyFruitsActivity.class);
		// This activity is not finished, so pressing back from the pager returns to the language
		// list.
		startActivity(fruitsIntent);
	}
}
