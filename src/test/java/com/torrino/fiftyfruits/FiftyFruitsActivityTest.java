/*
 * Robolectric tests that drive FiftyFruitsActivity through its pager, sounds, fruit-page button,
 * rotation and back button. Each activity is built while AsyncTasks are parked on a paused
 * executor, so sound loading finishes only when a test calls loadSounds, and until then the pager
 * stays on page 0. Pages are looked up by the tag the pager adapter gives each one, and played
 * sounds are read from Robolectric's SoundPool shadow. Ad behaviour is checked through the log
 * lines the stub ad classes write.
 */
package com.torrino.fiftyfruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FiftyFruitsActivityTest {
	private final PausedExecutorService background = new PausedExecutorService();
	private ActivityController<FiftyFruitsActivity> controller;
	private FiftyFruitsActivity activity;

	@Before
	public void buildActivity() {
		// This must run before the activity is built, so the LoadSounds task started during setup
		// goes to the paused executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		controller = Robolectric.buildActivity(FiftyFruitsActivity.class).setup();
		activity = controller.get();
		// Runs the main-looper messages queued during setup, so the views and the first pages
		// exist before a test reads them.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets LoadSounds finish, which moves the pager to page 1. */
	private void loadSounds() {
		// runAll finishes the background work, and idle then delivers the task's result on the
		// main looper.
		background.runAll();
		idle();
	}

	/**
	 * Gives null when the pager has not created a page at that position.
	 */
	private Fragment page(int position) {
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.fiftyFruitsPager + ":" + position);
	}

	private void select(int position) {
		// False turns off the scroll animation, so the page change and its sound both happen
		// within the idle that follows.
		activity.viewPager.setCurrentItem(position, false);
		idle();
	}

	/**
	 * Collects the message text of every ShadowLog entry for the tag in logged order, so the last
	 * entries are the most recent.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void browsesThePagesWithTheirSounds() {
		// Exactly one banner request is expected during setup.
		assertEquals(1, logs("AdView").size());
		// The interstitial is requested in setup, and the stub marks it loaded at once.
		assertTrue(activity.mInterstitialAd.isLoaded());
		// The sounds have not loaded yet, so the pager is still on padding page 0.
		assertEquals(0, activity.viewPager.getCurrentItem());

		loadSounds();
		ShadowSoundPool sounds = shadowOf(activity.soundPool);
		assertEquals(1, activity.viewPager.getCurrentItem());
		TextView name = (TextView) page(1).getView().findViewById(R.id.fiftyFruitTextView);
		assertEquals("Apple", name.getText().toString());
		ImageView image = (ImageView) page(1).getView().findViewById(R.id.fiftyFruitImageView);
		// getCreatedFromResId tells which drawable resource the image was built from.
		assertEquals(R.drawable.apple, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertTrue(sounds.wasResourcePlayed(R.raw.apple));

		select(13);
		assertTrue(sounds.wasResourcePlayed(R.raw.dragon_fruit));
		name = (TextView) page(13).getView().findViewById(R.id.fiftyFruitTextView);
		assertEquals("Dragon Fruit", name.getText().toString());

		// The padding pages bounce to the nearest real page; the last real one is the end page.
		select(0);
		assertEquals(1, activity.viewPager.getCurrentItem());
		// Cleared so the end sound asserted below can only come from the bounce to page 51.
		sounds.clearPlayed();
		select(52);
		assertEquals(51, activity.viewPager.getCurrentItem());
		assertTrue(page(51) instanceof FiftyFruitsEndFragment);
		assertTrue(sounds.wasResourcePlayed(R.raw.the_end));
	}

	@Test
	public void rotatingWhileTheSoundsLoadKeepsTheNewPager() {
		// Recreating destroys and rebuilds the activity while LoadSounds is still parked, so
		// running it afterwards checks that its result reaches the new activity's pager and sound
		// pool, not the destroyed one's.
		controller.recreate();
		activity = controller.get();
		loadSounds();
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.apple));
	}

	@Test
	public void fruitPageTogglesInsideAndWhole() {
		loadSounds();
		ShadowSoundPool sounds = shadowOf(activity.soundPool);
		Button button = (Button) page(1).getView().findViewById(R.id.insideButton);
		ImageView image = (ImageView) page(1).getView().findViewById(R.id.fiftyFruitImageView);
		assertEquals("Inside", button.getText().toString());

		// Cleared before each click so that each click has to play the fruit sound again.
		sounds.clearPlayed();
		button.performClick();
		assertEquals(R.drawable.apple_inside, shadowOf(image.getDrawable()).getCreatedFromResId());
		// Compared trimmed, so spaces around the toggled label do not count.
		assertEquals("Whole", button.getText().toString().trim());
		assertTrue(sounds.wasResourcePlayed(R.raw.apple));

		sounds.clearPlayed();
		button.performClick();
		assertEquals(R.drawable.apple, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals("Inside", button.getText().toString().trim());
		assertTrue(sounds.wasResourcePlayed(R.raw.apple));
	}

	@Test
	public void backWaitsForTheSoundsThenShowsTheInterstitialAndFinishes() {
		// Back is ignored while the sounds are still loading.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		loadSounds();
		// Once the sounds are loaded, back shows the interstitial, which the stub closes at once,
		// and the activity finishes.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Shown once, and its closing requests a new one.
		List<String> interstitial = logs("InterstitialAd");
		assertEquals("show", interstitial.get(interstitial.size() - 2));
		assertEquals("loadAd", interstitial.get(interstitial.size() - 1));
		assertTrue(activity.mInterstitialAd.isLoaded());
	}
}
