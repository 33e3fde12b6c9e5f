/*
 * Robolectric tests that drive MainActivity through the host stubs, checking its screen, music,
 * links, switches, checkboxes, folder grant and pack unzipping. Before each test, a fresh
 * temporary folder stands for shared storage: Android/data is created under it and the documents
 * provider is registered over it. Every screen is opened through launch, which records it so
 * closeScreens can destroy any screen a test left open. Folder-picker answers go through
 * Start.pick. Background unzip work is awaited with waitFor, which polls while idling the main
 * looper.
 */
package pannel.bkriyazyt;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import host.ExternalStorageProvider;
import host.Start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * Path under each game's package folder where the pack zips are expected to be extracted;
	 * tests create it or leave it out to choose the success or failure case.
	 */
	private static final String CONFIG = "files/contentcache/Compulsory/android/gameassetbundles/config";
	/**
	 * Package folder names under Android/data; one pack switch writes into both.
	 */
	private static final String[] GAMES = {"com.dts.freefireth", "com.dts.freefiremax"};
	
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	/**
	 * The Android/data folder inside the temporary storage, which the tests pick as
	 * "primary:Android/data" and whose contents they check afterwards.
	 */
	private File data;
	/**
	 * Every screen a test launched, kept so each one is destroyed once the test ends, including
	 * screens the test never closed itself.
	 */
	private final ArrayList<MainActivity> started = new ArrayList<>();
	
	@Before
	public void installStorage() {
		data = new File(storage.getRoot(), "Android/data");
		data.mkdirs();
		// Must run before any pick, since the picked tree URI is answered by this provider over
		// the new temporary root.
		ExternalStorageProvider.install(storage.getRoot());
	}
	
	@After
	public void closeScreens() {
		for (MainActivity activity : started) {
			// Tests that already destroyed their screen, such as the music and animation tests,
			// are skipped so no screen is destroyed twice.
			if (!activity.isDestroyed()) {
				InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
			}
		}
	}
	
	private MainActivity launch() {
		MainActivity activity = Start.launch();
		started.add(activity);
		return activity;
	}
	
	/**
	 * Polls up to 100 times at 100 ms, about 10 s. Each round idles the main looper so that
	 * results posted back to the main thread, such as a toast or a dialog dismissal, actually run.
	 * The final assert turns a timeout into a test failure.
	 */
	private static void waitFor(BooleanSupplier _done) throws InterruptedException {
		for (int wait = 0; wait < 100 && !_done.getAsBoolean(); wait++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(_done.getAsBoolean());
	}
	
	@Test
	public void launchShowsScreenWithTitleFonts() throws Exception {
		MainActivity activity = launch();
		// the title cycles through its three fonts within 300 ms; a missing font asset throws here
		Thread.sleep(350);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.linear1).isShown());
		assertTrue(activity.findViewById(R.id.textview1).isShown());
		assertEquals(View.GONE, activity.findViewById(R.id.linear6).getVisibility());
		assertTrue(activity.findViewById(R.id.linear4).getBackground() instanceof RippleDrawable);
		assertTrue(((TextView) activity.findViewById(R.id.textview2)).getTypeface() != Typeface.DEFAULT);
		// closed with ticks still queued, the screen stops its repeating animation
		Thread.sleep(350);
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
		shadowOf(Looper.getMainLooper()).idle();
		// Captured after destroy. If linear3's background were still being replaced by the
		// animation, the second look 350 ms later would see a different object and assertSame
		// would fail.
		Drawable background = activity.findViewById(R.id.linear3).getBackground();
		Thread.sleep(350);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(background, activity.findViewById(R.id.linear3).getBackground());
	}
	
	@Test
	public void musicPlaysLooping() {
		MainActivity activity = launch();
		MediaPlayer music = ReflectionHelpers.getField(activity, "music");
		// Matches the data source that Start.launch registered with ShadowMediaPlayer, given as an
		// android.resource URI built from the raw resource id.
		assertEquals(DataSource.toDataSource("android.resource://pannel.bkriyazyt/" + R.raw.raj), shadowOf(music).getDataSource());
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
		// END is the state a player reaches after release, so destroying the screen must release
		// the music player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}
	
	@Test
	public void videoLinkOpens() {
		launch();
		Intent intent;
		// The empty loop drains started activities until it finds an ACTION_VIEW one. If none was
		// started, intent ends as null and the next line fails.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && !Intent.ACTION_VIEW.equals(intent.getAction())) {
		}
		assertEquals(Uri.parse("https://video.example/watch"), intent.getData());
	}
	
	@Test
	public void switch6RevealsHiddenPanel() {
		MainActivity activity = launch();
		activity.findViewById(R.id.switch6).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear6).getVisibility());
	}
	
	@Test
	public void checkingOneCheckboxUnchecksTheOthers() {
		MainActivity activity = launch();
		CheckBox[] boxes = {activity.findViewById(R.id.checkbox1), activity.findViewById(R.id.checkbox2), activity.findViewById(R.id.checkbox3)};
		// The order 0,1,2,0,2,1,0 moves between every ordered pair of boxes once (0→1, 1→2, 2→0,
		// 0→2, 2→1, 1→0). After each click, only the clicked box may be checked.
		for (int pick : new int[] {0, 1, 2, 0, 2, 1, 0}) {
			boxes[pick].performClick();
			for (int box = 0; box < 3; box++) {
				assertEquals(box == pick, boxes[box].isChecked());
			}
		}
	}
	
	@Test
	public void pickedFolderIsStoredAndNotAskedAgain() {
		MainActivity activity = launch();
		Start.pick(activity, "primary:Android/data");
		SharedPreferences sp = activity.getSharedPreferences("sp", 0);
		// Tree URI for id "primary:Android/data", with ':' encoded as %3A and '/' as %2F.
		String tree = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";
		assertEquals(tree, sp.getString("FOLDER_URI", ""));
		// The same tree plus a document path for the same id with a trailing slash, encoded as the
		// closing %2F.
		assertEquals(tree + "/document/primary%3AAndroid%2Fdata%2F", sp.getString("DIRECT_FOLDER_URI", ""));
		assertEquals(Uri.parse(tree), activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
		// Granting the folder alone must create nothing inside Android/data.
		assertArrayEquals(new String[0], data.list());
		// A second launch, with the grant now persisted, must not ask the picker again.
		assertNull(Start.folderRequest(launch()));
	}
	
	@Test
	public void rootFolderIsRefusedAndCancelCloses() {
		MainActivity activity = launch();
		// "primary:" is the storage root itself, which the app refuses with a toast and then asks
		// again.
		Start.pick(activity, "primary:");
		assertEquals("can't use root folder please choose another", ShadowToast.getTextOfLatestToast());
		// A null id answers the second request as cancelled, which must close the screen and leave
		// FOLDER_URI unset.
		Start.pick(activity, null);
		assertEquals("please give me permission", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals("", activity.getSharedPreferences("sp", 0).getString("FOLDER_URI", ""));
	}
	
	/**
	 * Reads each entry of the bundled asset zip and requires a file of the same relative name
	 * under the folder with identical bytes. Files in the folder that the zip does not name are
	 * not checked.
	 */
	private static void assertUnzipped(MainActivity _activity, String _zip, File _folder) throws IOException {
		try (ZipInputStream zip = new ZipInputStream(_activity.getAssets().open(_zip))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				zip.transferTo(content);
				assertArrayEquals(entry.getName(), content.toByteArray(), Files.readAllBytes(new File(_folder, entry.getName()).toPath()));
			}
		}
	}
	
	@Test
	public void packSwitchesUnzipIntoBothGames() throws Exception {
		for (String game : GAMES) {
			// Both games' config folders exist before launch.
			// missingConfigFolderShowsFailureAndWritesNothing leaves them out to get the failure
			// path.
			new File(data, game + "/" + CONFIG).mkdirs();
		}
		// an older, longer pack file is replaced whole
		Files.write(new File(data, GAMES[0] + "/" + CONFIG + "/pack1.txt").toPath(), new byte[100]);
		MainActivity activity = launch();
		Start.pick(activity, "primary:Android/data");
		activity.findViewById(R.id.switch1).performClick();
		// Right after switch1 is clicked, the latest dialog is the progress dialog shown while
		// unzipping.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("Loading...", ((ShadowProgressDialog) shadowOf(loading)).getMessage());
		// Switches 2 and 3 are clicked while the first job may still be running.
		activity.findViewById(R.id.switch2).performClick();
		activity.findViewById(R.id.switch3).performClick();
		// The test treats this file, from 3.zip in the second game, as the last one written, so
		// its appearance marks the end of all three jobs.
		File last = new File(data, GAMES[1] + "/" + CONFIG + "/extra3/pack3-extra.txt");
		waitFor(() -> last.exists());
		for (String game : GAMES) {
			for (String zip : new String[] {"1.zip", "2.zip", "3.zip"}) {
				// Byte-exact comparison: had the older 100-byte pack1.txt been overwritten in
				// place without being cut to length, its extra bytes would fail this check.
				assertUnzipped(activity, zip, new File(data, game + "/" + CONFIG));
			}
		}
		// The loading dialog must close once the work is done.
		waitFor(() -> !loading.isShowing());
	}
	
	@Test
	public void missingConfigFolderShowsFailureAndWritesNothing() throws Exception {
		MainActivity activity = launch();
		Start.pick(activity, "primary:Android/data");
		// No config folder was created, so the unzip has no target.
		activity.findViewById(R.id.switch1).performClick();
		// Any toast counts; the failure text is not checked.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// Not even a game folder may be created when the config folder is missing.
		assertArrayEquals(new String[0], data.list());
	}
}
