/*
 * Mutable article bean filled in three ways: from query rows matched by column alias, from form
 * binding, and read back as named SQL parameters on insert. Property names therefore have to stay
 * in step with the repository's aliases and placeholders.
 */
package fr.eni.enchere.bo;

import java.util.Date;
import org.springframework.web.multipart.MultipartFile;

public class Article {

	private int id;
	private String nom;
	private String desc;
	private Date dateDebutEnch;
	private Date dateFinEnch;
	private int prixInitial;
	/**
	 * Boxed so that an article with no sale price yet maps to null instead of 0.
	 */
	private Integer prixVente;
	private int numCategorie;
	/**
	 * Carried on the bean but not written by the repository insert.
	 */
	private MultipartFile photo;
	private int noUtilisateur;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Date getDateDebutEnch() {
		return dateDebutEnch;
	}

	public void setDateDebutEnch(Date dateDebutEnch) {
		this.dateDebutEnch = dateDebutEnch;
	}

	public Date getDateFinEnch() {
		return dateFinEnch;
	}

	public void setDateFinEnch(Date dateFinEnch) {
		this.dateFinEnch = dateFinEnch;
	}

	public int getPrixInitial() {
		return prixInitial;
	}

	public void setPrixInitial(int prixInitial) {
		this.prixInitial = prixInitial;
	}

	public Integer getPrixVente() {
		return prixVente;
	}

	public void setPrixVente(Integer prixVente) {
		this.prixVente = prixVente;
	}

	public int getNumCategorie() {
		return numCategorie;
	}

	public void setNumCategorie(int numCategorie) {
		this.numCategorie = numCategorie;
	}

	public MultipartFile getPhoto() {
		return photo;
	}

	public void setPhoto(MultipartFile photo) {
		this.photo = photo;
	}

	/**
	 * Named getUtilisateur rather than getNoUtilisateur; the insert's :utilisateur placeholder is
	 * resolved through this getter, so renaming it breaks saving.
	 */
	public int getUtilisateur() {
		return noUtilisateur;
	}

	public void setNoUtilisateur(int noUtilisateur) {
		this.noUtilisateur = noUtilisateur;
	}
}
