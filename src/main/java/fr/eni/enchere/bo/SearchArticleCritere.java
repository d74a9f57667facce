/*
 * Mutable holder for a home-page search: title text, category number, the logged-in user's number,
 * and the values of the sale and purchase checkboxes. Any field may be null, because
 * AccueilController fills it from optional request parameters before handing it to
 * ArticleService.searchArticle.
 */
package fr.eni.enchere.bo;

public class SearchArticleCritere {
	
	String title;
    Integer noCategorie;
    Integer noVendeur;
    String[] venteOptions;
    String[] achatOptions;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getNoCategorie() {
        return noCategorie;
    }

    public void setNoCategorie(Integer noCategorie) {
        this.noCategorie = noCategorie;
    }

    public Integer getNoVendeur() {
        return noVendeur;
    }

    public void setNoVendeur(Integer noVendeur) {
        this.noVendeur = noVendeur;
    }

	public String[] getVenteOptions() {
		return venteOptions;
	}

	public void setVenteOptions(String[] venteOptions) {
		this.venteOptions = venteOptions;
	}

	public String[] getAchatOptions() {
		return achatOptions;
	}

	public void setAchatOptions(String[] achatOptions) {
		this.achatOptions = achatOptions;
	}
}
