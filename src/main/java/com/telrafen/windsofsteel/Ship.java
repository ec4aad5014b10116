/*
 * Base for the large warships. Each ship keeps a model matrix built from its position and pitch,
 * and takes damage in fixed steps. It starts burning, then sinks and slowly settles until it is
 * disabled. While afloat, its AA guns share one firing vector that is computed once per update.
 * Subclasses must create the aa array through loadAAGuns and place the guns in initTransfAAGuns
 * before any update or draw touches aa.
 */
package com.telrafen.windsofsteel;

import android.content.Context;
import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public abstract class Ship extends Renderable
{
	// transformation matrix
	protected float pitch = 0;
	protected float[] transf = new float[16];
	private float[] tempM = new float[16];
	private float[] tempM2 = new float[16];

	// score for destroying this ship
	private int scores[] = new int[5];
	{
		// Only the entries at indices 2 and 3 are set; the rest stay zero. Game.addScore receives
		// the whole array.
		scores[2] = 6;
		scores[3] = 5;
	}

	// boxes
	protected AABB aabb = new AABB();

	// life
	private float life = 100f;
	protected boolean sunk = false;
	protected boolean burning = false;

	// burning effect
	protected SmokeBurning smoke_burning = null;

	// graphics
	protected Object object;
	protected int texture;
	protected int fire_texture;

	// AA Guns
	protected AAGun aa[];

	// constructor
	public Ship(Object object, int texture, Object aa_object, int aa_texture, float r)
	{
		super(r);
		this.object = object;
		this.texture = texture;
		// The texture passed as aa_texture is the one bound later when the burning smoke is drawn.
		this.fire_texture = aa_texture;
	}

	// load AABB boxes
	public void loadAABB(Context context, int resource)
	{
		aabb.load(context, resource);
	}

	// init the transformation matrix
	public void initTransf(float[] transf)
	{
		// The parameter shadows the field transf; only its first three entries (the position) are
		// read here. The field matrix is then rebuilt from the position and pitch.
		x = transf[0];
		y = transf[1];
		z = transf[2];

		// The position must be set before the matrix and the AABB are derived from it.
		initMatrices();
		aabb.transf(x, y, z);
		initTransfAAGuns(transf);
	}
	public void initMatrices()
	{
		Matrix.setIdentityM(tempM, 0);
		Matrix.translateM(tempM, 0, x, y, z);
		
		Matrix.setRotateM(tempM2, 0, pitch, 0, 0, 1);

		// transf = translation × rotation, so the pitch tilts the hull about its own Z axis before
		// it is moved into place.
		Matrix.multiplyMM(transf, 0, tempM, 0, tempM2, 0);
	}
	public abstract void initTransfAAGuns(float[] transf);

	// enable again
	public void respawn()
	{
		enable = true;

		// Restores life and the damage flags. The matrix keeps whatever position and pitch it last
		// had.
		life = 100f;
		sunk = false;
		burning = false;
	}

	// disable
	public void disable()
	{
		enable = false;
	}

	// assign a target to the AA guns
	public void target(Targetable target)
	{
		for (int i = 0; i < aa.length; i++)
			aa[i].target(target);
	}

	// damages
	public void hit(float power, boolean player)
	{
		// Every hit costs 25 whatever the power, so from 100: the first hit leaves 75 with no
		// fire, the second (50) starts burning, and the fourth (0) sinks the ship. Later hits on a
		// sunk ship only call burn(), which does nothing once burning is set.
		life -= 25;
		if (life <= 0 && !sunk) // sink
		{
			sink();
			// Only the hit that sinks the ship scores.
			Game.addScore(scores, player);
		}
		else if (life < 75)
			burn();
	}
	public float getImprevisibility()
	{
		return 0;
	}
	public void sink()
	{
		// The guard makes trigger_destroy fire once per sinking.
		if (!sunk)
		{
			sunk = true;
			trigger_destroy();
		}
	}
	public void burn()
	{
		if (!burning)
		{
			burning = true;
			if (smoke_burning != null) smoke_burning.start();
		}
	}

	// calculate current matrix transformation
	public void computeObjectMovement(float dtime)
	{
		// update burning smoke if any
		if (burning)
		{
			if (smoke_burning != null)
				smoke_burning.computeObjectMovement(dtime);
		}

		if (sunk)
		{
			// While sinking, the hull drops 1 unit per 800 time units and tilts at 1 degree per 20
			// until it reaches about 5 degrees. Going below y = -3 disables the ship.
			y -= dtime/800;
			if (pitch < 5) pitch += dtime/20;
			initMatrices();
			if (y < -3) enable = false;
		}
		else
		{
			// aa must hold at least one gun; aa[0] computes the firing vector and the other guns
			// copy it, so the computation runs once per update.
			aa[0].computeFiringVector();
			for (int i = 0; i < aa.length; i++)
			{
				if (i != 0) aa[i].copyFiringVector(aa[0]);
				aa[i].computeObjectMovement(dtime);
			}
		}
	}
	
	// set position and pitch
	public void setMovement(float locrot[], float dtime)
	{
		x = locrot[0];
		y = locrot[1];
		z = locrot[2];
		pitch = locrot[3];
		
		// Rebuilds the matrix from the new position and pitch; locrot must hold at least four
		// values.
		initMatrices();
	}

	// drawing
	public void drawObject(GL11 gl, float dtime, Camera camera)
	{
		gl.glPushMatrix();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glMultMatrixf(transf, 0);
		gl.glDrawElements(GL10.GL_TRIANGLES, object.size, GL10.GL_UNSIGNED_SHORT, object.offset);

		if (burning)
		{
			if (smoke_burning != null)
			{
				// Smoke is drawn inside the ship's matrix, so particle positions are relative to
				// the hull. Depth testing is off while the particles draw and is switched back on
				// afterward, and the color is reset to opaque white so later draws are not left
				// translucent.
				gl.glEnable(GL10.GL_BLEND);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, fire_texture);
				gl.glDisable(GL10.GL_DEPTH_TEST);
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				smoke_burning.draw(gl, camera);
				gl.glColor4f(1, 1, 1, 1);
				gl.glDisable(GL10.GL_BLEND);
				gl.glEnable(GL10.GL_DEPTH_TEST);
			}
		}

		gl.glPopMatrix();
	}
	public abstract void loadAAGuns(Object bullet, int fire_texture);
	public void drawAAGuns(GL11 gl, float dtime, Camera camera)
	{
		if (!enable || sunk) return;

		// draw all AA guns in one batch
		aa[0].beginDrawBatch(gl);
		for (int i = 0; i < aa.length; i++)
			aa[i].drawObject(gl, dtime, camera);
		aa[0].endDrawBatch(gl);
	}
}
