/*
 * Plain mutable holder for a rank, two boxed Integer values and a name, with no checks. The boxed
 * values stay null until they are set.
 */
package com.callador.worldwarII.p;

public class Placement {

	private int rank;
	private Integer primaryValue;
	private Integer secondaryValue;
	private String name;

	public String getName() {
		return this.name;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * The parameter name differs from the field's name. The value is stored as given, including
	 * null.
	 */
	public void setPrimaryValue(Integer tileNodeId) {
		this.primaryValue = tileNodeId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getPrimaryValue() {
		return primaryValue;
	}

	public void setSecondaryValue(Integer secondaryValue) {
		this.secondaryValue = secondaryValue;
	}

	public Integer getSecondaryValue() {
		return secondaryValue;
	}

	public int getRank() {
		return this.rank;
	}

}
