/*
 * Mutable per-turn record shared by the turn steps. It holds the turn counter, a date string,
 * weather, gold, food, two raw lists and a Route. ConquestStep and ResetStep set the Route to mark
 * the game as decided, and ResetStep acts once it is non-null.
 */
package com.callador.worldwarII.r;

import com.callador.worldwarII.route.Route;

import java.util.ArrayList;
import java.util.List;

public class TurnState {
	private int turn;
	private String date;
	private int weather;
	private int gold;
	private int food;
	private List actions;
	private List events;
	private Route player;

	public int getTurn() {
		return turn;
	}
	
	public void setTurn(int turn) {
		this.turn = turn;
	}
	
	public void setPlayer(Route player) {
		this.player = player;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	/**
	 * Only counts up, with no bound or wrap check.
	 */
	public void incrementTurn() {
		turn++;
	}
	
	public void setWeather(int weather) {
		this.weather = weather;
	}
	
	public Route getPlayer() {
		return player;
	}
	
	public void setGold(int gold) {
		this.gold = gold;
	}
	
	public int getWeather() {
		return weather;
	}
	
	public void setFood(int food) {
		this.food = food;
	}
	
	public String getDate() {
		return date;
	}
	
	public int getGold() {
		return gold;
	}
	
	public int getFood() {
		return food;
	}
	
	/**
	 * Created on first access, so callers never get null and can clear or append in place. Later
	 * calls return the same list.
	 */
	public List getActions() {
		if (actions == null) {
			actions = new ArrayList();
		}
		return actions;
	}
	
	public List getEvents() {
		if (events == null) {
			events = new ArrayList();
		}
		return events;
	}
	
}
