/*
 * Abstract base for scenes that pack several mesh resources into one shared vertex and index pool,
 * upload both as GL buffer objects, and load textures through whichever loader could be built.
 * Subclasses call init to allocate the pools, then loadObject once per mesh to append data and
 * record its index offset and count, then createBuffers to upload. deleteBuffers and release undo
 * this. The vertices_nb and indices_nb counters are the state linking these calls.
 */
package com.telrafen.windsofsteel;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public abstract class Scene {
    public interface Trigger {
        public void trigger();
    }

    private FloatBuffer vertices;
    private ShortBuffer indices;

    private TextureLoader texture_loader;

    private int vertices_nb;
    private int indices_nb;

    public int buffer[] = new int[2];

    public Scene() {
        // Catching Throwable means errors as well as exceptions from TextureLoaderNew fall back to
        // TextureLoaderOld.
        try {
            texture_loader = new TextureLoaderNew();
        }
        catch (Throwable t) {
            texture_loader = new TextureLoaderOld();
        }
    }

    public abstract void load(Context context, GL11 gl, int width, int height);
    public abstract void unload(GL11 gl);

    public abstract void menu();
    public abstract void fire(boolean pressed);
    public abstract void onTouch(int action, float x, float y);

    public abstract void render(GL11 gl, float delta, long time);

    /**
     * Both arguments are byte capacities for allocateDirect, so the float view holds a quarter and
     * the short view half as many elements.
     */
    public void init(int vertices_nb, int indices_nb) {
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices_nb);
		vbb.order(ByteOrder.nativeOrder());
		vertices = vbb.asFloatBuffer();
		this.vertices_nb = 0;

		ByteBuffer ibb = ByteBuffer.allocateDirect(indices_nb);
		ibb.order(ByteOrder.nativeOrder());
		indices = ibb.asShortBuffer();
		this.indices_nb = 0;
	}

    public void release() {
        vertices = null;
        indices = null;
    }

	public Object loadObject(Context context, int id) {
        int i, vertices_size, size;
		Object o = new Object();
		// Byte offset of this mesh's first index in the shared index buffer, at two bytes per
		// short.
		o.offset = indices_nb * 2;

		try {
			InputStream in;
			in = context.getResources().openRawResource(id);
			DataInputStream din = new DataInputStream(in);

			// Load vertices
			vertices_size = din.readShort();
			for (i = 0; i < vertices_size; i++) {
				float v = din.readFloat();
				vertices.put(v);
			}

			// Load indices
			size = din.readShort();
			for (i = 0; i < size; i++) {
				short v = din.readShort();
                // Local indices are rebased past vertices already stored, at five floats per
                // vertex; after 50 floats, local index 3 becomes 13.
                indices.put((short)(vertices_nb / 5 + v));
			}

            // Counters advance only once both loops finish, so an IOException leaves them and
            // o.size unchanged.
            vertices_nb += vertices_size;
            indices_nb += size;

            o.size = size;

			din.close();
			in.close();
		}
		catch (IOException e) { PacificActivity.showCorrupted(); }

		return o;
	}

    public void createBuffers(GL11 gl) {
        vertices.position(0);
        indices.position(0);

        gl.glGenBuffers(2, buffer, 0);

        gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, buffer[0]);
        // Byte sizes cover only the filled part of each pool: four per float, two per short.
        gl.glBufferData(GL11.GL_ARRAY_BUFFER, vertices_nb * 4, vertices, GL11.GL_STATIC_DRAW);

        gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, buffer[1]);
        gl.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER, indices_nb * 2, indices, GL11.GL_STATIC_DRAW);

    }

    public void deleteBuffers(GL11 gl) {
        gl.glDeleteBuffers(2, buffer, 0);
    }

    public int loadTexture(Context context, GL10 gl, int id) {
        return texture_loader.loadTexture(context, gl, id);
    }

    public void deleteTexture(GL10 gl, int texture) {
        int textures[] = new int[1];
        textures[0] = texture;
        gl.glDeleteTextures(1, textures, 0);
    }
}
