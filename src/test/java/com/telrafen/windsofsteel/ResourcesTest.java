/*
 * Checks that the generated R ids resolve through the app's Resources, and that the corrupted-data
 * screen shows its message.
 */
package com.telrafen.windsofsteel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	
	@Test
	public void everyIdOfRResolvesToItsNameAndType() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> type : new Class<?>[] { R.drawable.class, R.layout.class, R.raw.class, R.string.class }) {
			for (Field field : type.getFields()) {
				// R fields are static, hence the null; for example, an R.string field must resolve
				// to type name "string" and to its own field name.
				int id = field.getInt(null);
				assertEquals(field.getName(), res.getResourceEntryName(id));
				assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
			}
		}
	}
	
	@Test
	public void corruptedActivityShowsItsMessage() {
		CorruptedActivity activity = Robolectric.buildActivity(CorruptedActivity.class).setup().get();
		// The activity's layout root is the first child of android.R.id.content, and the message
		// is its first child; another order breaks the casts.
		View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		TextView message = (TextView) ((ViewGroup) root).getChildAt(0);
		assertTrue(message.getText().toString().contains("corrupted"));
	}
}
