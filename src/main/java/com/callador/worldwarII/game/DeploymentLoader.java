package com.callador.worldwarII.game;

import com.callador.worldwarII.battle.LevelSceneController;
import com.callador.worldwarII.model.Deployment;

/**
 * Runs once on the next update, so the loading text is drawn before the deployment starts.
 */
class DeploymentLoader implements org.andengine.b.b.c {

	private final Deployment deployment;
	private final LevelSceneController controller;

	DeploymentLoader(Deployment deployment, LevelSceneController controller) {
		this.deployment = deployment;
		this.controller = controller;
	}

	@Override
	public void a(float elapse) {
		// Removed before the start, so later updates never start the deployment again.
		controller.removeUpdateHandler(this);
		controller.startDeployment(deployment);
	}
}
