package com.mirivio.juno.vo.master;

/**
 *  Class represents object for Ranking table 
 */

public class RankingVO {
	
	/*
	 * ID of ranking Table
	 */
	private int id;

	/*
	 * Value of ranking
	 */
	private String ranking_val;

	public String getRanking_val() {
		return ranking_val;
	}

	public void setRanking_val(String ranking_val) {
		this.ranking_val = ranking_val;
	}

	/**
	 * id is a primitive int, so it is 0 when unset and never null, unlike the Long IDs elsewhere.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}	

}
