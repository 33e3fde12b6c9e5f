// Stand-in for the device's own call path: Robolectric's content resolver calls the pre-O query form,
// which DocumentsProvider rejects; on a device the Bundle form is called. This shadow hands on to it.
package host;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DocumentsProvider.class)
public class ShadowDocumentsProvider {
	
	@RealObject
	private DocumentsProvider realProvider;
	
	@Implementation
	public Cursor query(Uri _uri, String[] _projection, String _selection, String[] _selectionArgs, String _sortOrder) {
		// Selection, arguments and sort order are dropped; the real DocumentsProvider throws for
		// this form.
		return realProvider.query(_uri, _projection, (Bundle) null, null);
	}
}
