package com.callador.worldwarII.o;

import org.andengine.c.e.e;
import org.andengine.opengl.c.c.b;

public class SelectableSprite extends e {

	/**
	 * Sprite that carries its own position index and destroyed flag; neither value is read or
	 * changed by the sprite itself.
	 */
	private int index;
	private boolean destroyed;
	
	public SelectableSprite(float pX, float pY, b pTextureRegion, org.andengine.opengl.d.e pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setDestroyed(boolean destroyed) {
		this.destroyed = destroyed;
	}

	public boolean isDestroyed() {
		return destroyed;
	}
}
