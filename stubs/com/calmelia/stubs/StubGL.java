/*
 * Lets engine code that calls OpenGL ES run with no GPU. Almost every call is empty, so results
 * must be checked through the engine's own objects, not through GL state.
 */
package com.calmelia.stubs;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Stand-in for the device's OpenGL ES 1.1 object, used under Robolectric, where no GL thread or
 * surface exists: glGenTextures(int, int[], int) hands out increasing texture names, every other
 * call does nothing and returns 0, false or null.
 */
public class StubGL implements GL10, GL11, GL11Ext
{
	/**
	 * The last texture name handed out. It starts at 0, so the first name given is 1, and
	 * glDeleteTextures never lowers it.
	 */
	private int mNextName;

	public void glActiveTexture(int a) {}
	public void glAlphaFunc(int a, float b) {}
	public void glAlphaFuncx(int a, int b) {}
	public void glBindBuffer(int a, int b) {}
	public void glBindTexture(int a, int b) {}
	public void glBlendFunc(int a, int b) {}
	public void glBufferData(int a, int b, Buffer c, int d) {}
	public void glBufferSubData(int a, int b, int c, Buffer d) {}
	public void glClear(int a) {}
	public void glClearColor(float a, float b, float c, float d) {}
	public void glClearColorx(int a, int b, int c, int d) {}
	public void glClearDepthf(float a) {}
	public void glClearDepthx(int a) {}
	public void glClearStencil(int a) {}
	public void glClientActiveTexture(int a) {}
	public void glClipPlanef(int a, FloatBuffer b) {}
	public void glClipPlanef(int a, float[] b, int c) {}
	public void glClipPlanex(int a, IntBuffer b) {}
	public void glClipPlanex(int a, int[] b, int c) {}
	public void glColor4f(float a, float b, float c, float d) {}
	public void glColor4ub(byte a, byte b, byte c, byte d) {}
	public void glColor4x(int a, int b, int c, int d) {}
	public void glColorMask(boolean a, boolean b, boolean c, boolean d) {}
	public void glColorPointer(int a, int b, int c, Buffer d) {}
	public void glColorPointer(int a, int b, int c, int d) {}
	public void glCompressedTexImage2D(int a, int b, int c, int d, int e, int f, int g, Buffer h) {}
	public void glCompressedTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) {}
	public void glCopyTexImage2D(int a, int b, int c, int d, int e, int f, int g, int h) {}
	public void glCopyTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h) {}
	public void glCullFace(int a) {}
	public void glCurrentPaletteMatrixOES(int a) {}
	public void glDeleteBuffers(int a, IntBuffer b) {}
	public void glDeleteBuffers(int a, int[] b, int c) {}
	public void glDeleteTextures(int a, IntBuffer b) {}
	public void glDeleteTextures(int a, int[] b, int c) {}
	public void glDepthFunc(int a) {}
	public void glDepthMask(boolean a) {}
	public void glDepthRangef(float a, float b) {}
	public void glDepthRangex(int a, int b) {}
	public void glDisable(int a) {}
	public void glDisableClientState(int a) {}
	public void glDrawArrays(int a, int b, int c) {}
	public void glDrawElements(int a, int b, int c, Buffer d) {}
	public void glDrawElements(int a, int b, int c, int d) {}
	public void glDrawTexfOES(float a, float b, float c, float d, float e) {}
	public void glDrawTexfvOES(FloatBuffer a) {}
	public void glDrawTexfvOES(float[] a, int b) {}
	public void glDrawTexiOES(int a, int b, int c, int d, int e) {}
	public void glDrawTexivOES(IntBuffer a) {}
	public void glDrawTexivOES(int[] a, int b) {}
	public void glDrawTexsOES(short a, short b, short c, short d, short e) {}
	public void glDrawTexsvOES(ShortBuffer a) {}
	public void glDrawTexsvOES(short[] a, int b) {}
	public void glDrawTexxOES(int a, int b, int c, int d, int e) {}
	public void glDrawTexxvOES(IntBuffer a) {}
	public void glDrawTexxvOES(int[] a, int b) {}
	public void glEnable(int a) {}
	public void glEnableClientState(int a) {}
	public void glFinish() {}
	public void glFlush() {}
	public void glFogf(int a, float b) {}
	public void glFogfv(int a, FloatBuffer b) {}
	public void glFogfv(int a, float[] b, int c) {}
	public void glFogx(int a, int b) {}
	public void glFogxv(int a, IntBuffer b) {}
	public void glFogxv(int a, int[] b, int c) {}
	public void glFrontFace(int a) {}
	public void glFrustumf(float a, float b, float c, float d, float e, float f) {}
	public void glFrustumx(int a, int b, int c, int d, int e, int f) {}
	public void glGenBuffers(int a, IntBuffer b) {}
	public void glGenBuffers(int a, int[] b, int c) {}
	/**
	 * Writes no names into the buffer, unlike real GL, which fills it with n new texture names.
	 */
	public void glGenTextures(int a, IntBuffer b) {}
	public void glGenTextures(int n, int[] textures, int offset) { for (int i = 0; i < n; i++) textures[offset + i] = ++mNextName; }
	public void glGetBooleanv(int a, IntBuffer b) {}
	public void glGetBooleanv(int a, boolean[] b, int c) {}
	public void glGetBufferParameteriv(int a, int b, IntBuffer c) {}
	public void glGetBufferParameteriv(int a, int b, int[] c, int d) {}
	public void glGetClipPlanef(int a, FloatBuffer b) {}
	public void glGetClipPlanef(int a, float[] b, int c) {}
	public void glGetClipPlanex(int a, IntBuffer b) {}
	public void glGetClipPlanex(int a, int[] b, int c) {}
	/**
	 * Gives 0 (GL_NO_ERROR) even where real GL would report an error for a bad argument.
	 */
	public int glGetError() { return 0; }
	public void glGetFixedv(int a, IntBuffer b) {}
	public void glGetFixedv(int a, int[] b, int c) {}
	public void glGetFloatv(int a, FloatBuffer b) {}
	public void glGetFloatv(int a, float[] b, int c) {}
	public void glGetIntegerv(int a, IntBuffer b) {}
	/**
	 * Leaves the array untouched, whereas real GL writes the queried value; a caller reading a
	 * limit such as the maximum texture size gets whatever the array already held.
	 */
	public void glGetIntegerv(int a, int[] b, int c) {}
	public void glGetLightfv(int a, int b, FloatBuffer c) {}
	public void glGetLightfv(int a, int b, float[] c, int d) {}
	public void glGetLightxv(int a, int b, IntBuffer c) {}
	public void glGetLightxv(int a, int b, int[] c, int d) {}
	public void glGetMaterialfv(int a, int b, FloatBuffer c) {}
	public void glGetMaterialfv(int a, int b, float[] c, int d) {}
	public void glGetMaterialxv(int a, int b, IntBuffer c) {}
	public void glGetMaterialxv(int a, int b, int[] c, int d) {}
	public void glGetPointerv(int a, Buffer[] b) {}
	/**
	 * Real GL returns a string for valid names such as GL_VERSION; here every name gives null.
	 */
	public String glGetString(int a) { return null; }
	public void glGetTexEnviv(int a, int b, IntBuffer c) {}
	public void glGetTexEnviv(int a, int b, int[] c, int d) {}
	public void glGetTexEnvxv(int a, int b, IntBuffer c) {}
	public void glGetTexEnvxv(int a, int b, int[] c, int d) {}
	public void glGetTexParameterfv(int a, int b, FloatBuffer c) {}
	public void glGetTexParameterfv(int a, int b, float[] c, int d) {}
	public void glGetTexParameteriv(int a, int b, IntBuffer c) {}
	public void glGetTexParameteriv(int a, int b, int[] c, int d) {}
	public void glGetTexParameterxv(int a, int b, IntBuffer c) {}
	public void glGetTexParameterxv(int a, int b, int[] c, int d) {}
	public void glHint(int a, int b) {}
	public boolean glIsBuffer(int a) { return false; }
	public boolean glIsEnabled(int a) { return false; }
	/**
	 * Gives false even for a bound name from glGenTextures, where real GL gives true.
	 */
	public boolean glIsTexture(int a) { return false; }
	public void glLightModelf(int a, float b) {}
	public void glLightModelfv(int a, FloatBuffer b) {}
	public void glLightModelfv(int a, float[] b, int c) {}
	public void glLightModelx(int a, int b) {}
	public void glLightModelxv(int a, IntBuffer b) {}
	public void glLightModelxv(int a, int[] b, int c) {}
	public void glLightf(int a, int b, float c) {}
	public void glLightfv(int a, int b, FloatBuffer c) {}
	public void glLightfv(int a, int b, float[] c, int d) {}
	public void glLightx(int a, int b, int c) {}
	public void glLightxv(int a, int b, IntBuffer c) {}
	public void glLightxv(int a, int b, int[] c, int d) {}
	public void glLineWidth(float a) {}
	public void glLineWidthx(int a) {}
	public void glLoadIdentity() {}
	public void glLoadMatrixf(FloatBuffer a) {}
	public void glLoadMatrixf(float[] a, int b) {}
	public void glLoadMatrixx(IntBuffer a) {}
	public void glLoadMatrixx(int[] a, int b) {}
	public void glLoadPaletteFromModelViewMatrixOES() {}
	public void glLogicOp(int a) {}
	public void glMaterialf(int a, int b, float c) {}
	public void glMaterialfv(int a, int b, FloatBuffer c) {}
	public void glMaterialfv(int a, int b, float[] c, int d) {}
	public void glMaterialx(int a, int b, int c) {}
	public void glMaterialxv(int a, int b, IntBuffer c) {}
	public void glMaterialxv(int a, int b, int[] c, int d) {}
	public void glMatrixIndexPointerOES(int a, int b, int c, Buffer d) {}
	public void glMatrixIndexPointerOES(int a, int b, int c, int d) {}
	public void glMatrixMode(int a) {}
	public void glMultMatrixf(FloatBuffer a) {}
	public void glMultMatrixf(float[] a, int b) {}
	public void glMultMatrixx(IntBuffer a) {}
	public void glMultMatrixx(int[] a, int b) {}
	public void glMultiTexCoord4f(int a, float b, float c, float d, float e) {}
	public void glMultiTexCoord4x(int a, int b, int c, int d, int e) {}
	public void glNormal3f(float a, float b, float c) {}
	public void glNormal3x(int a, int b, int c) {}
	public void glNormalPointer(int a, int b, Buffer c) {}
	public void glNormalPointer(int a, int b, int c) {}
	public void glOrthof(float a, float b, float c, float d, float e, float f) {}
	public void glOrthox(int a, int b, int c, int d, int e, int f) {}
	public void glPixelStorei(int a, int b) {}
	public void glPointParameterf(int a, float b) {}
	public void glPointParameterfv(int a, FloatBuffer b) {}
	public void glPointParameterfv(int a, float[] b, int c) {}
	public void glPointParameterx(int a, int b) {}
	public void glPointParameterxv(int a, IntBuffer b) {}
	public void glPointParameterxv(int a, int[] b, int c) {}
	public void glPointSize(float a) {}
	public void glPointSizePointerOES(int a, int b, Buffer c) {}
	public void glPointSizex(int a) {}
	public void glPolygonOffset(float a, float b) {}
	public void glPolygonOffsetx(int a, int b) {}
	public void glPopMatrix() {}
	public void glPushMatrix() {}
	public void glReadPixels(int a, int b, int c, int d, int e, int f, Buffer g) {}
	public void glRotatef(float a, float b, float c, float d) {}
	public void glRotatex(int a, int b, int c, int d) {}
	public void glSampleCoverage(float a, boolean b) {}
	public void glSampleCoveragex(int a, boolean b) {}
	public void glScalef(float a, float b, float c) {}
	public void glScalex(int a, int b, int c) {}
	public void glScissor(int a, int b, int c, int d) {}
	public void glShadeModel(int a) {}
	public void glStencilFunc(int a, int b, int c) {}
	public void glStencilMask(int a) {}
	public void glStencilOp(int a, int b, int c) {}
	public void glTexCoordPointer(int a, int b, int c, Buffer d) {}
	public void glTexCoordPointer(int a, int b, int c, int d) {}
	public void glTexEnvf(int a, int b, float c) {}
	public void glTexEnvfv(int a, int b, FloatBuffer c) {}
	public void glTexEnvfv(int a, int b, float[] c, int d) {}
	public void glTexEnvi(int a, int b, int c) {}
	public void glTexEnviv(int a, int b, IntBuffer c) {}
	public void glTexEnviv(int a, int b, int[] c, int d) {}
	public void glTexEnvx(int a, int b, int c) {}
	public void glTexEnvxv(int a, int b, IntBuffer c) {}
	public void glTexEnvxv(int a, int b, int[] c, int d) {}
	public void glTexImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) {}
	public void glTexParameterf(int a, int b, float c) {}
	public void glTexParameterfv(int a, int b, FloatBuffer c) {}
	public void glTexParameterfv(int a, int b, float[] c, int d) {}
	public void glTexParameteri(int a, int b, int c) {}
	public void glTexParameteriv(int a, int b, IntBuffer c) {}
	public void glTexParameteriv(int a, int b, int[] c, int d) {}
	public void glTexParameterx(int a, int b, int c) {}
	public void glTexParameterxv(int a, int b, IntBuffer c) {}
	public void glTexParameterxv(int a, int b, int[] c, int d) {}
	public void glTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) {}
	public void glTranslatef(float a, float b, float c) {}
	public void glTranslatex(int a, int b, int c) {}
	public void glVertexPointer(int a, int b, int c, Buffer d) {}
	public void glVertexPointer(int a, int b, int c, int d) {}
	public void glViewport(int a, int b, int c, int d) {}
	public void glWeightPointerOES(int a, int b, int c, Buffer d) {}
	public void glWeightPointerOES(int a, int b, int c, int d) {}
}
