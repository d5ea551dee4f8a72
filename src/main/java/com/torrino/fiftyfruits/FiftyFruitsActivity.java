/*
 * Shows a swipeable pager of fruit pages built from two parallel string arrays, plays the page's
 * sound on each page change, and shows banner and interstitial ads. onCreate reads the arrays,
 * starts ad loading, computes playback volume, launches LoadSounds and wires the pager. LoadSounds
 * fills soundIDArry through the shared SoundPool, and when it finishes it enables the back button
 * and moves the pager from page 0 to page 1. The first and last array entries act as boundary
 * pages that send the user back inward.
 */
package com.torrino.fiftyfruits;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FiftyFruitsActivity extends FragmentActivity {
	MyPagerAdapter pageAdapter;
	int currentPage = 0; // by default first page will be loaded
	String[] fiftyFruitsNamesArray;
	String[] fiftyFruitsImagesArray;
	ViewPager viewPager;
	SoundPool soundPool;
	/**
	 * SoundPool IDs indexed like the arrays; LoadSounds fills only indices 1 through length-2.
	 */
	int[] soundIDArry = null;
	float actVolume, maxVolume, volume;
	AudioManager audioManager;
	/**
	 * Assigned from the names array length in onPageSelected; getItem reads it to choose the end
	 * page.
	 */
	int pageCount = 0;
	/**
	 * Stays false until LoadSounds finishes, so back presses are ignored while sounds load.
	 */
	boolean checkBackBtnFlag = false; 
	InterstitialAd mInterstitialAd; 
	AsyncTask<Void, Integer, Void> loadSounds;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fiftyfruits);
		// get array resources from resource XML files
		fiftyFruitsNamesArray = getResources().getStringArray(
				R.array.fiftyFruitsNamesArray);
		fiftyFruitsImagesArray = getResources().getStringArray(
				R.array.fiftyFruitsImagesArray);
		soundIDArry = new int[fiftyFruitsImagesArray.length];
		// Google Ads banner HeaderLayout
    	AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);

        // Defined Ad Unit ID. (AdMob)
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading a fresh interstitial whenever one closes keeps an ad ready for the next back
        // press.
        mInterstitialAd.setAdListener(new AdListener() {
                  @Override
                  public void onAdClosed() {
                              requestNewInterstitial();
                   }
        });     
        //Request new Interstitial Ad.
        requestNewInterstitial();
        
		// Java API to control the sound
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// get audio manager property
		actVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// get max audio manager property
		maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Fraction from 0 to 1 used for both channels; e.g. stream volume 6 of a maximum 15 gives
		// 0.4.
		volume = actVolume / maxVolume;
		// Lets the hardware volume keys adjust the music stream, the same stream the SoundPool
		// plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The task runs alongside the pager setup below, so a page can be selected before its
		// sound has been loaded.
		loadSounds = new LoadSounds().execute(); // load sounds

		pageAdapter = new MyPagerAdapter(getSupportFragmentManager());
		viewPager = findViewById(R.id.fiftyFruitsPager);
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(0, false);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int pos, float offset, int offsetPixels) {
			}

			public void onPageSelected(int pos) {
				currentPage = pos;
				// get page size as length of array
				pageCount = fiftyFruitsNamesArray.length;
				// Page 0 is a boundary page: landing on it jumps to page 1 without animation and
				// plays page 1's sound.
				if (currentPage == 0) {
					viewPager.setCurrentItem(1, false);
					playSound(soundIDArry[1]);
				}
				// The last page likewise redirects to the second-to-last; e.g. with 52 entries,
				// selecting page 51 moves to page 50.
				if (currentPage == (pageCount - 1)) {
					viewPager.setCurrentItem((pageCount - 2), false);
					playSound(soundIDArry[(pageCount - 2)]);
				} else {
					playSound(soundIDArry[(pos)]);
				}
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	/**
	* Request new Interstitial Ad. (AdMob)
	*/
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest);
	}
	@Override
	public void onBackPressed() {
	    // Until sounds are loaded the press does nothing; afterwards a loaded interstitial is
	    // shown before the activity closes.
	    if(checkBackBtnFlag)
	    {
	    	if (mInterstitialAd.isLoaded())
	    	  mInterstitialAd.show();
	    	super.onBackPressed();
	    }
	}
	public void playSound(int sound) {
		// Priority 1, no looping (0) and normal rate 1f, with the same volume for left and right.
		soundPool.play(sound, volume, volume, 1, 0, 1f);
	}

	private void initialize() {
		// Acts only while still on page 0; post queues the page change on the pager's UI thread
		// after the current work.
		if (currentPage == 0) {
			currentPage = 1;
			viewPager.post(new Runnable() {
				public void run() {
					viewPager.setCurrentItem(currentPage);
				}
			});
		}
	}

	// Async load of all sound in resource folder wit call back function after
	// load complete
	class LoadSounds extends AsyncTask<Void, Integer, Void> {
		private int count = 0;
		private int len = 0;

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {// it is called before execute function
										// for initialization purpose
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			setProgressBarIndeterminate(false);
			setProgressBarVisibility(true);
			len = fiftyFruitsImagesArray.length;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Load sound from resource one by one as Async progress started
			for (int i = 1; i < len - 1 && !isCancelled(); i++) {
				try {
					int sndId = getResources().getIdentifier(
							fiftyFruitsImagesArray[i].toLowerCase(), "raw",
							getPackageName());
					// Written from the background thread into the array that onPageSelected reads
					// on the UI thread.
					soundIDArry[i] = soundPool.load(getBaseContext(), sndId, 0);
					publishProgress(i);
				} catch (Exception ex) {
					System.out.println("exception reading resources LoadSounds ="
							+ ex.getMessage());
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			count++;
			// Scales the update count to Window.PROGRESS_END; e.g. 13 updates with len 52 gives
			// 2500 of 10000.
			setProgress((int) (((double) count / len) * Window.PROGRESS_END));

		}

		protected void onPostExecute(Void v) {
			setProgressBarVisibility(false);
			checkBackBtnFlag=true;
			initialize(); // go to next initialize() function once it is
						  // complete
		}
	}

	private class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			Fragment fragment;
			// The second-to-last position holds the end fragment instead of a fruit page.
			if (pos == (pageCount - 2)) {
				fragment = FiftyFruitsEndFragment.newInstance();
			} else {
				// The inside image is the drawable named by the image entry plus "_inside"; e.g.
				// "apple" pairs with "apple_inside".
				int drawableInsideId = getResources()
						.getIdentifier(
								fiftyFruitsImagesArray[pos] + "_inside",
								"drawable", FiftyFruitsActivity.this.getPackageName());
				int drawableId = getResources().getIdentifier(
						fiftyFruitsImagesArray[pos], "drawable",
						FiftyFruitsActivity.this.getPackageName());
				fragment = FiftyFruitsFragment
						.newInstance(pos, drawableId,
								fiftyFruitsNamesArray[pos], drawableInsideId);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return fiftyFruitsNamesArray.length;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(false) does not interrupt the background thread; the loop's isCancelled check
		// ends the remaining loads.
		loadSounds.cancel(false);
		fiftyFruitsNamesArray = null;
		fiftyFruitsImagesArray = null;
		viewPager=null;
		soundPool.release();
		soundPool=null;
		audioManager = null;
	}
}
