/*
 * Plays short effects through an Android SoundPool and music through MediaPlayer instances.
 * Looping effect streams, music players and the last 20 one-shot streams are each tracked in fixed
 * arrays, so pause and stop can reach them. mSoundEnabled gates one-shot plays and resume, and
 * setSound pauses or resumes everything at once. release stops all output and replaces the pool,
 * so a Sound loaded before it holds a pool id that the new pool did not assign.
 */
package com.calmelia.aslengine.Sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public final class SoundSystem {
	private static final int MAX_STREAMS = 10;
	
	//Loaded sounds
	private SoundPool 			mSoundPool;
	
	//Running streams of sound data
	private int[] 				mLoopingStreams;
	private MediaPlayer[] 		mMusicPlayer;
	
	//Global sound control
	private Context				mContext;
	private boolean 			mSoundEnabled;
	
	//lock count
	public static int lockCount; 
	
	//Sound History
	private int soundWalker = 0;
	private static final int HISTORYSIZE = 20;
	private int[] soundStreamHistory = new int[HISTORYSIZE];
	
	public SoundSystem(Context context){		
		mSoundPool 		= new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		// Gives 20 slots; -1 marks a free one, and addLoopingStream treats any negative value as
		// free.
		mLoopingStreams = new int[MAX_STREAMS*2];
		mMusicPlayer	= new MediaPlayer[MAX_STREAMS];
		
		for(int x=0;x<mLoopingStreams.length;x++)mLoopingStreams[x] = -1;
		
		mContext       		= context;
		mSoundEnabled  		= true;
		
		lockCount = 0;
	}
	
	//
	//SFX Section
	//
	public MediaPlayer playMusic(int resourceID, boolean repeat){
		MediaPlayer mp = MediaPlayer.create(mContext, resourceID);
		
		if(repeat){
		    mp.setLooping(true);
		}
		
		mp.start();
		// Recorded so that pause, resume and stop can reach this player.
		addMusicStream(mp);
		
		return mp;
	}
	
	public void setSound(boolean enable){
		mSoundEnabled = enable;
		// Disabling pauses loops and music and stops recent one-shot streams; enabling restarts
		// them through resume.
		if(!enable) pause(); else resume();
	}
	
	public boolean isSoundEnabled(){ return mSoundEnabled; }
	
	//If a context is available, load the sound
	//else do nothing
	public Sound load(int resource){
		Sound result = null;
		
		if(mContext != null){
			result = new Sound();			
			result.resource = resource;
			
			// Priority is 1, and the id returned is the pool's handle for this sound, stored for
			// play.
			result.soundId = mSoundPool.load(mContext, resource, 1);
		}
		
		return result;
	}
	
	public void release(){
		stop();
		mSoundPool.release();
		// A fresh pool lets later loads and plays work after the old one is released.
		mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		
		System.gc();
	}
	
	public final synchronized void pause(){
		int count = mLoopingStreams.length;
		for(int x=0;x<count;x++){
			mSoundPool.pause(mLoopingStreams[x]);			
		}
		
		count = mMusicPlayer.length;
		MediaPlayer mp;
		for(int x=0;x<count;x++){
			mp = mMusicPlayer[x];
			if(mp != null)mp.pause();
		}
		
		for(int x=0;x<HISTORYSIZE;x++){
			// Only positive ids are stopped, so untouched entries (0) and already stopped ones
			// (-1) are skipped.
			if(soundStreamHistory[x] > 0){
				mSoundPool.stop(soundStreamHistory[x]);
				soundStreamHistory[x] = -1;
			}
		}
	}

	public final synchronized void resume(){
		// While sound is disabled nothing restarts, so setSound(true) is needed before resume has
		// an effect.
		if(!mSoundEnabled)return;
		
		int count = mLoopingStreams.length;
		for(int x=0;x<count;x++){
			mSoundPool.resume(mLoopingStreams[x]);			
		}
		
		count = mMusicPlayer.length;
		MediaPlayer mp;
		for(int x=0;x<count;x++){
			mp = mMusicPlayer[x];
			
			if(mp != null){
				// A non-looping player sitting at position 0 is released and its slot cleared; any
				// other player is started again.
				if(mp.getCurrentPosition() == 0 && !mp.isLooping()){
					mp.release();
					mMusicPlayer[x] = null;
				}
				
				else{
					mp.start();
				}
			}
		}
	}
	
	public final void stop(int streamID){
		mSoundPool.stop(streamID);
	}
	
	public final void stop(){
		
		int x;
		
		int count = mLoopingStreams.length;
		for(x=0;x<count;x++){
			mSoundPool.stop(mLoopingStreams[x]);
			mLoopingStreams[x] = -1;
		}
		
		MediaPlayer mp;
		count = mMusicPlayer.length;
		for(x=0;x<count;x++){
			mp = mMusicPlayer[x];
			if(mp != null){
				mp.stop();
				mp.release();
			}
			
			// The slot is cleared whether or not it held a player.
			mMusicPlayer[x] = null;
		}
		
		for(x=0;x<HISTORYSIZE;x++){
			if(soundStreamHistory[x] > 0){
				mSoundPool.stop(soundStreamHistory[x]);
				soundStreamHistory[x] = -1;
			}
		}
	}
	
	public final synchronized void setVolume(int streamID, float volume){
		mSoundPool.setVolume(streamID, volume, volume);
	}
	
	public final synchronized int play(Sound sound, boolean loop){
		return play(sound, loop, 0, 1.0f, 1.0f);
	}
	
	public final synchronized int play(Sound sound, float volume, boolean loop){
		return play(sound, loop, 0, volume, 1.0f);
	}
	
	public final synchronized int play(Sound sound, boolean loop, float volume, float rate){
		return play(sound, loop, 0, volume, rate);
	}

	/**
	 * Loop maps to SoundPool's loop count: -1 repeats forever, 0 plays once.
	 */
	public final synchronized int play(Sound sound, boolean loop, int priority, float volume, float rate){		
		int stream = -1;
		
		//Looping sounds are started even when disabled, but paused right away
		if(mSoundEnabled || loop){
			stream = mSoundPool.play(sound.soundId, volume, volume, priority, loop?-1:0, rate);
			// A loop started while disabled is paused at once, so resume can start it later.
			if(!mSoundEnabled) mSoundPool.pause(stream); 
			
			if(loop)addLoopingStream(stream);
			else{
				// One-shot streams go into a ring buffer: after 20 plays soundWalker wraps from 19
				// to 0 and the oldest id is overwritten, so pause and stop no longer reach it.
				soundStreamHistory[soundWalker] = stream;
				soundWalker++;
				soundWalker %= HISTORYSIZE;				
			}
		}
		
		return stream;
	}
	
	//-------------------------------------
	//Music Section
	//-------------------------------------
	private void addMusicStream(MediaPlayer mp){
		// If every slot holds a player that is playing or looping, the new player is not stored,
		// and pause, resume and stop will not reach it.
		int count = mMusicPlayer.length;
		
		for(int x=0;x<count;x++){
			if(mMusicPlayer[x] == null){
				mMusicPlayer[x] = mp;
				break;
				
			}
			else if(mMusicPlayer[x] != null){
				// A player that is neither playing nor looping is released and its slot reused;
				// one still playing keeps its slot, and the new player goes in a later one.
				if(!mMusicPlayer[x].isPlaying() && !mMusicPlayer[x].isLooping()){
					mMusicPlayer[x].release();
					mMusicPlayer[x] = mp;
					break;
				}
			}
			else if(mMusicPlayer[x] == mp)break;//Already in array
		}
	}
	
	//-------------------------------------
	//Sound Section
	//-------------------------------------
	private void addLoopingStream(int stream){
		// A repeated stream id is not added twice; if all 20 slots are taken, the stream is not
		// recorded.
		int count = mLoopingStreams.length;
		
		for(int x=0;x<count;x++){
			if(mLoopingStreams[x] < 0){
				mLoopingStreams[x] = stream;
				break;
			}
			else if(mLoopingStreams[x] == stream)break;//Already in array			
		}
	}
}
