package com.telrafen.windsofsteel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the device's OpenGL ES 1.1 renderer: every GL10/GL11 call does nothing, except
 * that glGen* hand out fresh names. It draws nothing.
 */
public class GLStandIn {
	
	public static GL11 create() {
		return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
				new InvocationHandler() {
					private int next_name = 1;
					
					@Override
					public java.lang.Object invoke(java.lang.Object proxy, Method method, java.lang.Object[] args) {
						if (method.getName().startsWith("glGen") && args.length == 3 && args[1] instanceof int[]) {
							int[] names = (int[]) args[1];
							int offset = (Integer) args[2];
							for (int i = 0; i < (Integer) args[0]; i++) names[offset + i] = next_name++;
						}
						Class<?> type = method.getReturnType();
						// glGetString gives null here, unlike real GL11, which returns text.
						if (type == boolean.class) return false;
						if (type == int.class) return 0;
						return null;
					}
				});
	}
}
