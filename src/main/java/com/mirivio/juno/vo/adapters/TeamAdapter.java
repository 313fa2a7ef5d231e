package com.mirivio.juno.vo.adapters;

import com.mirivio.atlas.vo.TeamDetails;

/**
 * Wraps TeamDetails without extending a VO, so it exposes only id and name.
 */
public class TeamAdapter {
	
	private TeamDetails target;
	
	/**
	 * constructor instantiate target of type TeamDetails
	 * 
	 * @param target
	 */
	public TeamAdapter(TeamDetails target) {
		super();
		this.target = target;
	}
	
	/**
	 * Method to get teamId
	 * 
	 * @return teamId
	 */
	public int getTeamId() {
		return this.target.getTeamId();
	}
	
	/**
	 * Method to get team name
	 * 
	 * @return team name
	 */
	public String getTeamName() {
		return this.target.getTeamName();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Produces the full class name, then ":", then id, "#" and name, e.g.
		// "...TeamAdapter:7#Ops".
		return this.getClass().getName() + ":" + this.target.getTeamId()+"#"+this.target.getTeamName();
	}
}
