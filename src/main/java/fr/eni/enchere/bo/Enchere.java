/*
 * Bid bean linking a user and an article with a date and a whole-number amount, mapped from
 * ENCHERES columns by name.
 */
package fr.eni.enchere.bo;

import java.util.Date;

public class Enchere {

	/**
	 * The bid repository's MERGE lists values positionally as user, article, date, amount, which
	 * is not this field order.
	 */
	private int noArticle;
	private int noUtilisateur;
	private Date dateEnchere;
	private int montantEnchere;

	public int getNoArticle() {
		return noArticle;
	}

	public void setNoArticle(int noArticle) {
		this.noArticle = noArticle;
	}

	public int getNoUtilisateur() {
		return noUtilisateur;
	}

	public void setNoUtilisateur(int noUtilisateur) {
		this.noUtilisateur = noUtilisateur;
	}

	public Date getDateEnchere() {
		return dateEnchere;
	}

	public void setDateEnchere(Date dateEnchere) {
		this.dateEnchere = dateEnchere;
	}

	public int getMontantEnchere() {
		return montantEnchere;
	}

	public void setMontantEnchere(int montantEnchere) {
		this.montantEnchere = montantEnchere;
	}
}
