/*
 * Robolectric tests of the sound classes. LibrarySound returns no sound while
 * ObjectRegistry.soundSystem has no context, then loads and caches one. SoundSystem can play two
 * music tracks at once, and setSound(false) stops the later one. Its stop() releases both players.
 */
package com.calmelia.aslengine.Sound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.basedefensefree.R;

@RunWith(RobolectricTestRunner.class)
public class SoundTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void soundLoadedOnlyOnceThereIsAContext()
	{
		LibrarySound library = new LibrarySound();
		ObjectRegistry.soundSystem = new SoundSystem(null);
		// With a null context the lookup gives null, yet the same id still loads once a context
		// exists.
		assertNull(library.getSound(R.raw.click));
		ObjectRegistry.soundSystem = new SoundSystem(context);
		Sound click = library.getSound(R.raw.click);
		assertNotNull(click);
		// The second lookup returns the same instance, so the sound is cached.
		assertSame(click, library.getSound(R.raw.click));
	}

	@Test
	public void musicStartedWhileOtherMusicPlaysIsStoppedToo()
	{
		// The media player shadow needs media info registered for each resource URI: here a
		// duration of 60000 ms and no preparation delay.
		for (int id : new int[] { R.raw.crickets, R.raw.wind })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id), new ShadowMediaPlayer.MediaInfo(60000, 0));
		SoundSystem sound = new SoundSystem(context);
		MediaPlayer first = sound.playMusic(R.raw.crickets, true);
		MediaPlayer second = sound.playMusic(R.raw.wind, false);
		assertTrue(first.isPlaying() && second.isPlaying());
		sound.setSound(false);
		assertFalse(second.isPlaying());
		sound.stop();
		// END is the shadow's state after release, so stop() releases both players.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}
}
