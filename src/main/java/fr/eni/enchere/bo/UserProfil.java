/*
 * User bean mapped from UTILISATEURS rows; id comes from the no_utilisateur alias and the other
 * properties match column names directly.
 */
package fr.eni.enchere.bo;

public class UserProfil {

	private int id;
	private String pseudo;
	private String nom;
	private String prenom;
	private String email;
	private String rue;
	private String codePostal;
	private String ville;
	/**
	 * Holds the raw password until the repository save overwrites it in this same object with the
	 * encoded form, so after a save the raw value is gone.
	 */
	private String motDePasse;
	/**
	 * Stored in the administrateur column, which the login query turns into ROLE_ADMIN when true
	 * and ROLE_USER otherwise.
	 */
	private boolean administrateur;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPseudo() {
		return pseudo;
	}

	public void setPseudo(String pseudo) {
		this.pseudo = pseudo;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getPrenom() {
		return prenom;
	}

	public void setPrenom(String prenom) {
		this.prenom = prenom;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRue() {
		return rue;
	}

	public void setRue(String rue) {
		this.rue = rue;
	}

	public String getCodePostal() {
		return codePostal;
	}

	public void setCodePostal(String codePostal) {
		this.codePostal = codePostal;
	}

	public String getVille() {
		return ville;
	}

	public void setVille(String ville) {
		this.ville = ville;
	}

	public String getMotDePasse() {
		return motDePasse;
	}

	public void setMotDePasse(String motDePasse) {
		this.motDePasse = motDePasse;
	}

	public boolean isAdministrateur() {
		return administrateur;
	}

	public void setAdministrateur(boolean administrateur) {
		this.administrateur = administrateur;
	}
}
