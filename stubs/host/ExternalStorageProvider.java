// Stand-in for Android's external-storage documents provider (authority com.android.externalstorage.documents),
// which the device has and Robolectric lacks. Document ids "primary:<path>" are files under a real folder.
package host;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

public class ExternalStorageProvider extends DocumentsProvider {
	
	public static final String AUTHORITY = "com.android.externalstorage.documents";
	private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};
	private static File storage;
	
	/** Registers the provider as the device does, over the folder that stands for the shared storage. */
	public static void install(File _storage) {
		storage = _storage.getAbsoluteFile();
		ProviderInfo info = new ProviderInfo();
		info.authority = AUTHORITY;
		info.packageName = "com.android.externalstorage";
		info.name = ExternalStorageProvider.class.getName();
		info.exported = true;
		info.grantUriPermissions = true;
		info.readPermission = android.Manifest.permission.MANAGE_DOCUMENTS;
		info.writePermission = android.Manifest.permission.MANAGE_DOCUMENTS;
		Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(new ComponentName(info.packageName, info.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
	}
	
	private static File fileOf(String _documentId) throws FileNotFoundException {
		if (!_documentId.startsWith("primary:")) {
			throw new FileNotFoundException("No root for " + _documentId);
		}
		return new File(storage, _documentId.substring("primary:".length()));
	}
	
	private static String idOf(File _file) {
		return "primary:" + storage.toPath().relativize(_file.toPath());
	}
	
	private static void addRow(MatrixCursor _cursor, File _file) {
		boolean dir = _file.isDirectory();
		// Every file gets application/octet-stream and only delete plus write or create flags,
		// while Android's provider guesses the MIME type from the file extension and also offers
		// flags such as rename.
		_cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, idOf(_file))
				.add(Document.COLUMN_MIME_TYPE, dir ? Document.MIME_TYPE_DIR : "application/octet-stream")
				.add(Document.COLUMN_DISPLAY_NAME, _file.getName())
				.add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE | (dir ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE))
				.add(Document.COLUMN_SIZE, _file.length())
				.add(Document.COLUMN_LAST_MODIFIED, _file.lastModified());
	}
	
	@Override
	public boolean onCreate() {
		return true;
	}
	
	@Override
	public Cursor queryRoots(String[] _projection) {
		MatrixCursor cursor = new MatrixCursor(new String[] {Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_FLAGS, Root.COLUMN_TITLE});
		cursor.addRow(new Object[] {"primary", "primary:", Root.FLAG_SUPPORTS_CREATE, "Internal storage"});
		return cursor;
	}
	
	@Override
	public Cursor queryDocument(String _documentId, String[] _projection) throws FileNotFoundException {
		File file = fileOf(_documentId);
		if (!file.exists()) {
			throw new FileNotFoundException("Missing file for " + _documentId);
		}
		MatrixCursor cursor = new MatrixCursor(_projection != null ? _projection : DOCUMENT_COLUMNS);
		addRow(cursor, file);
		return cursor;
	}
	
	@Override
	public Cursor queryChildDocuments(String _parentDocumentId, String[] _projection, String _sortOrder) throws FileNotFoundException {
		File[] children = fileOf(_parentDocumentId).listFiles();
		if (children == null) {
			throw new FileNotFoundException("Not a folder: " + _parentDocumentId);
		}
		MatrixCursor cursor = new MatrixCursor(_projection != null ? _projection : DOCUMENT_COLUMNS);
		for (File child : children) {
			addRow(cursor, child);
		}
		return cursor;
	}
	
	@Override
	public String createDocument(String _parentDocumentId, String _mimeType, String _displayName) throws FileNotFoundException {
		File parent = fileOf(_parentDocumentId);
		if (!parent.isDirectory()) {
			throw new FileNotFoundException("Parent folder is missing: " + _parentDocumentId);
		}
		// An existing name is reused and its id returned, while Android's provider makes a new
		// unique name, such as one with a number in parentheses.
		File file = new File(parent, _displayName);
		try {
			boolean made = Document.MIME_TYPE_DIR.equals(_mimeType) ? file.mkdir() : file.createNewFile();
			if (!made && !file.exists()) {
				throw new FileNotFoundException("Failed to create " + file);
			}
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
		return idOf(file);
	}
	
	@Override
	public ParcelFileDescriptor openDocument(String _documentId, String _mode, CancellationSignal _signal) throws FileNotFoundException {
		return ParcelFileDescriptor.open(fileOf(_documentId), ParcelFileDescriptor.parseMode(_mode));
	}
	
	@Override
	public void deleteDocument(String _documentId) throws FileNotFoundException {
		// A folder that still has contents can't be deleted here, while Android's provider deletes
		// its contents first.
		if (!fileOf(_documentId).delete()) {
			throw new FileNotFoundException("Failed to delete " + _documentId);
		}
	}
	
	@Override
	public boolean isChildDocument(String _parentDocumentId, String _documentId) {
		try {
			return fileOf(_documentId).toPath().normalize().startsWith(fileOf(_parentDocumentId).toPath().normalize());
		} catch (FileNotFoundException e) {
			return false;
		}
	}
}
