/*
 * Looks up a pickup address by article number and saves pickup addresses.
 */
package fr.eni.enchere.bll;

import fr.eni.enchere.bo.Retrait;

public interface RetraitService {

	Retrait retraitByNumarticle(int id);
	
	void setRetrait(Retrait retrait);

}
