/*
 * Checks the generated R ids of the app and of the engine library against the packaged resources,
 * and checks the pixel size of two drawables.
 */
package com.calmelia.basedefensefree;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest
{
	private final Resources mRes = RuntimeEnvironment.getApplication().getResources();

	@Test
	public void everyIdOfBothRClassesNamesItsPackagedResource() throws Exception
	{
		for (Class<?> r : new Class<?>[] { R.class, com.calmelia.aslengine.R.class })
		{
			// getClasses gives R's nested classes, such as drawable, whose simple name must equal
			// the resource type name.
			for (Class<?> type : r.getClasses())
			{
				for (Field f : type.getFields())
				{
					// The fields are static, so the instance argument is null.
					int id = f.getInt(null);
					assertEquals(f.getName(), mRes.getResourceEntryName(id));
					// The field name is the failure message, so a mismatch names the resource.
					assertEquals(f.getName(), type.getSimpleName(), mRes.getResourceTypeName(id));
				}
			}
		}
	}

	@Test
	public void drawablesDecodeToTheSizeTheLayoutUses()
	{
		Bitmap icon = BitmapFactory.decodeResource(mRes, R.drawable.hud_building);
		assertEquals(32, icon.getWidth());
		assertEquals(32, icon.getHeight());
		Bitmap panel = BitmapFactory.decodeResource(mRes, R.drawable.panel_score);
		assertEquals(320, panel.getWidth());
		assertEquals(206, panel.getHeight());
	}
}
