/*
 * Keeps a set of axis-aligned boxes loaded from a raw resource and tests spheres and points
 * against them. load reads a short box count and then six floats per box. transf sets an inverse
 * translation that only the point tests apply, so boxes can be placed in the world.
 * sphereIntersection uses world coordinates directly. The point tests reuse the instance arrays
 * center and tempV, so each call overwrites the previous call's values.
 */
package com.telrafen.windsofsteel;

import android.content.Context;
import android.opengl.Matrix;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AABB {
	
	private int count=0;
	/**
	 * Each row holds one box as xmin, xmax, ymin, ymax, zmin, zmax, in the order load reads them.
	 */
	private float aabb[][];
	private float inverse_transf[]= new float[16];
	private float center[]={0,0,0,0}; 
	private float tempV[]={0,0,0,1};
	
	public AABB() {
		// Starting with a zero translation lets the point tests work before any call to transf.
		transf(0,0,0);
	}
	
	public void load(Context context, int id) {
		try {
			InputStream stream = context.getResources().openRawResource(id);
			DataInputStream data = new DataInputStream( stream );
			
			// DataInputStream reads a big-endian signed short for the count and big-endian floats
			// for the bounds; an IOException goes to PacificActivity.showCorrupted.
			count = data.readShort();
			aabb = new float[count][6];
			
			for(int i=0; i<count; i++) {
				for(int j=0; j<6; j++) {
					aabb[i][j]= data.readFloat();
				}
			}
			data.close();
			stream.close();
		} catch (IOException e) {
			PacificActivity.showCorrupted();
		}
	}
	
	public void transf(float x, float y, float z) {
		Matrix.setIdentityM(inverse_transf, 0);
		// Stores the negated offset, so multiplying a world point by this matrix gives box-local
		// coordinates: after transf(5,0,0), the point (6,0,0,1) becomes (1,0,0).
		Matrix.translateM(inverse_transf, 0, -x, -y, -z);
	}
	
	public boolean sphereIntersection(float cx, float cy, float cz, float r) {

		for(int i=0; i<count; i++) {
			float d=0;
            
            float axmin = aabb[i][0];
            float axmax = aabb[i][1];
            float aymin = aabb[i][2];
            float aymax = aabb[i][3];
            float azmin = aabb[i][4];
            float azmax = aabb[i][5];
            
            // Builds the squared distance from the centre to the nearest point of the box, where
            // axes inside the range add nothing: for box x in [0,1], cx=3 gives d=4, and r=2
            // passes because 4<=4.
            if( cx < axmin )
                    d += (cx - axmin) * (cx - axmin);
            else if( cx > axmax )
                    d += (cx - axmax) * (cx - axmax);
            if( cy < aymin )
                    d += (cy - aymin) * (cy - aymin);
            else if( cy > aymax )
                    d += (cy - aymax) * (cy - aymax);
            if( cz < azmin )
                    d += (cz - azmin) * (cz - azmin);
           else if( cz > azmax )
                    d += (cz - azmax) * (cz - azmax);
            if (d <= r*r)
                    return true;
		}
		return false;
	}
	
	public boolean pointIntersection(float []pos) {
		// pos needs four components with w=1, or the translation column is not applied.
		Matrix.multiplyMV(center, 0, inverse_transf, 0, pos, 0);

		for(int i=0; i<count; i++) {            
            float axmin = aabb[i][0];
            float axmax = aabb[i][1];
            float aymin = aabb[i][2];
            float aymax = aabb[i][3];
            float azmin = aabb[i][4];
            float azmax = aabb[i][5];
            
            // The comparisons are strict, so a point lying exactly on a face counts as outside.
            if(center[0] > axmin && center[0] < axmax &&
            center[1] > aymin && center[1] < aymax &&
            center[2] > azmin && center[2] < azmax)
                    return true;
		}
		return false;
	}
	
	public boolean pointIntersection(float x, float y, float z) {
		tempV[0]=x;
		tempV[1]=y;
		tempV[2]=z;
		tempV[3]=1;
		
		return pointIntersection(tempV);
	}
}
