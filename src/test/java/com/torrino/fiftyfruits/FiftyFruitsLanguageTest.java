/*
 * Robolectric tests for FiftyFruitsLanguage, the activity that the manifest's launcher intent
 * starts. They check its two-row language list, which row gets the gold star for the device
 * locale, and that tapping a row switches the app's locale, sends an analytics screen view and
 * starts FiftyFruitsActivity in that language. launch() builds the activity from the resolved
 * launcher intent rather than by class, so a change to the manifest's launcher entry breaks these
 * tests. Each locale case is set with RuntimeEnvironment.setQualifiers before launching.
 */
package com.torrino.fiftyfruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FiftyFruitsLanguageTest {

	/** Starts the app as its host does: the launcher intent that the manifest declares. */
	private static FiftyFruitsLanguage launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Gives null when the package declares no launcher activity, and the next line then
		// throws.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// The cast throws ClassCastException if the launcher is any other activity.
		FiftyFruitsLanguage activity = (FiftyFruitsLanguage) Robolectric.buildActivity(launcher, intent)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Only the given row has the gold star; the others keep the row layout's own image. */
	private static void assertStarred(ListView list, int starredRow) {
		// Checks only the first two row views, which are all the list holds.
		for (int row = 0; row < 2; row++) {
			ImageView image = (ImageView) list.getChildAt(row).findViewById(R.id.itemImageId);
			assertEquals(row == starredRow ? R.drawable.star_gold_24 : R.drawable.bullet_grey_24,
					shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void startsFromLauncherAndStarsTheDeviceLanguage() throws Exception {
		FiftyFruitsLanguage activity = launch();
		assertTrue(activity.getApplication() instanceof AnalyticsApplication);
		ListView list = (ListView) activity.findViewById(R.id.languageListViewId);
		assertEquals(2, list.getChildCount());
		assertEquals("  English", ((TextView) list.getChildAt(0).findViewById(R.id.itemNameId)).getText().toString());
		assertEquals("  Español", ((TextView) list.getChildAt(1).findViewById(R.id.itemNameId)).getText().toString());
		assertStarred(list, 0);

		// setQualifiers changes the device locale only for activities built afterwards, so the
		// list is launched again to see where the star moves.
		RuntimeEnvironment.setQualifiers("es");
		assertStarred((ListView) launch().findViewById(R.id.languageListViewId), 1);
		// A language that the list lacks stars the first row.
		RuntimeEnvironment.setQualifiers("de");
		assertStarred((ListView) launch().findViewById(R.id.languageListViewId), 0);
	}

	@Test
	public void choosingALanguageTracksItAndOpensTheFruitsInIt() throws Exception {
		FiftyFruitsLanguage activity = launch();
		ListView list = (ListView) activity.findViewById(R.id.languageListViewId);
		// Taps row 1, Español, with a position and id of 1.
		list.performItemClick(list.getChildAt(1), 1, 1);

		// The stub writes the screen name last, so the first Tracker line must end with it.
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.endsWith("screen=Language:es"));
		assertEquals("es", activity.getResources().getConfiguration().locale.getLanguage());
		// Robolectric records the started intent but does not run the activity, so the test builds
		// it from that intent.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FiftyFruitsActivity.class.getName(), next.getComponent().getClassName());
		// No test step runs this executor, so the fruit activity's sounds never load and only its
		// first pages exist.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		FiftyFruitsActivity fruits = Robolectric.buildActivity(FiftyFruitsActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) fruits.findViewById(R.id.fiftyFruitsPager);
		TextView name = (TextView) pager.getChildAt(0).findViewById(R.id.fiftyFruitTextView);
		assertEquals("Manzana", name.getText().toString());
		// The list stays beneath, so back returns to it.
		assertFalse(activity.isFinishing());
	}
}
