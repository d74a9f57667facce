/*
 * Pickup address bean for one article, read and inserted by the withdrawal repository.
 */
package fr.eni.enchere.bo;

public class Retrait {

	private int numArticle;
	private String rue;
	/**
	 * The underscore name is what the repository's column alias and insert placeholder both point
	 * to, so all three must change together.
	 */
	private String code_postale;
	private String ville;

	public int getNumArticle() {
		return numArticle;
	}

	public void setNumArticle(int numArticle) {
		this.numArticle = numArticle;
	}

	public String getRue() {
		return rue;
	}

	public void setRue(String rue) {
		this.rue = rue;
	}

	public String getCode_postale() {
		return code_postale;
	}

	public void setCode_postale(String code_postale) {
		this.code_postale = code_postale;
	}

	public String getVille() {
		return ville;
	}

	public void setVille(String ville) {
		this.ville = ville;
	}
}
