/*
 * Wraps text into lines of at most mLineWordCount words and draws each line on a Canvas,
 * lineSpacing pixels below the previous one. A "<br>" token, in any case, ends the current line.
 * Text size comes from renderElement.scaleX, and the colour comes from the color field rather than
 * the element. The line list is rebuilt on every setText and setLineWidth.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.calmelia.aslengine.Utility.LinkedList;
import com.calmelia.aslengine.Utility.LinkedListNode;

public class PrimativeText extends PrimativeImage {

	/**
	 * One Paint is shared by all instances, so draw() sets every property it uses each time.
	 */
	private static android.graphics.Paint mPaint = new android.graphics.Paint();
		
	private int mLineWordCount = 11;
	
	public boolean dropShadow = false;
	
	private LinkedList<String> lines = new LinkedList<String>(25);
	
	public Paint.Align alignment = Paint.Align.LEFT;
	
	public int color = Color.BLACK;
	
	private String mText = "";
	
	public float lineSpacing = 22;
	
	public int strokeWidth = 2;
	
	public void setLineWidth(int words)
	{
		mLineWordCount = words;
		// Re-wraps the stored text with the new word count.
		setText(mText);		
	}
	
	public void setText(String text)
	{
		lines.clear();
		
		mText = text;
		
		// Empty text splits to one empty token, which gives a single line holding one space.
		String[] words = mText.split("\\s+");
		int count = 0;
		String t = "";
		for(int i = 0; i < words.length; i++)
		{
			boolean freshLine = false;
			
			// A "<br>" is not added to the text. It ends the line even when the line is empty, so
			// two in a row give a blank line.
			if(words[i].equalsIgnoreCase("<br>"))
			{
				freshLine = true;
			}
			
			if(!freshLine)
			{
				// Each line keeps a trailing space after its last word.
				t += words[i] + " ";
				count++;
			}
			
			// With a limit of 2, "a b c <br> d" gives "a b ", "c " and "d ".
			if(count >= mLineWordCount || freshLine)
			{
				count = 0;

				lines.add(t);
				t = "";
			}
		}
		
		if(!t.equalsIgnoreCase(""))
		{
			lines.add(t);
		}
	}

	@Override
	public void draw(RenderElement renderElement, Canvas canvas) {
		
		// Zero alpha skips drawing; any other alpha value is not used.
		if(renderElement.color.color[3] != 0)
		{			
			mPaint.setColor(color);
			mPaint.setTextAlign(alignment);

			mPaint.setAntiAlias(true);		
			mPaint.setTextSize(renderElement.scaleX);
			
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);		
			mPaint.setStrokeWidth(strokeWidth);
			
			// The shadow is cleared when dropShadow is off, so the shared Paint does not carry a
			// shadow left by another instance.
			if(dropShadow)
				mPaint.setShadowLayer(5, 3, 3, Color.BLACK);		
			else
				mPaint.setShadowLayer(0, 0, 0, Color.BLACK);
			
			LinkedListNode<String> current = lines.getRoot();
			
			int lineNumber = 0;
			
			while(current != null)
			{					
				String t = current.object;			
				// Y is the text baseline, moved down one lineSpacing for each line.
				canvas.drawText(t, renderElement.position.X, renderElement.position.Y + (lineNumber * lineSpacing), mPaint);
				
				current = current.Next;
				
				lineNumber++;
			}
		}
	}

	@Override
	public void draw(RenderElement renderElement, int[] crop) {
		// Do nothing
	}
}
