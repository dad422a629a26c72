/*
 * Holds a GL texture's name, size and load state and draws it in screen space with glDrawTexfOES
 * from GL11Ext. beginDrawing turns on blending and pushes an orthographic projection and an
 * identity model-view matrix, and endDrawing pops both, so texture draws must come between a pair
 * of these calls. The Canvas draw does nothing.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Canvas;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11Ext;

public class PrimativeTexture extends PrimativeImage {
	
	public int resource;
	public boolean loaded;
	public boolean markForDelete;
	
	public PrimativeTexture()
	{	
		reset();
	}
	
	@Override
	public void reset()
	{
		// -1 marks that no resource or GL name is assigned.
		resource = -1;
		name = -1;
		width = 0;
		height = 0;
		
		loaded = false;
		
		markForDelete = false;
		
		super.reset();
	}

	@Override
	public void draw(RenderElement renderElement, Canvas canvas) {		
		
	}
	
	@Override
	public void draw(RenderElement renderElement, int[] crop) {
		
		GL10 gl = OpenGLSystem.getGL();		
		
		if(gl != null)
		{		
			boolean skipDraw = false;			
			// The assert runs only when assertions are enabled; the check below skips drawing
			// either way.
			assert this.loaded;
			if(!this.loaded)
			{
				skipDraw = true;
			}
			
			if(!skipDraw)
			{
				gl.glEnable(GL10.GL_TEXTURE_2D);
				
				OpenGLSystem.bindTexture(GL10.GL_TEXTURE_2D, this.name);
				OpenGLSystem.setTextureCrop(crop);				
		    	// The colour is premultiplied by alpha to match the GL_ONE, GL_ONE_MINUS_SRC_ALPHA
		    	// blend; for example, (1, 0.5, 0, 0.5) is sent as (0.5, 0.25, 0, 0.5).
		    	gl.glColor4f
		    	(
		    			renderElement.color.color[0] * renderElement.color.color[3], 
		    			renderElement.color.color[1] * renderElement.color.color[3], 
		    			renderElement.color.color[2] * renderElement.color.color[3], 
		    			renderElement.color.color[3]
		    	);
		    	
		    	((GL11Ext) gl).glDrawTexfOES
		    	(
		    			renderElement.position.X, 
		    			renderElement.position.Y,
		    			renderElement.position.Z,
		    			renderElement.width * renderElement.scaleX,
		    			renderElement.height * renderElement.scaleY
		    	);
		    			    	
		    	// Resets to white so that later draws are not tinted.
		    	gl.glColor4f(1, 1, 1, 1);
			}
		}
	}
		
	public static void beginDrawing(GL10 gl, float width, float height)
	{
    	gl.glEnable(GL10.GL_BLEND);
    	gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    	// 0x10000 is 1.0 in GL 16.16 fixed point, so this sets opaque white.
    	gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        // The origin is at the bottom left and one unit is one pixel of the given width and
        // height.
        gl.glOrthof(0.0f, width, 0, height, 10000, -10000);

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glPushMatrix();
        gl.glLoadIdentity();
	}
	
	public static void endDrawing(GL10 gl)
	{
		// Blending is disabled, and the matrix mode is left as MODELVIEW after both pops.
		gl.glDisable(GL10.GL_BLEND);
		gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glPopMatrix();
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glPopMatrix();
	}
}
