/*
 * Mesh location: start offset and index count for glDrawElements.
 */
package com.telrafen.windsofsteel;

public class Object {
	public int offset;
	public int size;
}
