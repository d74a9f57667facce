/*
 * Bid operations: look up bids by user, by article or by both, and record a bid.
 */
package fr.eni.enchere.bll;

import fr.eni.enchere.bo.Enchere;

import java.util.List;

public interface EnchereService {
	
	Enchere enchereByUserAndArticle(int idUser, int idArticle);
	
	List<Enchere> enchereByUser(int idUser);
	
	List<Enchere> enchereByArticle(int idArticle);
	
	void setEnchere(Enchere enchere);

}
