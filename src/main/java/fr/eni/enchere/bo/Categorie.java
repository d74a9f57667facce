/*
 * Category bean with an id and a label, filled from rows aliased to these names.
 */
package fr.eni.enchere.bo;

public class Categorie {

	private int id;
	private String libelle;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}
}
