/*
 * Loads terrain triangles and a coarse spatial grid from a raw resource, then answers height
 * queries by casting a ray straight down onto the triangles listed for the queried cell. load must
 * run first: it fills faces with nine floats per triangle (three x, y, z vertices) and heights
 * with face-index lists for a 20 by 55 grid of 8-unit cells. findHeight picks a cell and calls
 * rayTriangle on each listed face until one hits, then returns current_z, which rayTriangle sets
 * as a side effect. A query's y maps to the 3D z axis, and height is the y axis.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class HeightMap {
	
	private float[][] faces;
	private Vector<short[]> heights;
	
	public float current_z = 0;
	
	public void load(Context context, int id, int width, int height) {
		try { 
			InputStream input_stream = context.getResources().openRawResource(id); 
			DataInputStream data_input = new DataInputStream(input_stream); 
			
			// The stream holds a short face count and the face floats, then for each cell a short
			// list length followed by that many short face indices.
			short faces_count = data_input.readShort();
			faces = new float[faces_count][9];
			
			for (int k=0; k<faces_count; k++)
				for (int i=0; i<9; i++)
					faces[k][i] = data_input.readFloat();
						
			// 20 x 55 grid of face lists
			heights = new Vector<short[]>();
			// setSize fills all 1100 slots with null, so set() can write any index; cells with a
			// zero length stay null.
			heights.setSize(1100);
									
			int number;
			short[] new_vector;
			
			// i over 20 columns is the outer loop, so the stream stores cells column by column,
			// while the Vector index is j*20+i.
			for (int i=0; i < 20; i++)
		  		for (int j=0; j < 55; j++) {
		  			heights.set(j*20+i, null);
		  			number = data_input.readShort();
		  			if (number != 0)
		  			{
		  				new_vector = new short[number];		  				
		  				for (int k=0; k<number; k++)
		  					new_vector[k] = data_input.readShort();
		  				heights.set(j*20+i, new_vector);
		  			}
		  		}					
			
			data_input.close(); 
			input_stream.close(); 
		} catch (IOException e) { PacificActivity.showCorrupted(); } 	
	}
		
	// inner product and cross product of vector
	public void crossProduct(float[] r, float[] v1, float[] v2) {		
		// r must be a different array from v1 and v2, because r[0] is written before v1 and v2 are
		// read again for r[1] and r[2].
		r[0] = v1[1] * v2[2] - v1[2] * v2[1];
		r[1] = v1[2] * v2[0] - v1[0] * v2[2];
		r[2] = v1[0] * v2[1] - v1[1] * v2[0];
	}
	public float innerProduct(float[] _v1, float[] _v2) {
		return _v1[0] * _v2[0] + _v1[1] * _v2[1] + _v1[2] * _v2[2]; 
	}
	
	private float[] face;
	
	// triangle point/facing down intersection
	private float[] p = new float[] {0, 0, 0};						// ray starting point
	private float[] d = new float[] {0, -1, 0};						// ray facing direction
	private float[] v0 = new float[] {0, 0, 0};
	private float[] v1 = new float[] {0, 0, 0};
	private float[] v2 = new float[] {0, 0, 0};
	/**
	 * e1 and e2 start as zero vectors; rayTriangle overwrites them from each face, and every
	 * scratch vector here is reused on every call.
	 */
	private float[] e1 = new float[] {v1[0] - v0[0], v1[1] - v0[1], v1[2] - v0[2]}; 
	private float[] e2 = new float[] {v2[0] - v0[0], v2[1] - v0[1], v2[2] - v0[2]};
	private float[] h = new float[] {0, 0, 0};
	private float[] s = new float[] {0, 0, 0};
	private float[] q = new float[] {0, 0, 0};
	    
	/**
	 * Tests a ray that starts at height 100 above (x, y) and points straight down against face
	 * face_nb. On a hit, current_z becomes 100 - t, the triangle's height there; every miss sets
	 * current_z to 0.
	 */
	public boolean rayTriangle(float x, float y, int face_nb)
	{
		boolean intersection = false;
				
		p[0] = x;
		p[1] = 100;
		p[2] = y;
		
		// retrieve the vertexes of the face
		face = this.faces[face_nb];
							
		v0[0] = face[0];
		v0[1] = face[1];
		v0[2] = face[2];
		
		v1[0] = face[3];
		v1[1] = face[4];
		v1[2] = face[5];
		
		v2[0] = face[6];
		v2[1] = face[7];
		v2[2] = face[8];
		
		e1[0] = v1[0] - v0[0];
		e1[1] = v1[1] - v0[1];
		e1[2] = v1[2] - v0[2];
		
		e2[0] = v2[0] - v0[0];
		e2[1] = v2[1] - v0[1];
		e2[2] = v2[2] - v0[2];
		
		crossProduct(h, d, e2);	
	    float a = innerProduct(e1, h);
	    
	    // A near-zero determinant means the ray runs parallel to the triangle's plane, as with a
	    // vertical wall, so there is no single hit point.
	    if (a > -0.00001 && a < 0.00001) {
		    current_z = 0;
	    }
	    else {		
			float f = 1 / a;
			
			s[0] = p[0] - v0[0]; 
			s[1] = p[1] - v0[1]; 
			s[2] = p[2] - v0[2];
			
			float u = f * innerProduct(s, h);
			
			// u and v are barycentric coordinates; the point lies inside only when u >= 0, v >= 0
			// and u + v <= 1.
			if ((u < 0.0) || (u > 1.0 )) {
					current_z = 0;
			}
			else
			{		
				crossProduct(q, s, e1);
				float v = f * innerProduct(d, q);
				
				if ((v < 0.0) || (u + v > 1.0 )) {
						current_z = 0;
				}
				else
				{						    		    	
					float t = f * innerProduct(e2, q);
									
					// t is the distance down from height 100: a triangle at height 3 gives t = 97
					// and current_z = 3. Ground at or above 100 gives t <= 0 and counts as a miss.
					if (t > 0.00001) {
							current_z = 100 - t; 
							intersection = true;
					}
					else // Line intersection but no ray intersection 
					{
						current_z = 0;
					}
				}
			}
		}
		
		return intersection;
	}
	
	public float findHeight(float x, float y)
	{
		// Cells are 8 units wide and the grid wraps: x = 170 gives 21 % 20 = 1. Java's % keeps the
		// sign, so x = -12 gives -1, which is corrected to 19 below.
		int i = ((int)(x / 8) % 20);
		int j = ((int)(y / 8) % 55);
		if (i<0) i += 20;
		if (j<0) j += 55;
		
		short[] list = heights.get(j*20+i);
		
		if (list != null)
		{
			for (int n = 0; n < list.length; n++)
			{	
				boolean intersect = rayTriangle(x, y, list[n]);
				// The first face hit wins. If none hits, the last miss has left current_z at 0.
				if (intersect) break;
			}
		}
		else
			current_z = 0;
		
		return current_z;
	}
}
