/*
 * Each time it is called with an elapsed time, it casts the value held on the scene's enemy-move
 * indicator to Integer and rebuilds the indicator's label as "Enemy move :N%" at offset 20,20.
 */
package com.callador.worldwarII.game;

import org.andengine.c.f.b_2;

class EnemyMoveListener implements org.andengine.b.b.c {
	
	final GameScene scene;
	EnemyMoveListener(GameScene scene) {
		this.scene = scene;
	}

	@Override
	public void a(float elapse) {
		Integer progress = (Integer) scene.enemyMoveIndicator.z();
		scene.enemyMoveIndicator.o();
		String progressText = "Enemy move :" + progress + "%";
		b_2 tipText = scene.fonts.createSansText(progressText);
		tipText.a_(20f, 20f);
		scene.enemyMoveIndicator.b(tipText);
	}

}
