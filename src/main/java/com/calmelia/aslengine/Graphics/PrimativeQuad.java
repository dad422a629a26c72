/*
 * Draws the shared grid quad through OpenGL ES, with or without a texture, centred on the element
 * and rotated about the z axis. Its size is counted in units of aslengineSettings.SPRITE_SIZE. The
 * Canvas draw does nothing.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Canvas;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.aslengineSettings;

import javax.microedition.khronos.opengles.GL10;

public class PrimativeQuad extends PrimativeImage {

	public boolean useTexture;
	public PrimativeTexture mTexture;

	public PrimativeQuad(PrimativeTexture texture)
	{
		mTexture = texture;
		useTexture = false;
		// Without a texture, the quad is one SPRITE_SIZE square.
		height = aslengineSettings.SPRITE_SIZE;
		width =  aslengineSettings.SPRITE_SIZE;
		if(texture != null)
		{
			useTexture = true;
			height = texture.height;
			width = texture.width;
		}
	}
	
	public void setTexture(PrimativeTexture texture)
	{
		mTexture = texture;
		// A null texture turns texturing off but keeps the previous width and height.
		useTexture = false;
		if(texture != null)
		{
			useTexture = true;
			height = texture.height;
			width = texture.width;
		}
	}
	
	@Override
	public void draw(RenderElement renderElement, Canvas canvas)
	{
		
	}
	
	@Override
	public void draw(RenderElement renderElement, int[] crop)
	{
    	GL10 gl = OpenGLSystem.getGL();
    	
    	if(gl != null)
    	{
    		// A texture that is not loaded is not bound, and the texture binding from an earlier
    		// draw stays in place.
    		if(mTexture != null && mTexture.loaded)
    		{
    			OpenGLSystem.bindTexture(GL10.GL_TEXTURE_2D, this.mTexture.name);
				OpenGLSystem.setTextureCrop(crop);   
    		}
    		
		    Grid.beginDrawing(gl, useTexture, true);
	    
		    // The grid is scaled in multiples of SPRITE_SIZE; for example, a width equal to
		    // SPRITE_SIZE with scaleX 2 gives w=2.
		    float w = (width * renderElement.scaleX)/aslengineSettings.SPRITE_SIZE;
		    float h = (height * renderElement.scaleY)/aslengineSettings.SPRITE_SIZE;		    
		 
		    // Loading identity after the push discards any prior model-view transform for this
		    // quad, and the pop at the end restores it.
		    gl.glPushMatrix();
		    gl.glLoadIdentity();
		    // Moves to the element's centre by adding its scaled half-size times gameScale, so the
		    // rotation that follows turns the quad about that point.
		    gl.glTranslatef
		    ( 
		    		renderElement.position.X + (renderElement.scaledHalfWidth * ObjectRegistry.contextParameters.gameScale),
		    		renderElement.position.Y + (renderElement.scaledHalfHeight * ObjectRegistry.contextParameters.gameScale), 
		    		renderElement.position.Z
		    );
		    gl.glRotatef(renderElement.rotation, 0, 0, 1);
		    // Depth is scaled by w as well.
		    gl.glScalef(w, h, w);
		    ObjectRegistry.grid.setColor(renderElement.color);
		    ObjectRegistry.grid.draw(gl, useTexture, true);
		    
	        gl.glPopMatrix();
	        Grid.endDrawing(gl);
    	}
	}
}
