/*
 * Plays an array of image frames, moving an index each time a per-frame timer runs out. At the
 * last frame update holds, wraps to frame 0, or with reverse looping walks back down to frame 0
 * before going forward again; draw renders the current frame. setAnimation must come before update
 * or setFlip, which both read the frame array.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Canvas;

import com.calmelia.aslengine.Utility.Timer;

public class DrawableAnimation extends Drawable
{
	private PrimativeImage[]			mTextures;
	public boolean						isLoopReverse;
	/** Number of frames in animation */
	private int							mNumberOfFrames;
	private PrimativeImage				currentImage;
	/** Time per frame */
	private Timer						mTimePerFrame = new Timer(0L);
	/** If true the animation is looping */
	public boolean						isReplay;
	private int							mCurrentTextureIndex;
	/** If looping, and reversing, true if currently reversing */
	private boolean						mIsInLoopBackward;
	private boolean						stop;
	private int							mLastIndex;

	public DrawableAnimation()
	{
		reset();
	}

	public void reset()
	{
		mTimePerFrame.reset();
		isLoopReverse = false;
		mIsInLoopBackward = false;
		isReplay = true;
		mIsDoneAnimation = false;
		mCurrentTextureIndex = 0;
		mNumberOfFrames = 0;
		stop = false;
	}

	public void pause()
	{
		// While stopped, update skips the timer too, so no frame time builds up during a pause.
		stop = true;
	}

	public void play()
	{
		stop = false;
	}

	public void setAnimation(PrimativeImage[] textures, long frameTime)
	{
		setAnimation(textures);
		mTimePerFrame.set(frameTime);
		mTimePerFrame.reset();
	}

	public void setAnimation(PrimativeImage[] textures)
	{
		mTextures = textures;

		if(mTextures != null)
		{
			// Size, half size and crop all come from frame 0, with halves rounded down by integer
			// division, e.g. width 15 gives 7.
			currentImage = mTextures[0];
			mWidth = currentImage.width;
			mHeight = currentImage.height;
			mWidthHalf = currentImage.width / 2;
			mHeightHalf = currentImage.height / 2;
			mNumberOfFrames = mTextures.length;
			mLastIndex = mNumberOfFrames -1;
			setCrop(0, mHeight, mWidth, mHeight);
		}
	}

	@Override
	public void setFlip(boolean flipHorz, boolean flipVert)
	{
		// Every frame shares this one crop, sized from frame 0; flipping puts the origin at the
		// far edge and negates that axis's extent.
		PrimativeImage tex = mTextures[0];
		setCrop(flipHorz ? tex.width : 0,
			flipVert ? 0 : tex.height,
			flipHorz ? -tex.width: tex.width,
			flipVert ? -tex.height : tex.height);
	}

	/**
	 * Unlike the two-argument setAnimation, this does not reset the timer.
	 */
	public void setTimePerFrame(long frameTime)
	{
		mTimePerFrame.set(frameTime);
	}

	@Override
	public void update()
	{
		if(!stop)
		{
			mTimePerFrame.update();

			if(mTimePerFrame.isTimeUp())
			{
				mTimePerFrame.reset();

				// A single frame is both the first and the last, so it is never stepped off.
				if(mIsInLoopBackward && mCurrentTextureIndex > 0)
				{
					mCurrentTextureIndex--;
				}
				else if(!mIsDoneAnimation && mCurrentTextureIndex < mLastIndex)
				{
					mCurrentTextureIndex++;
				}

				currentImage = mTextures[mCurrentTextureIndex];

				if(mCurrentTextureIndex == mLastIndex)
				{
					mIsDoneAnimation = true;

					if(isReplay)
					{
						if(isLoopReverse)
						{
							mIsInLoopBackward = true;
						}
						else
						{
							// -1 lets the next tick's increment land on frame 0; with 3 frames the
							// index goes 2, -1, 0, and frame 2 stays shown during the -1 tick.
							mCurrentTextureIndex = -1;
						}

						mIsDoneAnimation = false;
					}
				}
				else if(mCurrentTextureIndex == 0)
				{
					mCurrentTextureIndex = 0;
					mIsInLoopBackward = false;
				}
			}
		}
	}

	@Override
	public void draw(RenderElement element)
	{
		if(currentImage != null)
		{
			currentImage.draw(element, mCrop);
		}
	}

	@Override
	public void draw(RenderElement element, Canvas c)
	{
		if(currentImage != null)
		{
			currentImage.draw(element, c);
		}
	}
}
