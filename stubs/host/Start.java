// The start. Android hosts this app; here Robolectric is that host, and this class does the device's part and no more:
// it starts MainActivity from the launcher intent, tells the media player about the app's sound, answers the folder
// picker with Android/data of the stand-in storage (-Dstorage=<folder>, default target/storage), saves what the screen
// shows to target/screen.png and prints the intents that the app asked the system for.
// Run: mvn test -Dtest=Start
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.DocumentsContract;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import pannel.bkriyazyt.MainActivity;
import pannel.bkriyazyt.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	
	/** Starts MainActivity as the launcher does, with the app's sound known to the media player. */
	public static MainActivity launch() {
		// Sets a fixed 1000 ms length with no preparation delay, while a real player reads the
		// length from the sound file itself.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://pannel.bkriyazyt/" + R.raw.raj), new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("pannel.bkriyazyt");
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}
	
	/** The app's pending request to the system folder picker, or null when it asked for none. */
	public static Intent folderRequest(Activity _activity) {
		ShadowActivity.IntentForResult request;
		while ((request = shadowOf(_activity).getNextStartedActivityForResult()) != null) {
			if (Intent.ACTION_OPEN_DOCUMENT_TREE.equals(request.intent.getAction())) {
				return request.intent;
			}
		}
		return null;
	}
	
	/** Answers the app's folder request as a person does in the system picker: with a folder, or cancelled when null. */
	public static void pick(Activity _activity, String _documentId) {
		// The answer carries only the tree URI with no grant flags, while the device picker's
		// result also grants read, write and persistable permission on it.
		Intent answer = _documentId == null ? null : new Intent().setData(DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, _documentId));
		shadowOf(_activity).receiveResult(folderRequest(_activity), _documentId == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
	}
	
	@Test
	public void start() throws Exception {
		File storage = new File(System.getProperty("storage", "target/storage"));
		new File(storage, "Android/data").mkdirs();
		ExternalStorageProvider.install(storage);
		MainActivity activity = launch();
		Intent asked;
		while ((asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("asked the system: " + asked + " " + asked.getExtras());
		}
		pick(activity, "primary:Android/data");
		System.out.println("folder granted: " + activity.getContentResolver().getPersistedUriPermissions());
		Thread.sleep(250);
		shadowOf(activity.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to target/screen.png");
	}
}
